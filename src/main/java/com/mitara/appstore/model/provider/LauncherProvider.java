/*
 * Takes requests from other apps through ContentProvider.call and turns them into store actions.
 * These are opening an app's detail page, starting or resuming a download, reporting cached icons,
 * cancelling a download and installing a local APK file. call dispatches on the method name and
 * returns the same extras Bundle it was given, so handlers that report back clear it and write
 * their answers into it. The caller is identified by getCallingPackage; this tags each request
 * and, for local installs, lets only system callers through. The table methods do no work, so all
 * traffic goes through call.
 */
package com.mitara.appstore.model.provider;

import android.app.ActivityOptions;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.store.common.network.cache.BitmapCache;
import app.store.json.AppJsonParser;
import app.util.LogUtils;
import app.store.helper.DownloadHelper;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.download.DownloadController;
import app.store.cache.AppCacheManager;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LauncherProvider extends ContentProvider {
    /**
     * Counts both preinstalled apps and updated preinstalled apps as system apps. Any exception,
     * such as an unknown package name, gives false.
     */
    public final boolean isSystemApp(String pkg) {
        try {
            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkg, 0);
            ApplicationInfo ai = info.applicationInfo;
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The two trackPageState calls bracket the dispatch, with false before and true after.
        BaseApplication.trackPageState("LauncherProvider", false);
        if (method != null) {
            if (method.equals("openApp")) {
                openApp(extras);
            } else if (method.equals("download") || method.equals("downloadTheme")) {
                downloadApp(extras);
            } else if (method.equals("fetchIcon")) {
                fetchIcons(extras);
            } else if (method.equals("removeDownload")){
                removeDownload(extras);
            } else if (method.equals("installApp")) {
                installLocalApp(extras);
            } else {
                // Unknown methods are only logged, and the extras come back unchanged.
                LogUtils.info("method = " + method);
            }
        }
        BaseApplication.trackPageState("LauncherProvider", true);
        // The same Bundle instance is returned, carrying whatever the handler wrote into it.
        return extras;
    }

    public void openApp(Bundle extras) {
        if (extras == null) {
            LogUtils.logMessage("openApp,Bundle is null");
            return;
        }
        String pkg = extras.getString("pkg");
        if (TextUtils.isEmpty(pkg)) {
            LogUtils.logMessage("openApp,pkg is null");
            return;
        }
        String sourcePackage = getCallingPackage();
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            // If the calling package can't be resolved, this throws NameNotFoundException; nothing
            // is launched and only a log line is written.
            PackageInfo callerInfo = pm.getPackageInfo(sourcePackage, 0);
            Intent intent = new Intent("mitara.appstore.recommend.app.detail.internal");
            intent.setPackage(BaseApplication.getInstance().getPackageName());
            intent.putExtra("pkg", pkg);
            int flag = 0;
            // system callers pass their system flags on to the detail page
            if ((callerInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                // Both bits are set whenever the caller has either one. For example, a caller with
                // only FLAG_UPDATED_SYSTEM_APP still sends the combined value, and any other
                // caller sends 0.
                flag = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            }
            intent.putExtra("flag", flag);
            intent.putExtra("from_package", sourcePackage);
            intent.putExtra("from_position", extras.getString("from_position"));
            intent.putExtra("type", "other");
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(BaseApplication.getInstance(), R.anim.bottom_up_in, 0);
            BaseApplication.getInstance().startActivity(intent, options.toBundle());
            LogUtils.logMessage("openApp:flag," + flag + " caller:" + sourcePackage + " | download app:" + pkg);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logMessage("openApp,caller:" + sourcePackage + " | " + e.getMessage());
        }
    }

    public void removeDownload(Bundle extras) {
        // The inputs are read before clear, so the Bundle returned to the caller holds only the
        // "result" key.
        String pkg = extras.getString("pkg");
        int id = extras.getInt("downloadId", -1);
        extras.clear();

        if (id == -1) {
            LogUtils.info("extras id: " + id + " / " + pkg);
            // The result codes set below are: 3 when the id is missing or unknown, 2 when the
            // download already finished, 4 when nothing was removed, and 1 when the task was
            // removed.
            extras.putInt("result", 3);
            return ;
        }

        AppInfo info = DownloadDescriptionBuilder.getInstance().getAppInfo(id);
        if (info == null) {
            LogUtils.info("download_Id: " + id + " / " + pkg);
            extras.putInt("result", 3);
            return ;
        }

        // A finished download is left in place and reported with 2.
        if (info.downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            LogUtils.info("installing: " + pkg);
            extras.putInt("result", 2);
            return ;
        }

        // Asks to remove the one task with this id; the returned count says how many tasks were
        // removed.
        int count = DownloadController.getInstance().removeDownloadTasks(true, new long[]{id});

        if (count == 0) {
            LogUtils.info("remove failed: " + pkg);
            extras.putInt("result", 4);
        } else {
            extras.putInt("result", 1);
        }
    }

    public void downloadApp(Bundle extras) {
        final String pkg = extras.getString("pkg");
        final boolean allowedNetworkTypes = extras.getBoolean("allowedNetworkTypes", false);
        final int softType = extras.getInt("soft_type", 0);
        final String callerPkg = getCallingPackage();
        // Polls up to three times, 10 ms apart, for the application instance (about 30 ms at
        // most), then continues whether or not it appeared.
        int count = 3;
        // wait briefly for the application to be initialized
        while (count > 0) {
            if (BaseApplication.getInstance() != null) {
                break;
            }
            try {
                LogUtils.logMessage("sleep 10ms and waitting for Aplication init");
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            count--;
        }
        try {
            // The fetch is asynchronous, so call returns before the callback runs and the outcome
            // is never written into the extras.
            CommonAPIHelper.fetchAppByPackage(2,
                    700001,
                    pkg, new FetchDataCallBack() {
                        @Override
                        public void onFetchDataSuccess(int requestId, int statusCode, String body,
                                                       Object userData, String url) {
                            AppInfo appInfo = AppJsonParser.parseAppDetail(body);
                            if (appInfo == null) {
                                LogUtils.info("appInfo = " + appInfo);
                                return;
                            }
                            // Records the download as coming from the launcher source and from the
                            // calling package.
                            appInfo.appSource = "launcher";
                            appInfo.tabSource = "launcher";
                            appInfo.mSourcePkgName = callerPkg;
                            // A soft_type of 3 from the caller, or an app type of 3 from the
                            // server, sends the app to the system install path instead of a
                            // download.
                            if (softType == 3 || appInfo.mAppType == 3) {
                                DownloadHelper.installSystemApp(getContext(), appInfo);
                                return ;
                            }

                            // An app already known to the download cache is resumed. A new
                            // download starts only when the download URL is an http URL.
                            if (!AppCacheManager.getInstance().containsDownload(appInfo.appPackageName)) {
                                if (!AutoUpdateUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                                    LogUtils.debug(pkg + " url = " + appInfo.appDownloadUrl);
                                    return;
                                }
                                DownloadHelper.startDownload(getContext(), appInfo, allowedNetworkTypes);
                            } else {
                                DownloadHelper.continueDownload(getContext(), appInfo, allowedNetworkTypes);
                            }
                        }

                        @Override
                        public void onFetchDataFailed(
                                int requestId, Throwable error, String body, Object userData) {
                            // Failures are only logged; the caller is not told.
                            if (error != null) {
                                LogUtils.debug(pkg + " msg:" + error.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchIcons(Bundle extras) {
        String[] pkgNames = extras.getStringArray("pkgArr");
        // When the array is missing or empty, the extras are returned as received, not cleared.
        if (pkgNames == null || pkgNames.length == 0) {
            LogUtils.debug("pkg is null ");
            return ;
        }
        LogUtils.debug(Arrays.toString(pkgNames));
        extras.clear();

        ArrayList<AppInfo> appInfoList = DataBaseManager.DownloadInfoTable.getDownloadIcons(pkgNames);
        BitmapCache cache = BitmapCache.getInstance();
        // For each stored app, the Bundle gets either the cached Bitmap keyed by its icon URL or,
        // when no bitmap is cached, the icon URL keyed by the package name. So a cached icon gives
        // iconUrl → Bitmap and an uncached one gives pkg → iconUrl, and the caller tells the cases
        // apart by key.
        for (AppInfo appInfo : appInfoList) {
            Bitmap bitmap = cache.getBitmap(appInfo.appIcon);

            if (bitmap != null) {
                extras.putParcelable(appInfo.appIcon, bitmap);
            } else {
                extras.putString(appInfo.appPackageName, appInfo.appIcon);
            }
        }
        LogUtils.info("apps = " + appInfoList.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {

        // Every URI reports this one fixed item MIME type.
        return "vnd.android.cursor.item/vnd.com.mitara.appstore.theme_download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public boolean onCreate() {

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        return 0;
    }

    public final void installLocalApp(Bundle bundle) {
        String inputPkg = bundle.getString("pkg");
        String callerPkg = getCallingPackage();
        // Only callers that pass isSystemApp may install; others are logged and ignored.
        if (!isSystemApp(callerPkg)) {
            LogUtils.logMessage("install failed:" + inputPkg + ",caller:"+ callerPkg);
            return;
        }
        String apkPath = bundle.getString("filePath");
        // The APK path must be non-empty and point to an existing file.
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            LogUtils.logMessage("imput file path error:" + apkPath);
            return ;
        }
        AppInfo installInfo = new AppInfo();
        installInfo.appName = bundle.getString("appname");
        installInfo.appPackageName = inputPkg;
        installInfo.downloadFilePath = apkPath;
        installInfo.appSource = "local";
        installInfo.mSourcePkgName = callerPkg;
        AppsInstallManager.getInstance().install(getContext(), installInfo, false);
    }


}
