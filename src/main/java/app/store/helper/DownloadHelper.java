/*
 * Turns user actions on apps into intents for AppsDownloadService, which does the downloading,
 * pausing, resuming and cancelling. Each helper only builds an intent with an action string and
 * AppInfo extras, then starts the service. startDownload and continueDownload first compare free
 * storage with the bytes still needed, and show a toast instead of starting the service when there
 * is too little. autoDownloadOnWifi and downloadBatch walk a list of apps and choose a path for
 * each from the common cache's state. Several methods are static synchronized and so take the
 * class lock; the batch loops are not, and take that lock only inside the calls they make.
 */
package app.store.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {
    /**
     * A null context falls back to the application instance, so callers without a context can
     * still start the service.
     */
    public static synchronized void startDownload(Context ctx, final AppInfo appInfo, boolean useMobile) {
        if (ctx == null) {
            ctx = BaseApplication.getInstance();
        }

        // Free bytes must be strictly greater than the app size: 500 bytes free for a 500-byte app
        // gives 0, which takes the toast branch.
        long deviceAvailableStorage = StoreUtils.getAvailableStorageSize();

        // Calculate if device still has enough space to cache the apk
        if (deviceAvailableStorage - appInfo.appBytes > 0) {
            Intent intent = new Intent();

            intent.setClass(ctx, AppsDownloadService.class);
            // The service receives the AppInfo under download_info and the mobile-data flag under
            // mobile.
            intent.putExtra("download_info", appInfo);
            intent.setAction("appstore.intent.download.local");
            intent.putExtra("mobile", useMobile);
            ctx.startService(intent);

            String infoMsg = "Start service to download:" + appInfo.appPackageName + "&useMobile = "
                    + useMobile + " &trackerInfo = " + appInfo.trackerInfo;
            LogUtils.logMessage(infoMsg);
            Log.d(DownloadHelper.class.getSimpleName(), infoMsg);
        } else {
            ToastUtils.showToastDefault(BaseApplication.getInstance().getString(
                    R.string.download_failed_no_enough_sdcard, appInfo.appName));
            String infoMsg = appInfo.appPackageName + " | device space:"
                    + deviceAvailableStorage + "/app size:" + appInfo.appBytes;
            LogUtils.logMessage(infoMsg);
            Log.d(DownloadHelper.class.getSimpleName(), infoMsg);
        }
    }

    /**
     * Unlike startDownload, this uses ctx as given and does no storage check.
     */
    public static synchronized void pauseDownload(Context ctx, final AppInfo appInfo) {
        Intent intent = new Intent();
        intent.setClass(ctx, AppsDownloadService.class);
        // appInfo is changed in place. Each call with a tab source appends another "&source="
        // parameter to appDownloadUrl on the caller's object.
        if (!TextUtils.isEmpty(appInfo.tabSource)) {
            appInfo.appDownloadUrl = appInfo.appDownloadUrl + "&source=" + appInfo.tabSource;
        }
        intent.putExtra("download_info", appInfo);
        // Only an empty or "local" source takes the local pause action. Every other value,
        // including "launcher" and "backup", takes the other pause action, which differs from the
        // rule in continueDownload.
        boolean source = TextUtils.isEmpty(appInfo.appSource) || TextUtils.equals(appInfo.appSource, "local");
        if (source) {
            intent.setAction("appstore.intent.pause.local");
        } else {
            intent.setAction("appstore.intent.pause.other");
        }
        ctx.startService(intent);

        LogUtils.logWithStackTrace("_pauseDownloadTask", "Start service for pause " + intent);
    }

    public static void pauseAllUpdates() {
        Intent pauseIntent = new Intent();
        pauseIntent.setClass(BaseApplication.getInstance(), AppsDownloadService.class);
        pauseIntent.setAction("appstore.intent.pause.update");
        BaseApplication.getInstance().startService(pauseIntent);
        LogUtils.logMessage("Start service to pause all updates");
    }

    /**
     * Asks the install service in this package to install the app, then marks the AppInfo with
     * source "system" and status 8 and stores it in the common cache. A null argument only logs a
     * message.
     */
    public static synchronized void installSystemApp(Context ctx, final AppInfo appInfo) {
        if (ctx == null || appInfo == null) {
            LogUtils.logMessage("params is null.");
            return;
        }

        Intent intent = new Intent();
        // The service is addressed by action, and tying the intent to this app's own package lets
        // it start as an implicit service intent.
        intent.setPackage(ctx.getPackageName());
        intent.setAction("com.draberen.start.install.service");
        intent.putExtra("message_what", 89);
        intent.putExtra("AppName", appInfo.appName);
        intent.putExtra("PackageName", appInfo.appPackageName);
        ctx.startService(intent);
        appInfo.appSource = "system";
        appInfo.downloadStatus = 8;
        BaseApplication.getInstance().getCommonCache().updateStatus(appInfo);
        LogUtils.logMessage("installSystemApp:" + appInfo.appPackageName);
    }

    public static synchronized void continueDownload(Context ctx, final AppInfo appInfo, boolean useMobile) {

        // When the total size is known, only the bytes still missing count. A 100 MB total with 40
        // MB done needs 60 MB, so 50 MB free gives -10 and the toast. Before any total is known,
        // the full app size is used.
        long deviceAvailableStorage = StoreUtils.getAvailableStorageSize();

        // Calculate if device still has remaining space for the app
        long remaining = deviceAvailableStorage - (appInfo.downloadTotalBytes > 0
                ? appInfo.downloadTotalBytes - appInfo.downloadCurrentBytes : appInfo.appBytes);
        if (remaining > 0) {
            Intent intent = new Intent();
            intent.setClass(ctx, AppsDownloadService.class);
            // Like pauseDownload, this appends another source parameter to the caller's AppInfo
            // every time it runs with a tab source set.
            if (!TextUtils.isEmpty(appInfo.tabSource)) {
                appInfo.appDownloadUrl = appInfo.appDownloadUrl + "&source=" + appInfo.tabSource;
            }
            intent.putExtra("download_info", appInfo);
            // Empty, "local", "launcher" and "backup" sources resume through the local action, and
            // any other source through the other one.
            boolean source = TextUtils.isEmpty(appInfo.appSource) ||
                    TextUtils.equals(appInfo.appSource, "local") ||
                    TextUtils.equals(appInfo.appSource, "launcher") ||
                    TextUtils.equals(appInfo.appSource, "backup");
            if (source) {
                intent.setAction("appstore.intent.continue.local");
            } else {
                intent.setAction("appstore.intent.continue.other");
            }
            intent.putExtra("mobile", useMobile);
            ctx.startService(intent);
            LogUtils.logMessage("Start service for continue " + intent);
        } else {
            ToastUtils.showToastDefault(BaseApplication.getInstance().getString(
                    R.string.download_failed_no_enough_sdcard, appInfo.appName));
            String infoMsg = appInfo.appPackageName + " | device space:"
                    + deviceAvailableStorage + "/app current size:" + appInfo.downloadCurrentBytes;
            LogUtils.logMessage(infoMsg);
        }
    }

    public static synchronized void downloadNext() {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), AppsDownloadService.class);
        intent.setAction("appstore.intent.download.next");
        BaseApplication.getInstance().startService(intent);
        LogUtils.logMessage("start download next service.");
    }

    public static synchronized void cancelSelected(Context ctx, ArrayList<AppInfo> appInfoList) {
        Intent intent = new Intent();
        intent.setClass(ctx, AppsDownloadService.class);
        // All selected apps travel to the service in one intent under download_info_list, rather
        // than one intent per app.
        intent.putExtra("download_info_list", appInfoList);
        intent.setAction("appstore.intent.cancel.selected");
        ctx.startService(intent);
        LogUtils.logMessage("Start service for cancel ids" + intent);
    }

    public static void downloadAllUpdates(boolean useMobile) {
        Intent allUpdatesIntent = new Intent();
        allUpdatesIntent.setClass(BaseApplication.getInstance(), AppsDownloadService.class);
        allUpdatesIntent.setAction("appstore.intent.download.update");
        allUpdatesIntent.putExtra("mobile", useMobile);
        BaseApplication.getInstance().startService(allUpdatesIntent);

        LogUtils.logMessage("Start service to download all updates");
    }

    public static void pauseAutoUpdate() {
        Intent pauseAutoUpdateIntent = new Intent();
        // Like installSystemApp, this targets its service by action, limited to the app's own
        // package, rather than by class.
        pauseAutoUpdateIntent.setAction("com.draberen.appstore.autoupdate.pause");
        pauseAutoUpdateIntent.setPackage(BaseApplication.getInstance().getPackageName());
        BaseApplication.getInstance().startService(pauseAutoUpdateIntent);
    }

    public static synchronized void cancelAutoUpdate(Context context, AppInfo appInfo) {
        Intent cancelAutoUpdateIntent = new Intent();
        cancelAutoUpdateIntent.setClass(context, AppsDownloadService.class);
        cancelAutoUpdateIntent.setAction("appstore.intent.cancel.auto.update");
        cancelAutoUpdateIntent.putExtra("download_info", appInfo);
        context.startService(cancelAutoUpdateIntent);
        LogUtils.logMessage("Start service for cancel " + cancelAutoUpdateIntent);
    }

    /**
     * Hands the given apps to the app manager for automatic download and shows a toast afterwards.
     */
    public static void autoDownloadOnWifi(List<AppInfo> appInfos, String source) {
        // No download starts here; apps are only added as tasks to the common cache. An app
        // already in the downloads is paused first and then re-added, a removed one is re-added as
        // it is, and any other app gets the tab source before it is added.
        for (AppInfo appInfo : appInfos) {
            String packageName = appInfo.appPackageName;
            // Apps whose update is marked applied but which are not installed are skipped
            // entirely.
            boolean skipDownload = BaseApplication.getInstance().getCommonCache().isUpdateApplied(packageName) &&
                    !BaseApplication.getInstance().getCommonCache().isInstalled(packageName);
            if (skipDownload) {
                continue;
            }
            if (BaseApplication.getInstance().getCommonCache().containsDownload(packageName)) {
                pauseDownload(BaseApplication.getInstance(), appInfo);
                BaseApplication.getInstance().getCommonCache().onTaskAdded(appInfo);
            } else if (BaseApplication.getInstance().getCommonCache().isRemoved(packageName)) {
                BaseApplication.getInstance().getCommonCache().onTaskAdded(appInfo);
            } else {
                appInfo.tabSource = source;
                BaseApplication.getInstance().getCommonCache().onTaskAdded(appInfo);
            }
        }
        // The toast is shown once after the loop, even when the list is empty or every app was
        // skipped.
        ToastUtils.showToastResId(R.string.wifi_auto_download);
    }

    /**
     * Start downloading with a batch of items, providing the source tab name
     */
    public static void downloadBatch(List<AppInfo> appInfos, boolean mobile, String source) {
        for (AppInfo appInfo : appInfos) {

            String packageName = appInfo.appPackageName;
            // Every app is first removed from the task list, so apps queued by autoDownloadOnWifi
            // leave it here whether or not they are then downloaded.
            BaseApplication.getInstance().getCommonCache().onTaskRemoved(appInfo);

            boolean skipDownload = BaseApplication.getInstance().getCommonCache().isUpdateApplied(packageName) &&
                    !BaseApplication.getInstance().getCommonCache().isInstalled(packageName);
            if (skipDownload) {
                continue;
            }
            // An app already in the downloads is acted on only when its cached entry has status
            // 512; it is then installed from the given AppInfo. In any other state nothing happens
            // for that app.
            if (BaseApplication.getInstance().getCommonCache().containsDownload(packageName)) {
                // Install the app when its download status is 512
                if (BaseApplication.getInstance().getCommonCache().getDownloadingApp(packageName).downloadStatus == 512) {
                    BaseApplication.getInstance().getAppInstaller().installApp(BaseApplication.getInstance(), appInfo);
                }
            } else if (BaseApplication.getInstance().getCommonCache().isRemoved(packageName)) {
                // Removed apps resume rather than restart, so the storage check counts only the
                // bytes still missing.
                continueDownload(BaseApplication.getInstance(), appInfo, mobile);
            } else {
                appInfo.tabSource = source;
                // Fills in the application's API URL only when the AppInfo has none.
                if (TextUtils.isEmpty(appInfo.mApiUrl)) {
                    appInfo.mApiUrl = BaseApplication.getInstance().getApiUrl();
                }
                // isNetworkUrl accepts only http and https URLs. Any other app gets an error toast
                // and is skipped, and the loop goes on with the next one.
                if (!URLUtil.isNetworkUrl(appInfo.appDownloadUrl)) {
                    ToastUtils.showToastResId(R.string.download_error_url);
                    continue;
                }
                // Start downloading with DownloadService
                DownloadHelper.startDownload(BaseApplication.getInstance(), appInfo, mobile);
            }
        }
    }
}
