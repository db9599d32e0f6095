/*
 * Decides whether device storage can hold one or more app downloads and, when it cannot, offers a
 * dialog that leads to a storage cleaner. checkSpaceForApps adds up the bytes each app still needs
 * and passes the total to checkSpaceForBytes. checkSpaceForApp instead compares the whole package
 * size. Both compare against StoreUtils.getAvailableStorageSize and, on a shortage, log the
 * figures and call showCleanUpDialog. That method only logs when the activity is null, and
 * otherwise posts the dialog to the UI thread.
 */
package app.download;

import android.app.Activity;
import android.view.View;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.utils.ReflectTool;

import java.lang.reflect.Field;
import java.util.List;

import smartisan.app.MenuDialog;
import smartisan.widget.ShadowButton;

public class SpaceChecker {

    /**
     * check free space for a list of appInfos
     * @param activity
     *            pass null to this param will cause no pop-up warning; just
     *            judge and return result
     * @param appInfoList
     *            the list of AppInfo to be checked aginst
     */
    public static boolean checkSpaceForApps(final Activity activity, List<AppInfo> appInfoList) {

        // Running total of bytes still to fetch. An empty list leaves it at 0, so the result then
        // rests only on free space being above zero.
        long sizeNeeded = 0;
        for (AppInfo appInfo : appInfoList) {
            String pkgName = appInfo.appPackageName;
            // A package in the download cache adds nothing unless it is still installing; an
            // installing package is counted as if not yet fetched. Example: a total of 100 MB with
            // 40 MB fetched adds 60 MB, and a total of 0 or less falls back to the full appBytes.
            if (BaseApplication.getInstance().getCommonCache().containsDownload(pkgName)
                    && !BaseApplication.getInstance().getCommonCache().isInstalling(pkgName)) {
                // do not reckon in already downloaded ones
            } else {
                // reckon in bytes not downloaded yet
                sizeNeeded += (appInfo.downloadTotalBytes > 0 ? (appInfo.downloadTotalBytes - appInfo.downloadCurrentBytes) : appInfo.appBytes);
            }
        }

        return checkSpaceForBytes(activity, sizeNeeded);
        
    }

    /**
     * Checks whether there's enough free space to download <tt>app</tt>.
     */
    public static boolean checkSpaceForApp(final Activity activity, AppInfo app) {

        // Unlike checkSpaceForApps, this ignores download progress and compares against the full
        // appBytes.
        final long freeSpace = StoreUtils.getAvailableStorageSize();

        final long diff = freeSpace - app.appBytes;

        // The test is strict, so free space exactly equal to the size still fails.
        if (diff > 0) {
            return true;
        }
        LogUtils.logMessage(app.appPackageName + " | device space:" + freeSpace + "/app size:" + app.appBytes);

        // Returns false whether or not a dialog is shown; with a null activity the dialog call
        // only logs.
        showCleanUpDialog(activity);

        return false;
    }

    public static boolean checkSpaceForBytes(final Activity activity, long bytesNeeded) {

        final long freeSpace = StoreUtils.getAvailableStorageSize();
        final long diff = freeSpace - bytesNeeded;

        if (diff > 0) {
            return true;
        }
        LogUtils.logMessage(" device space:" + freeSpace + "/ size needed:" + bytesNeeded);

        showCleanUpDialog(activity);

        return false;
    }

    public static void showCleanUpDialog(final Activity activity) {

        // A null activity means judge only: no dialog, just the false result from the callers
        // above.
        if (activity == null) {
            LogUtils.debug("showCleanUpDialog invoked given null activity reference");
            return;
        }

        // show dialog on UI thread
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is created inside run, on the UI thread, so the check methods may be
                // called from any thread.
                MenuDialog dlg = new MenuDialog(activity);
                // The positive button carries the short-of-storage text; tapping it hands the
                // activity to ReflectTool.goToCleanerSafely.
                dlg.setPositiveButton(activity.getString(R.string.dialog_short_of_storage_content), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReflectTool.goToCleanerSafely(activity, true);
                    }
                });

                try {
                    // Reads the dialog's private "mOkBtn" field to restyle the positive button as
                    // highlighted. If the field is missing or is not a ShadowButton, the exception
                    // is printed and the dialog still shows in its default style.
                    Field f = dlg.getClass().getDeclaredField("mOkBtn");
                    f.setAccessible(true);
                    ((ShadowButton) f.get(dlg)).updateBackgroundStyle(ShadowButton.LongButtonStyle.HIGH_LIGHT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dlg.setTitle(R.string.dialog_short_of_storage_title);
                // Cancelable, so the user can dismiss the warning without going to the cleaner.
                dlg.setCancelable(true);
                dlg.show();
            }
        });
    }
}
