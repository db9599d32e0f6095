/*
 * Runs auto-update and reserve-download work on the IntentService worker thread, one intent at a
 * time, picking the routine from the intent's action. The two download actions go through
 * startAutoUpdate. It checks device conditions and picks a source map of apps. It then filters
 * each app against the shared AppCacheManager state and starts downloads while a running storage
 * budget stays positive. The switch, pause and stop actions change that same cache, the AutoUpdate
 * setting and job 4399. The install action only triggers a broadcast when auto-update downloads
 * are pending.
 */
package com.mitara.appstore.download.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.store.common.core.data.DownloadDescriptionBuilder;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.job2.JobScheduling;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.notification.status.NotificationHelper;
import app.store.cache.AppCacheManager;
import app.job.JobScheduler2;
import app.json.AutoUpdateUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AutoUpdateService extends IntentService {

    /**
     * The name passed to the superclass labels the worker thread that IntentService creates for
     * this service.
     */
    public AutoUpdateService() {
        super("AppsUpdateService");
    }

    /**
     * Only counts pending auto-update downloads. A non-empty list triggers the installed-apps
     * check broadcast, and the count is logged either way, zero included.
     */
    public final void installAutoUpdates() {
        ArrayList pendingUpdates = DownloadDescriptionBuilder.getInstance().getAutoUpdateDownloads();
        if (pendingUpdates.size() > 0) {
            StoreUtils.sendCheckInstalledBroadcast();
        }
        LogUtils.logMessage("auto update size:" + pendingUpdates.size());
    }

    /**
     * Splits the cached download tasks flagged as auto downloads into two groups. Tasks with a
     * positive downloadId are paused by id. Tasks without one are removed from the cache and
     * unflagged. For example, flagged tasks with ids 7, 0 and 12 give one removal and a pause of
     * {7, 12}.
     */
    public final void pauseAutoUpdates() {
        // Cancels job 4399 before touching any task; 4399 is also the code AppStoreJobService
        // routes to AutoUpdateUtils.startAutoDownload.
        JobScheduling.cancelJob(4399);
        List<AppInfo> autoDownloadInfos = AppCacheManager.getInstance().getTasksByPackage("DOWNLOAD");
        List<Long> downloadIds = new ArrayList<Long>();
        List<AppInfo> needUpdates = new ArrayList<AppInfo>();
        for (AppInfo info : autoDownloadInfos) {
            if (info.isAutoDownload) {
                if (info.downloadId > 0) {
                    downloadIds.add(info.downloadId);
                } else {
                    needUpdates.add(info);
                }
            }
        }
        if (needUpdates.size() > 0) {
            AppCacheManager.getInstance().removeApps((ArrayList<AppInfo>) needUpdates);
            for (AppInfo info : needUpdates) {
                info.isAutoDownload = false;
            }
        }
        if (downloadIds.size() > 0) {
            // pauseTask takes a primitive array, so the boxed ids are copied into one.
            long[] ids = new long[downloadIds.size()];
            for (int i = 0; i < downloadIds.size(); i++) {
                ids[i] = downloadIds.get(i);
            }
            // A failure while pausing is only printed, so the log line below still runs and
            // reports both counts.
            try {
                DownloadDescriptionBuilder.getInstance().pauseTask(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.logMessage("pause update,stop size:" + needUpdates.size() + "| pause size:" + downloadIds.size());

    }

    /**
     * Unlike pauseAutoUpdates, this removes every flagged download task from the cache whatever
     * its downloadId. It then clears isAutoDownload on all tasks in the UPDATE list, not only on
     * the removed ones.
     */
    public final void stopAutoUpdates() {
        JobScheduling.cancelJob(4399);
        List<AppInfo> autoDownloadInfos = AppCacheManager.getInstance().getTasksByPackage("DOWNLOAD");
        List<AppInfo> needUpdates = new ArrayList<AppInfo>();
        for (AppInfo info : autoDownloadInfos) {
            if (info.isAutoDownload) {
                needUpdates.add(info);
            }
        }
        if (needUpdates.size() > 0) {
            AppCacheManager.getInstance().removeApps((ArrayList<AppInfo>) needUpdates);
        }

        List<AppInfo> allUpdates = AppCacheManager.getInstance().getTasksByPackage("UPDATE");
        // A null UPDATE list is skipped, so no flag is cleared.
        if (allUpdates != null) {
            for (AppInfo info : allUpdates) {
                info.isAutoDownload = false;
            }
        }
        LogUtils.logMessage("stop update:" + needUpdates.size());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery off, an intent that was still being handled when the process died is not
        // delivered again.
        setIntentRedelivery(false);
        BaseApplication.trackPageState("AppsUpdateService", false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.trackPageState("AppsUpdateService", true);
    }

    /**
     * Unknown actions fall through every branch and do nothing. A missing retry_time extra reads
     * as 0, which lets startAutoUpdate give up without scheduling another attempt.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            LogUtils.logMessage("updateService input params error.");
            return;
        }
        LogUtils.logMessage("acton:" + intent.getAction());
        if (TextUtils.equals(intent.getAction(), "com.draberen.appstore.autoupdate.download")) {
            int retryTime = intent.getIntExtra("retry_time", 0);
            startAutoUpdate(false, retryTime);
        } else if (TextUtils.equals(intent.getAction(), "com.draberen.appstore.autoupdate.switch")) {
            // Turning the switch on saves the setting and schedules an update alarm 1000 ms out.
            // Turning it off saves it and drops the queued auto downloads through stopAutoUpdates.
            boolean isChecked = intent.getBooleanExtra("isChecked", false);
            AppSettings.setAutoUpdate(BaseApplication.getInstance(), isChecked);
            if (isChecked) {
                StoreUtils.scheduleUpdateAlarm(this, 1000L);
            } else {
                stopAutoUpdates();
            }
        } else if (TextUtils.equals(intent.getAction(), "com.draberen.appstore.autoupdate.install")) {
            installAutoUpdates();
        } else if (TextUtils.equals(intent.getAction(), "com.draberen.appstore.autoupdate.pause")) {
            pauseAutoUpdates();
        } else if (TextUtils.equals(intent.getAction(), "com.draberen.appstore.autoupdate.download.reserve")) {
            int retryTime = intent.getIntExtra("retry_time", 0);
            startAutoUpdate(true, retryTime);
        }
    }

    /**
     * The first failing check ends the pass. A plain pass needs canAutoUpdate and a reserve pass
     * needs enough battery; on failure each schedules a job with one fewer retry. So retryTime 2
     * allows two more attempts, first with 1, then with 0, after which nothing is scheduled. Safe
     * mode and a non-positive storage figure end the pass with no retry.
     */
    public final void startAutoUpdate(boolean isReserve, int retryTime) {
        if (!isReserve && !StoreUtils.canAutoUpdate()) {
            LogUtils.logMessage("retry times:" + retryTime);
            if (retryTime > 0) {
                JobScheduling.scheduleJob(JobScheduler2.createDownloadJob(retryTime - 1));
            }
            return;
        }
        if (isReserve && !StoreUtils.isBatteryEnoughForAutoUpdate()) {
            LogUtils.logMessage("retry times:" + retryTime);
            if (retryTime > 0) {
                JobScheduling.scheduleJob(JobScheduler2.createInstallJob(retryTime - 1));
            }
            return;
        }
        if (AutoUpdateUtils.isSafeModeBlocked(BaseApplication.getInstance())) {
            LogUtils.logMessage(" SafeMode is true, No need to auto-update");
            return;
        }

        long availableStorage = StoreUtils.getAvailableStorageSize();
        if (availableStorage <= 0) {
            NotificationHelper.getInstance().showUpdateAllNotification();
            LogUtils.logMessage(" disk space is full!");
            return;
        }
        Map<String, AppInfo> installApps;
        // Reserve passes read DataBaseManager.ReserveApps and plain passes read the auto-update
        // apps from MyAppsTable; either way only the map's values are used.
        if (isReserve) {
            installApps = DataBaseManager.ReserveApps.getReserveApps();
        } else {
            installApps = DataBaseManager.MyAppsTable.getAutoUpdateApps();
        }

        if (installApps.isEmpty()) {
            LogUtils.logMessage("auto-update apps is empty.");
            return;
        }
        LogUtils.logMessage("Execute auto-update apps, apps size: " + installApps.size());
        // Loaded once before the loop, which then reads isDownloading, isInstalling, canUpdate and
        // findApp from that cache for each app.
        AppCacheManager.getInstance().loadDownloadCache();
        for (AppInfo info : installApps.values()) {
            if (!AppFilter2.isAppActiveOnDevice(info.appPackageName) || !AppFilter2.isPackageAllowed(info.appPackageName)) {
                LogUtils.logMessage("Execute auto-update apps, hide app: " + info.appPackageName);
                continue;
            }
            // Plain passes also skip apps with no update entry in the cache or that canUpdate
            // rejects; reserve passes bypass this check.
            if (!isReserve && (AppCacheManager.getInstance().getUpdateApp(info.appPackageName) == null || !AppCacheManager.getInstance().canUpdate(info.appPackageName))) {
                LogUtils.logMessage("Execute auto-update apps, skip app: " + info.appPackageName + " for installed/cannotUpdate");
                continue;
            }
            if (AppCacheManager.getInstance().isDownloading(info.appPackageName)) {
                LogUtils.logMessage("Execute auto-update apps, skip app: " + info.appPackageName + " for downloading");
                continue;
            }

            // An app already installing is handed to continueDownload instead of a new download
            // and costs nothing from the storage budget.
            if (AppCacheManager.getInstance().isInstalling(info.appPackageName)) {
                DownloadHelper.continueDownload(getApplicationContext(), info, false);
                continue;
            }

            long requiredSize;
            if (isReserve) {
                requiredSize = info.appBytes;
            } else {
                requiredSize = estimateDownloadBytes(info);
            }

            // A zero size skips the app. estimateDownloadBytes also returns zero for an app
            // missing from the cache.
            if (requiredSize == 0) {
                continue;
            }

            // The budget is cumulative across the loop. With 500 MB free and apps needing 200 MB
            // and 400 MB, the first leaves 300 MB and proceeds. The second drives it to -100 MB,
            // so the notification shows and the pass ends without starting that app or any later
            // one.
            availableStorage -= requiredSize;
            if (availableStorage <= 0) {
                NotificationHelper.getInstance().showUpdateAllNotification();
                LogUtils.logMessage(" disk space is full,stop auto-update!");
                return;
            }
            // These fields are set before the URL and network checks, so an app that ends up not
            // downloaded still carries them.
            info.tabSource = "AppsUpdateService";
            info.isAutoDownload = true;
            if (AutoUpdateUtils.isHttpUrl(info.appDownloadUrl)) {
                boolean autoUpdate = AppSettings.isAutoUpdate(getApplicationContext());
                boolean wifiOnly = AutoUpdateUtils.isWifiOnly(getApplicationContext());
                // A plain pass downloads only when the AutoUpdate setting is on and isWifiOnly
                // holds, and marks the info as an app update. A reserve pass needs only
                // isWifiOnly. If neither case holds nothing starts, though the budget was already
                // reduced.
                if (!isReserve && autoUpdate && wifiOnly) {
                    info.isAppUpdate = true;
                    DownloadHelper.startDownload(getApplicationContext(), info, false);
                } else if (isReserve && wifiOnly) {
                    DownloadHelper.startDownload(getApplicationContext(), info, false);
                }
            } else {
                // A non-HTTP download URL only shows a toast from a string resource.
                ToastUtils.showToastResId(2131755329);
            }
        }
    }

    // Remaining bytes for a download paused with pause code 4 or 5, otherwise the full app size
    public final long estimateDownloadBytes(AppInfo info) {
        // Sizes come from the cached task, not from the passed info. A missing entry gives 0,
        // which startAutoUpdate treats as a skip.
        AppInfo appInfo = AppCacheManager.getInstance().findApp(info.appPackageName);
        if (appInfo == null) {
            return 0;
        }

        if (appInfo.downloadStatus == DownloadManager.STATUS_PAUSED && (appInfo.pauseCode == 4 ||
                appInfo.pauseCode == 5)) {
            // A total of zero or less falls back to the full app size; otherwise a 100 MB total
            // with 40 MB done leaves 60 MB.
            return appInfo.downloadTotalBytes <= 0 ? appInfo.appBytes : appInfo.downloadTotalBytes - appInfo.downloadCurrentBytes;
        } else {
            return appInfo.appBytes;
        }
    }
}
