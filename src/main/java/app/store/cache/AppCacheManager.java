/*
 * Keeps in-memory maps of app states (downloads, download tasks, installed packages, updates,
 * account apps, collections, Wi-Fi-queued apps, failed downloads) and keeps them in step with
 * PackageManager, the local database and the server. The constructor gives each of nine cache
 * fields a CacheSyncWorker. Public methods mostly post numbered messages to one worker's handler,
 * often first dropping an identical pending message, and CacheSyncWorker.dispatchMessage maps
 * those codes to methods. Those methods reload tables through DataBaseManager and AppDbUtils, call
 * CommonAPIHelper, and mostly post the results back to a worker handler before replacing a map.
 * Changes are announced through notifyCacheChanged, EventBus events and update counts that
 * SubscriptHandler turns into launcher badges.
 */
package app.store.cache;

import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.download.DownloadController;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.job.JobScheduler2;
import app.job2.JobScheduling;
import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;
import app.report.ReportManager;
import app.store.db.AppDbUtils;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.store.helper.ServerErrorParser;
import app.notification.status.NotificationDispatcher;
import app.notification.status.NotificationHelper;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.appstore.config.AutoUpdateAppsManager;
import com.mitara.appstore.download.service.AppsInstallService;
import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.eventbus.AccountAppsEvent;
import com.mitara.common.eventbus.AddUpdateEvent;
import com.mitara.common.eventbus.CollectEvent;
import com.mitara.common.eventbus.PackageChangeEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * The cache fields, taskCache and handler are inherited from CommonCache; this class fills them in
 * its constructor and overrides CommonCache hooks such as onStart, onStop, onTaskAdded and
 * onCacheUpdated.
 */
public class AppCacheManager extends CommonCache {

    /**
     * Written only inside the synchronized block of getInstance; volatile makes a fully built
     * manager visible to threads that read it without taking the lock.
     */
    public static volatile AppCacheManager instance;
    /**
     * Looper thread for SubscriptHandler; the delayed badge messages from notifyUpdateCount are
     * handled on it, away from the worker threads.
     */
    public HandlerThread subscriptThread = null;
    /**
     * Last count given to notifyUpdateCount. Starting at -1 means the first call always differs,
     * even with a count of 0, so the tab badge is refreshed at least once.
     */
    public int lastUpdateCount = -1;

    /**
     * Double-checked locking: the first null test avoids the lock once the manager exists, and the
     * second test inside the lock stops two threads that both saw null from building two managers,
     * each with its own set of looper threads.
     */
    public static AppCacheManager getInstance() {
        if (instance == null) {
            synchronized (AppCacheManager.class) {
                if (instance == null) {
                    instance = new AppCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Construction calls startThread on nine workers and starts the subscript HandlerThread, so
     * every extra instance built outside getInstance brings its own threads.
     */
    public AppCacheManager() {
        super();

        downloadCache = new CacheSyncWorker();
        downloadCache.startThread("DOWNLOAD_THREAD");
        installedCache = new CacheSyncWorker();
        installedCache.startThread("INSTALLED_THREAD");
        updateCache = new CacheSyncWorker();
        updateCache.startThread("UPDATE_THREAD");
        removeCache = new CacheSyncWorker();
        removeCache.startThread("MYAPPS_THREAD");
        collectCache = new CacheSyncWorker();
        collectCache.startThread("COLLECT_THREAD");
        queuedCache = new CacheSyncWorker();
        queuedCache.startThread("COLLECT_THREAD");
        myAppsCache = new CacheSyncWorker();
        myAppsCache.startThread("LOCAL_APPS_ONLINE_THREAD");
        hiddenCache = new CacheSyncWorker();
        hiddenCache.startThread("REINSTALL_APP_THREAD");
        removedCache = new CacheSyncWorker();
        removedCache.startThread("DOWNLOAD_FAILED_THREAD");
        // start must come before getLooper, which returns null for a HandlerThread that was never
        // started; the handler below is bound to that looper.
        subscriptThread = new HandlerThread("SUBSCRIPT_THREAD");
        subscriptThread.start();
        // SubscriptHandler keeps only a weak reference to this manager.
        handler = new SubscriptHandler(subscriptThread.getLooper(), this);
    }

    /**
     * Stores the string LOADED under the given key through PreferenceHelper; the worker code calls
     * it with the cache tags UPDATE, MYAPPS, COLLECT and LOCAL_APPS_ONLINE after a successful
     * load.
     */
    public void markLoaded(String uid) {
        PreferenceHelper.getInstance().putEncodedString(uid, "LOADED", null,
                BaseApplication.getInstance());
    }

    /**
     * dispatchMessage turns 302 into fetchUpdateData(command) on the update worker. Removing a
     * pending 302 first collapses back-to-back requests into one server call that carries the
     * latest command.
     */
    public void requestUpdateSync(String command) {
        if (updateCache.handler.hasMessages(302)) {
            updateCache.handler.removeMessages(302);
        }
        updateCache.handler.sendMessage(updateCache.handler.obtainMessage(
                302, command));
    }

    /**
     * Message 103 makes the download worker call removeApps, so the base removal, the task-row
     * deletion and the next-download check run on that worker's thread instead of the caller's.
     */
    public void postRemoveDownloads(ArrayList<AppInfo> array) {
        downloadCache.handler.sendMessage(downloadCache.handler.obtainMessage(
                103, array));
    }

    /**
     * A rescan job is scheduled, then 901 makes the Wi-Fi worker call addWifiApp, which stores the
     * task in queuedCache and the Wi-Fi apps table.
     */
    @Override
    public void onTaskAdded(AppInfo task) {
        JobScheduling.scheduleJob(JobScheduler2.createRescanJob());
        queuedCache.handler.sendMessage(queuedCache.handler.obtainMessage(
                901, task));
    }

    /**
     * Message 902 reaches removeWifiApp, which drops the task from queuedCache and deletes its
     * Wi-Fi row.
     */
    @Override
    public void onTaskRemoved(AppInfo task) {
        queuedCache.handler.sendMessage(queuedCache.handler.obtainMessage(
                902, task));
    }

    /**
     * Wraps one task in a list and sends it through postRemoveDownloads. The null guard matters
     * because processCommand calls this from its finally block, where app is often null.
     */
    @Override
    public void onTaskChanged(AppInfo task) {
        if (task == null) {
            return;
        }
        LogUtils.logMessage("remove download app: " + task.appPackageName);
        ArrayList<AppInfo> array = new ArrayList<AppInfo>();
        array.add(task);
        postRemoveDownloads(array);
    }

    /**
     * Startup load: fills the download, task, installed, Wi-Fi, update and failed caches,
     * announces them once, and only afterwards hashes newly seen packages and rewrites the
     * installed table.
     */
    @Override
    public void onStart() {
        Map<String, AppInfo> downloadCached = DownloadDescriptionBuilder
                .getInstance().getAllDownloads();
        // The stored downloads are passed to cleanInvalidDownloads before they are copied into
        // downloadCache.
        cleanInvalidDownloads(downloadCached);

        // Clearing before putAll keeps downloads that are gone from the stored set from lingering
        // in memory; taskCache is reset the same way just below.
        downloadCache.apps.clear();
        downloadCache.apps.putAll(downloadCached);

        taskCache.clear();
        Map<String, AppInfo> downloadTaskMap = DataBaseManager.DownloadInfoTable.getAllDownloadTask(false);
        taskCache.putAll(downloadTaskMap);

        refreshDownloads(30000L);

        // check if GMS apps are downloading, if yes, startService to install them
        installGmsApps();

        // start parse installed apps
        Map<String, AppInfo> localcached = AppDbUtils.getInstalledApps(BaseApplication.getInstance());
        // shouldSync turns true when at least one recorded package has no stored row, a different
        // version code or an empty stored base-APK MD5; only then is the installed table rewritten
        // at the end.
        boolean shouldSync = false;
        ArrayList<PackageInfo> needAnalyzeApps = new ArrayList<PackageInfo>();
        // A RuntimeException from PackageManager or the loop is printed and swallowed, so
        // installedCache may stay empty or half filled while the other caches still load.
        try {
            installedCache.apps.clear();
            final PackageManager pm = BaseApplication.getInstance().getPackageManager();
            final List<PackageInfo> packs = pm.getInstalledPackages(0);
            for (PackageInfo pack : packs) {
                AtomicBoolean flag = new AtomicBoolean();
                // Only packages for which shouldSkipPackage returns true are recorded; the flag it
                // sets is read below to choose type 3 instead of MD5 analysis.
                if (AutoUpdateUtils.shouldSkipPackage(pack, flag)) {
                    AppInfo info = new AppInfo();
                    info.appState = 128;
                    info.appPackageName = pack.packageName;
                    info.appVersionName = pack.versionName;
                    info.appVersionCode = pack.versionCode;
                    info.appFirstInstallTime = pack.firstInstallTime;
                    info.appLastUpdateTime = pack.lastUpdateTime;
                    info.isNeededSync = false;
                    // remove, not get, takes this package's stored row out of localcached, so the
                    // same row can never be matched twice.
                    AppInfo app = localcached.remove(info.appPackageName);
                    // Example: stored version code 10 with installed 11, or a stored row with an
                    // empty MD5, makes a fresh AppInfo and sets shouldSync; matching version code
                    // with a stored MD5 reuses the stored AppInfo, keeping its MD5.
                    if (app == null || app.appVersionCode != info.appVersionCode
                            || TextUtils.isEmpty(app.mBaseApkMd5)) {
                        // Flagged packages get type 3 and are not hashed; the others are queued so
                        // their MD5 is computed after the caches are published.
                        if (flag.get()) {
                            info.mAppType = 3;
                        } else {
                            needAnalyzeApps.add(pack);
                        }
                        shouldSync = true;
                        installedCache.apps.put(info.appPackageName, info);
                    } else {
                        installedCache.apps.put(info.appPackageName, app);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // The Wi-Fi, update and failed maps are filled with putAll without clearing, so entries
        // already present stay next to the loaded ones.
        Map<String, AppInfo> tmpMap = AppDbUtils.getWifiApps(BaseApplication.getInstance());
        queuedCache.apps.putAll(tmpMap);

        tmpMap = DataBaseManager.MyAppsTable.getAllUpdateApps();
        updateCache.apps.putAll(tmpMap);

        tmpMap = DataBaseManager.DownloadInfoTable.getAllFailedDownloads();
        removedCache.apps.putAll(tmpMap);

        // Listeners, AddUpdateEvent and the update count are published before the MD5 pass, so
        // nothing waits for hashing.
        notifyCacheChanged();
        EventBus.getDefault().post(new AddUpdateEvent());
        onCacheUpdated();
        // parse Md5 of the newly found apps and save them
        if (shouldSync) {
            // Each MD5 is written into the AppInfo already held by installedCache, so the cache
            // and the table written by initInstalledApps agree.
            for (PackageInfo pack : needAnalyzeApps) {
                AppInfo info = installedCache.apps.get(pack.packageName);
                // A package missing from installedCache by now is skipped rather than hashed.
                if (info != null) {
                    info.mBaseApkMd5 = StoreUtils.computePackageMd5(pack);
                }
            }
            AppDbUtils.initInstalledApps(BaseApplication.getInstance(), installedCache.apps);
        } else {
            LogUtils.warn("no new apps.");
        }

    }

    @Override
    public void onStop() {
        // Runs only for a logged-in account: 400 makes the my-apps worker call onInit, and
        // requestCollectionsSync refreshes collections; a pending 400 is dropped first so only one
        // init runs.
        if (AccountDataCache.getInstance().isLogin()) {
            if (removeCache.handler.hasMessages(400)) {
                removeCache.handler.removeMessages(400);
            }
            removeCache.handler.sendMessage(removeCache.handler
                    .obtainMessage(400));
            LogUtils.debug("HANDLER_WHAT_INIT_MYAPPS");

            requestCollectionsSync();
            LogUtils.debug("HANDLER_WHAT_INIT_COLLECT");
        }

    }

    /**
     * Message 600 makes the collect worker call updateAppScores, which copies the score into the
     * update, my-apps and collection entries for that package.
     */
    public void postAppScoresUpdate(AppInfo info) {
        collectCache.handler.sendMessage(collectCache.handler.obtainMessage(
                600, info));
    }

    @Override
    public void onDataChanged() {
        // Only broadcasts the downloading action through NotificationDispatcher; no cache state is
        // read or changed.
        Intent intent = new Intent("mitara.appstore.download.downloading");
        NotificationDispatcher.getInstance().onBroadcast(intent);
    }

    /**
     * A package counts as downloading while downloadCache has an entry whose downloadStatus is not
     * 4; a missing entry or status 4 gives false.
     */
    @Override
    public boolean isDownloading(String packageName) {
        AppInfo info = downloadCache.apps.get(packageName);
        if (info != null) {
            if (info.downloadStatus != 4) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUpdateApplied(String packageName) {
        // Answered from installedCache, not from PackageManager, so the result follows the last
        // onStart, processCommand or sendCommand.
        return installedCache.apps.containsKey(packageName);
    }

    /**
     * After the base cancel, a package in the system-apps category also raises PackageChangeEvent
     * with 1, and every cancelled package is reported with type 0; removeTask follows the same
     * pattern with 2 and 1.
     */
    @Override
    public void cancelDownload(String packageName) {
        super.cancelDownload(packageName);
        // a system app: notify listeners
        if (AutoUpdateAppsManager.getInstance().getSystemAppsCategory()
                .contains(packageName)) {
            EventBus.getDefault().post(
                    new PackageChangeEvent(packageName, 1));
        }
        ReportManager.getInstance().reportPackageType(packageName, 0);
    }

    /**
     * Reads DELETE_HISTORY, default false. deleteRemoteMyApps sets it before its request; it is
     * cleared by onInit, by a failed delete and after the 401 upload.
     */
    public boolean isHistoryDeleted() {
        return PreferenceHelper.getInstance().getBooleanWithDefault("DELETE_HISTORY",
                null, BaseApplication.getInstance(), false);
    }

    @Override
    public void onPackageRemoved(String packageName) {
        // The my-apps row is deleted only when an update entry existed; the update notification is
        // refreshed in either case.
        AppInfo removed = updateCache.apps.remove(packageName);
        if (removed != null) {
            DataBaseManager.MyAppsTable.deleteApp(packageName);
        }
        LogUtils.debug(packageName + "|" + removed);
        AutoUpdateUtils.sendUpdateNotification();
    }

    /**
     * Schedules syncInstalledApps (802) 180000 ms, three minutes, ahead. Because a pending 802 is
     * removed first, repeated calls keep pushing the sync back until three minutes pass without a
     * new call.
     */
    public void scheduleInstalledSync() {
        if (myAppsCache.handler.hasMessages(802)) {
            myAppsCache.handler.removeMessages(802);
        }
        myAppsCache.handler.sendMessageDelayed(myAppsCache.handler
                .obtainMessage(802), 180000L);
    }

    /**
     * Message 506 makes the collect worker call refresh, which reports collections and fetches
     * them only after that report succeeds.
     */
    public void requestCollectionsSync() {
        if (collectCache.handler.hasMessages(506)) {
            collectCache.handler.removeMessages(506);
        }
        collectCache.handler.sendMessage(collectCache.handler.obtainMessage(506));
    }

    public void removeHiddenApp(String packageName) {
        hiddenCache.apps.remove(packageName);
    }

    /**
     * Queues 402 on the my-apps worker and 502 on the collect worker; each handler clears its map,
     * marks the tag unloaded, notifies listeners and clears the matching table.
     */
    public void clearAccountCaches() {
        if (removeCache.handler.hasMessages(402)) {
            removeCache.handler.removeMessages(402);
        }
        removeCache.handler.sendMessage(removeCache.handler.obtainMessage(402));
        LogUtils.debug("HANDLER_WHAT_CLEAR_MYAPPS");
        if (collectCache.handler.hasMessages(502)) {
            collectCache.handler.removeMessages(502);
        }
        collectCache.handler.sendMessage(collectCache.handler.obtainMessage(502));
        LogUtils.debug("HANDLER_WHAT_CLEAR_COLLECT");
    }

    @Override
    public boolean isInstalled(String packageName) {
        // Answered from updateCache, so true means the package has an entry in the update list,
        // whatever the device state.
        return updateCache.apps.containsKey(packageName);
    }

    /**
     * Picks a list by tag. Every branch returns a new list, so callers may change it without
     * touching the caches; an unknown or null tag falls through to the collections list.
     */
    @Override
    public List<AppInfo> getTasksByPackage(String tag) {
        if (TextUtils.equals(tag, "DOWNLOAD_TASK")) {
            return new ArrayList<AppInfo>(taskCache.values());
        }
        if (TextUtils.equals(tag, "DOWNLOAD")) {
            // Downloads and failed downloads both go through the inherited filterByOwner with
            // owner 0.
            return filterByOwner(downloadCache.apps, 0);
        }
        if (TextUtils.equals(tag, "DOWNLOAD_FAILED")) {
            return filterByOwner(removedCache.apps, 0);
        }
        if (TextUtils.equals(tag, "INSTALLED")) {
            return new ArrayList<AppInfo>(installedCache.apps.values());
        }
        // UPDATE and HIDE both read updateCache; the tag is passed on so filterUpdatableApps can
        // choose the subset.
        if (TextUtils.equals(tag, "UPDATE") || TextUtils.equals(tag, "HIDE")) {
            return AutoUpdateUtils.filterUpdatableApps(updateCache.apps, tag);
        }
        // My apps leave out packages already in installedCache and packages AppFilter2 does not
        // allow; the list is built while holding the map's lock.
        if (TextUtils.equals(tag, "MYAPPS")) {
            ArrayList<AppInfo> list = new ArrayList<AppInfo>();
            Iterator<AppInfo> iterator = removeCache.apps.values().iterator();
            synchronized (removeCache.apps) {
                while (iterator.hasNext()) {
                    AppInfo info = iterator.next();
                    if (!installedCache.apps.containsKey(info.appPackageName)
                            && AppFilter2.isPackageAllowed(info.appPackageName)) {
                        list.add(info);
                    }
                }
                return list;
            }
        }
        if (TextUtils.equals(tag, "LOCAL_APPS_ONLINE")) {
            ArrayList<AppInfo> list = new ArrayList<AppInfo>();
            Iterator<AppInfo> iterator = myAppsCache.apps.values().iterator();
            synchronized (myAppsCache.apps) {
                while (iterator.hasNext()) {
                    AppInfo info = iterator.next();
                    AppInfo task = getCachedApp(info.appPackageName);
                    // skip apps owned by a task and apps that are not allowed
                    if (task != null && task.mTaskOwner != 0
                            || !AppFilter2.isPackageAllowed(info.appPackageName)) {
                        continue;
                    }
                    list.add(info);
                }
                return list;
            }
        }
        // Wi-Fi apps come from queuedCache unfiltered.
        if (TextUtils.equals(tag, "WIFIAPPS")) {
            return new ArrayList<AppInfo>(queuedCache.apps.values());
        }
        return new ArrayList<AppInfo>(collectCache.apps.values());
    }

    public void setHistoryDeleted(boolean isDeleted) {
        // Written as true by deleteRemoteMyApps and as false after the 401 upload and on delete
        // failure.
        PreferenceHelper.getInstance().putBoolean("DELETE_HISTORY",
                isDeleted, null, BaseApplication.getInstance());
    }

    @Override
    public void removeTask(String packageName) {
        // Same pattern as cancelDownload: system-category packages raise PackageChangeEvent with
        // 2, and every package is reported with type 1.
        super.removeTask(packageName);
        // a system app: notify listeners
        if (AutoUpdateAppsManager.getInstance().getSystemAppsCategory()
                .contains(packageName)) {
            EventBus.getDefault().post(
                    new PackageChangeEvent(packageName, 2));
        }
        ReportManager.getInstance().reportPackageType(packageName, 1);
    }

    /**
     * Sums the bytes still to download for visible updates, meaning updates whose hideVersionCode
     * differs from appVersionCode and that AppFilter2 reports both active and allowed.
     */
    @Override
    public long getTotalSize() {
        // Copying downloadCache gives the loop below one fixed view while the download worker
        // keeps changing the live map.
        final Map<String, AppInfo> downloadMap = new HashMap<String, AppInfo>(downloadCache.apps);
        final Map<String, AppInfo> updateInfo = new HashMap<String, AppInfo>();
        Iterator<AppInfo> iterator = updateCache.apps.values().iterator();
        synchronized (updateCache.apps) {
            while (iterator.hasNext()) {
                AppInfo info = iterator.next();
                if (info.hideVersionCode != info.appVersionCode
                        && AppFilter2.isAppActiveOnDevice(info.appPackageName) &&
                        AppFilter2.isPackageAllowed(info.appPackageName)) {
                    updateInfo.put(info.appPackageName, info);
                }
            }
        }

        long totalSize = 0;
        Iterator<AppInfo> it = updateInfo.values().iterator();
        while (it.hasNext()) {
            AppInfo info = it.next();
            // Example: a 50 MB update with no download adds 50 MB; a status-4 download with 20 of
            // 50 MB done adds 30 MB; a download with any other status adds nothing; a status-4
            // download with no known total adds appBytes.
            if (!downloadMap.containsKey(info.appPackageName)) {
                totalSize += info.appBytes;
            } else {
                AppInfo d = downloadMap.get(info.appPackageName);
                if (d.downloadStatus != 4) {
                    continue;
                }
                if (d.downloadTotalBytes > 0) {
                    totalSize = totalSize + d.downloadTotalBytes
                            - d.downloadCurrentBytes;
                } else {
                    totalSize += info.appBytes;
                }
            }
        }

        // A negative total, possible when current bytes exceed total bytes, is returned as 0.
        return totalSize >= 0 ? totalSize : 0;
    }

    public void installGmsApps() {
        final Context context = BaseApplication.getInstance();
        boolean isGMSInstalled = StoreUtils.isGoogleServicesInstalled(context);
        // Acts only when a GMS download is pending and GMS is not yet installed: every
        // downloadCache entry needing GMS is handed to the install service, then markGmsHandled is
        // called.
        if (AutoUpdateUtils.isGmsDownloadPending() && !isGMSInstalled) {
            Iterator<AppInfo> iterator = downloadCache.apps.values().iterator();
            synchronized (downloadCache.apps) {
                while (iterator.hasNext()) {
                    AppInfo task = iterator.next();
                    if (task.isNeedGMS) {
                        startInstallService(context, task);
                    }
                }
            }
            AutoUpdateUtils.markGmsHandled();
        }
    }

    @Override
    public void onCacheUpdated() {
        // Dropping a pending 702 first means only the newest count reaches the launcher badge when
        // updates change quickly.
        if (handler.hasMessages(702)) {
            handler.removeMessages(702);
        }

        // An empty updateCache reports 0 without calling the filter; otherwise the count is the
        // size of the UPDATE subset, so hidden or filtered updates are not counted.
        if (updateCache.apps.isEmpty()) {
            notifyUpdateCount(0);
        } else {
            ArrayList<AppInfo> list = AutoUpdateUtils
                    .filterUpdatableApps(updateCache.apps, "UPDATE");

            notifyUpdateCount(list.size());
        }
    }

    public void removeMyApp(String packageName) {
        // Null or empty names are ignored.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        removeCache.apps.remove(packageName);
    }

    public void postDownloadStatusUpdate(AppInfo info) {
        // Message 104 on the download worker copies the status into the cached downloading app
        // when it differs and then starts the next download.
        downloadCache.handler.obtainMessage(104, info)
                .sendToTarget();
    }

    /**
     * Moves a download into the failed cache. The error must be -4 or 1006; any other code throws
     * IllegalStateException after the task removal and the progress, id and status reset, leaving
     * the app in taskCache and downloadCache.
     */
    public void addFailedDownload(AppInfo info, int error) {
        if (info == null) {
            return;
        }
        LogUtils.debug("add failed cache, code: " + error);
        // remove the download task if found
        try {
            // A failure to remove the download task is printed and ignored, so the move to the
            // failed cache still goes ahead.
            DownloadController.getInstance().removeDownloadTasks(true, new long[] {
                info.downloadId
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.downloadProgress = 0.0d;
        info.downloadId = 0;
        info.downloadStatus = 16;
        if (error != -4 && error != 1006) {
            throw new IllegalStateException("unknown failed code: " + error);
        }
        info.pauseCode = error;
        // move the app from the task and download caches to the failed cache
        taskCache.remove(info.appPackageName);
        downloadCache.apps.remove(info.appPackageName);
        removedCache.apps.put(info.appPackageName, info);
        notifyCacheChanged();
        DataBaseManager.DownloadInfoTable.addDownloadTask(info);
    }

    /**
     * Reads auto_update_pkg and returns auto_update_progress for it; a null or empty Bundle, or an
     * empty package name, gives null instead of a Bundle.
     */
    public Bundle getAutoUpdateProgress(Bundle params) {
        if (params == null || params.isEmpty()) {
            LogUtils.debug("Bundle is null:" + params);
            return null;
        }

        final String pkg = params.getString("auto_update_pkg");
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }

        AppInfo info = downloadCache.apps.get(pkg);

        Bundle update = new Bundle();
        // A package not in downloadCache reports 100; otherwise the progress is cut to an int, so
        // 42.9 becomes 42.
        if (info == null) {
            update.putInt("auto_update_progress", 100);
        } else {
            update.putInt("auto_update_progress", (int)info.downloadProgress);
        }
        return update;
    }

    public final void notifyUpdateCount(int count) {
        // Example: counts 3, 3, 5 after the initial -1 send a delayed 702 for each call when the
        // setting allows, but refresh the tab badge only twice, for 3 and for 5.
        LogUtils.info("updateCache size:" + updateCache.apps.size() + "| count:" + count + "/"
                + lastUpdateCount);
        // The launcher badge goes through SubscriptHandler 1000 ms later; onCacheUpdated removes a
        // pending 702 before calling here.
        if (AppSettings.isShowUpdateCount(BaseApplication.getInstance())) {
            Message msg = Message.obtain();
            msg.what = 702;
            msg.arg1 = count;
            handler.sendMessageDelayed(msg, 1000L);
        }
        if (count != lastUpdateCount) {
            lastUpdateCount = count;
            StoreUtils.sendTabBadgeUpdate();
        }
    }

    @Override
    public ArrayList<AppInfo> removeApps(ArrayList<AppInfo> array) {
        // The base removal returns the apps it removed; their download-task rows are deleted only
        // when that list is non-empty, and the next download starts at once if
        // canStartNextDownload allows.
        array = super.removeApps(array);
        if (array != null && array.size() > 0) {
            DataBaseManager.DownloadInfoTable.removeDownloadTask(array);
        }
        if (canStartNextDownload(false, true)) {
            scheduleNextDownload(0L);
        }

        // Callers always get null, whatever was removed.
        return null;
    }

    public final void startInstallService(Context context, AppInfo info) {
        // The install service gets the app under download_info and error_code -999.
        final Intent serviceIntent = new Intent(context, AppsInstallService.class);
        serviceIntent.putExtra("download_info", info);
        serviceIntent.putExtra("error_code", -999);
        context.startService(serviceIntent);
    }

    /**
     * Inner, non-static worker so it can use the manager's caches and helpers directly. The
     * constructor uses it for all nine caches, so one dispatchMessage serves every code; the
     * worker a sender picks decides which thread runs the work.
     */
    public class CacheSyncWorker extends CacheWorker {

        /**
         * Clears a package from the update, download, Wi-Fi, installed and local-online caches,
         * refreshes counts and listeners, and then deletes its installed row, my-apps row and
         * notification on a new thread so the caller does not wait for the database.
         */
        @Override
        public void sendCommand(final String packageName) {
            if (updateCache.apps.containsKey(packageName)) {
                onPackageRemoved(packageName);
                LogUtils.debug("removeInstalledCache contained in UpdateDataCache with pkgName:" + packageName);
            }
            if (downloadCache.apps.containsKey(packageName)) {
                // onTaskChanged sends the entry on as message 103, so the download removal runs on
                // the download worker.
                onTaskChanged(downloadCache.apps.get(packageName));
                LogUtils.debug("removeInstalledCache contained in mDownloadDataCache with pkgName:" + packageName);
            }
            AppInfo info = queuedCache.apps.get(packageName);
            if (info != null) {
                removeWifiApp(info);
            }
            if (installedCache.apps.remove(packageName) != null) {
                LogUtils.debug("removeInstalledCache contained in mInstalledDataCache with pkgName:" + packageName);
            }
            if (myAppsCache.apps.remove(packageName) != null) {
                LogUtils.debug("removeInstalledCache in mLocalAppsOnLineDataCache :" + packageName);
            }
            onCacheUpdated();
            notifyCacheChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppDbUtils.removeInstalledApp(BaseApplication.getInstance(), packageName);
                    DataBaseManager.MyAppsTable.deleteApp(packageName);
                    NotificationHelper.getInstance().cancelNotification(packageName);
                }
            }).start();
        }

        /**
         * Sends the installed apps to the server and applies the update list it returns. The apps
         * come from installedCache, or from the installed table while the cache is still empty; a
         * null or empty command is reported as AppStoreGlobalReceiver.
         */
        public final void fetchUpdateData(String command) {
            String source = TextUtils.isEmpty(command) ? "AppStoreGlobalReceiver" : command;
            List<AppInfo> list = installedCache.apps.isEmpty()
                    ? AutoUpdateUtils.collectAppsToUpdate(AppDbUtils.getInstalledApps(BaseApplication.getInstance()), true)
                    : AutoUpdateUtils.collectAppsToUpdate(installedCache.apps, true);
            // The sync time is stored before the request, so it records attempts whether or not
            // they succeed.
            PreferenceHelper.getInstance().putLong("last_update_sync_time", System.currentTimeMillis(), null,
                    BaseApplication.getInstance());
            CommonAPIHelper.reportUpdates(2, list, new FetchDataCallBack() {

                @Override
                public void onFetchDataFailed(int requestId, Throwable error, final String body,
                        Object userData) {
                    // Both callbacks post to the update worker, so updateCache changes happen on
                    // that worker's thread.
                    updateCache.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtils.logMessage("onFetchDataFailed data--->" + body);
                            // A failed request marks UPDATE unloaded and falls back to the stored
                            // update apps, then still schedules auto-update.
                            markUnloaded("UPDATE");
                            updateCache.apps.clear();
                            updateCache.apps.putAll(DataBaseManager.MyAppsTable.getAllUpdateApps());
                            onCacheUpdated();
                            AutoUpdateUtils.scheduleAutoUpdate();
                        }
                    });
                }

                @Override
                public void onFetchDataSuccess(final int requestId, final int statusCode,
                        final String body, Object userData, final String url) {
                    updateCache.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtils.logMessage("update data--->" + statusCode + " | " + body);
                            // For statusCode 1006007, the server data is ignored and the DB copy is
                            // restored.
                            if (statusCode == 1006007) {
                                updateCache.apps.clear();
                                updateCache.apps.putAll(DataBaseManager.MyAppsTable.getAllUpdateApps());
                            } else {
                                // The parsed map can be null or empty; that only changes what is
                                // logged before it goes to syncUpdateCache.
                                Map<String, AppInfo> infos = AppJsonParser.parseAppMapWithContext(requestId, body, url);
                                if (infos != null && !infos.isEmpty()) {
                                    LogUtils.logMessage("update size--->" + infos.size());
                                } else {
                                    LogUtils.logMessage("update data--->" + body);
                                }
                                // Each auto-update app is reported and its download started;
                                // startDownload receives true only for the source
                                // sys_app_silence_mobile.
                                for (AppInfo info : AppJsonParser.parseAutoUpdateApps(requestId, body, url)) {
                                    CommonAPIHelper.reportAppStatus(info);
                                    DownloadHelper.startDownload(BaseApplication.getInstance(), info,
                                            Objects.equals(info.appSource, "sys_app_silence_mobile"));
                                }
                                syncUpdateCache(infos);
                            }
                            // These steps run for both branches, so UPDATE is marked loaded and
                            // AddUpdateEvent posted even when the stored copy was restored.
                            onCacheUpdated();
                            AutoUpdateUtils.sendUpdateNotification();
                            markLoaded("UPDATE");
                            EventBus.getDefault().post(new AddUpdateEvent());
                            AutoUpdateUtils.scheduleAutoUpdate();
                        }
                    });
                }
            }, source);
        }

        /**
         * Replaces my apps with the server list on the my-apps worker's thread, stores it and
         * posts AccountAppsEvent; a failed request only marks MYAPPS unloaded and notifies
         * listeners.
         */
        public final void fetchMyApps() {
            CommonAPIHelper.fetchUpdateList(new FetchDataCallBack() {
                @Override
                public void onFetchDataSuccess(final int requestId, final int statusCode,
                        final String body, final Object userData, final String url) {
                    removeCache.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            removeCache.apps.clear();
                            removeCache.apps.putAll(AppJsonParser.parseAppMapWithContext(requestId, body, url));
                            // This hard-coded package is taken back out through deleteMyApps,
                            // which also handles it locally or on the server, before the rest is
                            // stored.
                            if (removeCache.apps.containsKey("com.mitara.googleinstaller")) {
                                ArrayList<AppInfo> array = new ArrayList<AppInfo>();
                                array.add(removeCache.apps.get("com.mitara.googleinstaller"));
                                deleteMyApps(array);
                            }
                            AppDbUtils.initMyApps(removeCache.apps, BaseApplication.getInstance(), true);
                            markLoaded("MYAPPS");
                            notifyCacheChanged();

                            EventBus.getDefault().post(new AccountAppsEvent(true));
                        }});
                }

                @Override
                public void onFetchDataFailed(int requestId, Throwable error, String body,
                        Object userData) {
                    removeCache.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            markUnloaded("MYAPPS");
                            notifyCacheChanged();
                        }
                    });
                }
            });
        }

        /**
         * Replaces collections with the server list. Unlike the other fetches, the result is
         * applied inside the callback, not posted to a worker handler; failure marks COLLECT
         * unloaded, sets the report state to true and posts CollectEvent(2).
         */
        public final void fetchCollections() {
            CommonAPIHelper
                    .fetchUpdateCount(2, new FetchDataCallBack() {
                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, final Object userData, final String url) {
                            collectCache.apps.clear();
                            collectCache.apps.putAll(AppJsonParser.parseAppMapWithContext(requestId, body, url));
                            AppDbUtils.initCollections(collectCache.apps,
                                    BaseApplication.getInstance());
                            markLoaded("COLLECT");
                            EventBus.getDefault().post(new CollectEvent(1));
                        }

                        @Override
                        public void onFetchDataFailed(int requestId, Throwable error, String body,
                                Object userData) {
                            markUnloaded("COLLECT");
                            DataBaseManager.AccountCollectionsTable
                                    .updateCollectionsReportState(BaseApplication.getInstance(), true);
                            EventBus.getDefault().post(new CollectEvent(2));
                        }
                    });
        }

        public final void reloadWifiApps() {
            // Clearing first keeps deleted Wi-Fi rows from surviving in memory.
            queuedCache.apps.clear();
            Map<String, AppInfo> values = AppDbUtils.getWifiApps(BaseApplication.getInstance());
            queuedCache.apps.putAll(values);
        }

        /**
         * Reports my apps and records the result in the report state. On failure, error 1000004
         * also sends the invalid-dialog broadcast, and a 406 retry is queued 180000 ms later,
         * replacing any pending retry.
         */
        public final void reportMyAppsState() {
            CommonAPIHelper.reportMyApps(new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(final int requestId, final Throwable error,
                                final String body, final Object userData) {
                            DataBaseManager.AccountTable.updateMyAppsReportState(
                                    BaseApplication.getInstance(),
                                    false);
                            if (ServerErrorParser.parseError(BaseApplication.getInstance(), error, body)
                                    .getErrorCode() == 1000004) {
                                AutoUpdateUtils.sendInvalidDialogBroadcast();
                            }
                            if (removeCache.handler.hasMessages(406)) {
                                removeCache.handler.removeMessages(406);
                            }
                            removeCache.handler.sendMessageDelayed(removeCache.handler
                                    .obtainMessage(406), 180000L);
                        }

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, final Object userData, final String url) {
                            DataBaseManager.AccountTable.updateMyAppsReportState(
                                    BaseApplication.getInstance(),
                                    true);
                        }
                    });
        }

        /**
         * Same as reportMyAppsState but for collections: the report state is set, and failure
         * queues a 505 retry in 180000 ms with any pending one dropped.
         */
        public final void reportCollectionsState() {
            CommonAPIHelper.reportCollections(
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, final Object userData, final String url) {
                            DataBaseManager.AccountCollectionsTable
                                    .updateCollectionsReportState(BaseApplication.getInstance(), true);
                        }

                        @Override
                        public void onFetchDataFailed(final int requestId, final Throwable error,
                                final String body, final Object userData) {
                            DataBaseManager.AccountCollectionsTable
                                    .updateCollectionsReportState(BaseApplication.getInstance(), false);
                            if (ServerErrorParser.parseError(BaseApplication.getInstance(), error, body)
                                    .getErrorCode() == 1000004) {
                                AutoUpdateUtils.sendInvalidDialogBroadcast();
                            }
                            if (collectCache.handler
                                    .hasMessages(505)) {
                                collectCache.handler
                                        .removeMessages(505);
                            }
                            collectCache.handler.sendMessageDelayed(collectCache.handler
                                    .obtainMessage(505), 180000L);
                        }
                    });
        }

        /**
         * Sends the installed apps waiting for sync; an empty list sends nothing. Both callbacks
         * post to the local-online worker before touching caches.
         */
        public final void syncInstalledApps() {
            final ArrayList<AppInfo> installedApps = AppDbUtils.getInstalledSyncApps(BaseApplication.getInstance());
            if (installedApps.isEmpty()) {
                LogUtils.debug("sync Installed empty");
                return;
            }
            CommonAPIHelper.reportPackageNames(installedApps,
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(final int requestId, Throwable error,
                                String body, Object userData) {
                            myAppsCache.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    markUnloaded("LOCAL_APPS_ONLINE");
                                    LogUtils.debug("sync apps failed");
                                }});
                        }

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, Object userData, final String url) {
                            myAppsCache.handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    Map<String, AppInfo> infos = AppJsonParser.parseAppMapWithContext(requestId, body, url);
                                    // A null parse result returns before the rows are marked
                                    // synced.
                                    if (infos == null) {
                                        return;
                                    }
                                    if (!infos.isEmpty()) {
                                        mergeMyApps(infos);
                                        updateLocalCache(infos);
                                        notifyCacheChanged();
                                    }
                                    // Also runs for an empty result, so the sent rows are marked
                                    // synced even when the server matched none of them.
                                    AppDbUtils.updateSyncInstalledApps(
                                            BaseApplication.getInstance(), installedApps, true);
                                }});
                        }
                    });
        }

        /**
         * Reports my apps and, only after success, reloads the server list through fetchMyApps;
         * failure marks MYAPPS unloaded with no retry queued.
         */
        public final void reportMyAppsSynced() {
            CommonAPIHelper.reportMyApps(
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(int requestId, Throwable error, String body,
                                Object userData) {
                            removeCache.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    markUnloaded("MYAPPS");
                                    notifyCacheChanged();
                                }
                            });
                        }

                        @Override
                        public void onFetchDataSuccess(int requestId, int statusCode, String body,
                                Object userData, String url) {
                            DataBaseManager.AccountTable.updateMyAppsReportState(
                                    BaseApplication.getInstance(),
                                    true);
                            fetchMyApps();
                        }
                    });
        }

        /**
         * Removes from memory one app at a time, then deletes the rows in one call.
         */
        public final void removeWifiApps(ArrayList<AppInfo> list) {
            for (AppInfo appInfo : list) {
                queuedCache.apps.remove(appInfo.appPackageName);
            }
            AppDbUtils.deleteWifiApps(list, BaseApplication.getInstance());
        }

        @Override
        public void refresh() {
            // Collections are reported first and fetched only after the report succeeds, so local
            // changes are sent before the list is replaced.
            CommonAPIHelper.reportCollections(
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(int requestId, Throwable error,
                                String body, Object userData) {
                            collectCache.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    markUnloaded("COLLECT");
                                    notifyCacheChanged();
                                }
                            });
                        }

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, final Object userData, final String url) {
                            fetchCollections();
                        }
                    });
        }

        @Override
        public void dispatchMessage(final Message msg) {
            // Maps message codes to methods; unknown codes are ignored. Which thread runs a case
            // depends on the worker whose handler received it, e.g. 302 goes to the update worker.
            switch (msg.what) {
                case 502:
                    clearCollections();
                    break;

                case 400:
                    onInit();
                    break;

                case 503:
                    addCollection((AppInfo)msg.obj);
                    break;

                case 401:
                    // 401 carries the apps whose server-side delete succeeded; they are cleaned up
                    // locally without markDeleted, and the history flag is then cleared.
                    if (msg.obj instanceof ArrayList<?>) {
                        uploadLocalApps((ArrayList<AppInfo>)msg.obj, false);
                        setHistoryDeleted(false); // reset flag
                    }
                    break;

                case 406:
                    reportMyAppsState();
                    break;

                case 402:
                    clearMyApps();
                    break;

                case 504:
                    removeCollection((AppInfo)msg.obj);
                    break;

                case 505:
                    reportCollectionsState();
                    break;

                case 100:
                    loadDownloadCache();
                    break;

                case 302:
                    fetchUpdateData((String)msg.obj);
                    break;

                case 801:
                    processCheck(true, false);
                    break;

                case 901:
                    addWifiApp((AppInfo)msg.obj);
                    break;

                case 407:
                    reportMyAppsSynced();
                    break;

                case 105:
                    Object pkgObj = msg.obj;
                    // 105 needs a package name String; any other payload is logged and dropped.
                    if (pkgObj == null || !(pkgObj instanceof String)) {
                        LogUtils.info("HANDLER_WHAT_ADD_APP_INSTALLED_DB,params error");
                        return;
                    }
                    final AppInfo installed = installedCache.apps.get((String)pkgObj);
                    // The MD5 is read and the installed row written only if installedCache still
                    // holds the package when the message runs.
                    if (installed != null) {
                        installed.mBaseApkMd5 = StoreUtils.getPackageMd5(installed.appPackageName);
                        AppDbUtils.addInstalledApp(BaseApplication.getInstance(), installed);
                    } else {
                        LogUtils.info("HANDLER_WHAT_ADD_APP_INSTALLED_DB,app is not exist.");
                    }
                    break;

                case 802:
                    syncInstalledApps();
                    break;
                case 101:
                    reloadDownloadCache();
                    break;
                case 102:
                    DownloadHelper.downloadNext();
                    break;
                case 103:
                    removeApps((ArrayList<AppInfo>)msg.obj);
                    break;
                case 506:
                    refresh();
                    break;
                case 104:
                    // 104 copies only downloadStatus onto the cached downloading app; the next
                    // download is started whether or not one was found.
                    AppInfo remote = (AppInfo)msg.obj;
                    AppInfo local = getDownloadingApp(remote.appPackageName);
                    if (local != null) {
                        if (remote.downloadStatus != local.downloadStatus) {
                            local.downloadStatus = remote.downloadStatus;
                        }
                    }
                    DownloadHelper.downloadNext();
                    break;
                case 300:
                    AppInfo online = (AppInfo)msg.obj;
                    // The first time a package arrives it is added to the local-online cache and
                    // inserted into the installed and my-apps tables; later arrivals only update
                    // the my-apps row.
                    if (!myAppsCache.apps.containsKey(online.appPackageName)) {
                        myAppsCache.apps.put(online.appPackageName, online);
                        AppDbUtils.addInstalledApp(BaseApplication.getInstance(), online);
                        DataBaseManager.MyAppsTable.insert(online);
                    }
                    DataBaseManager.MyAppsTable.update(online);
                    onCacheUpdated();
                    EventBus.getDefault().post(new AddUpdateEvent(online.appPackageName));
                    break;
                case 409:
                    if (msg.obj instanceof ArrayList<?>) {
                        deleteMyApps((ArrayList<AppInfo>)msg.obj);
                    }
                    break;
                case 600:
                    updateAppScores((AppInfo)msg.obj);
                    break;
                case 900:
                    reloadWifiApps();
                    break;
                case 902:
                    removeWifiApp((AppInfo)msg.obj);
                    break;
                default:
                    break;
            }
        }

        public final void deleteMyApps(ArrayList<AppInfo> array) {
            if (array == null || array.isEmpty()) {
                LogUtils.debug("deleteMyAppsCache return");
                return;
            }

            // Apps leave my apps at once; then those still waiting to be reported are handled only
            // locally, and those already on the server are deleted remotely.
            for (AppInfo info : array) {
                removeCache.apps.remove(info.appPackageName);
            }
            notifyCacheChanged();

            ArrayList<AppInfo> pendingApps = new ArrayList<AppInfo>();
            ArrayList<AppInfo> syncedApps = new ArrayList<AppInfo>();
            splitReportedApps(array, pendingApps, syncedApps);
            uploadLocalApps(pendingApps, true);
            deleteRemoteMyApps(syncedApps);
        }

        public final void updateAppScores(AppInfo info) {
            String pkg = info.appPackageName;
            boolean updateChanged;
            // Update entries change only when the score differs, while my-apps and collection
            // entries are overwritten whenever present; the my-apps table is written for update or
            // my-apps changes, the collections table for collection changes.
            if (updateCache.apps.containsKey(pkg)
                    && updateCache.apps.get(pkg).appScores != info.appScores) {
                updateCache.apps.get(pkg).appScores = info.appScores;
                updateChanged = true;
            } else {
                updateChanged = false;
            }
            boolean myAppsChanged;
            if (removeCache.apps.containsKey(pkg)) {
                removeCache.apps.get(pkg).appScores = info.appScores;
                myAppsChanged = true;
            } else {
                myAppsChanged = false;
            }
            boolean collectChanged;
            if (collectCache.apps.containsKey(pkg)) {
                collectCache.apps.get(pkg).appScores = info.appScores;
                collectChanged = true;
            } else {
                collectChanged = false;
            }
            if (updateChanged || myAppsChanged || collectChanged) {
                notifyCacheChanged();
            }
            if (updateChanged || myAppsChanged) {
                AppDbUtils.updateMyAppScore(BaseApplication.getInstance(), pkg, info.appScores);
            }
            if (collectChanged) {
                AppDbUtils.updateCollectionScore(BaseApplication.getInstance(), pkg, info.appScores);
            }
        }

        /**
         * Memory is cleared and COLLECT marked unloaded before the table is cleared, so listeners
         * see the empty state first.
         */
        public final void clearCollections() {
            collectCache.apps.clear();
            markUnloaded("COLLECT");
            notifyCacheChanged();

            AppDbUtils.clearCollections(BaseApplication.getInstance());
        }

        /**
         * Used when a server-side delete fails with an error other than 1000004: drops the apps
         * from the Wi-Fi queue and deletes their my-apps rows with the flags false and true.
         */
        public final void saveNewLocalApps(ArrayList<AppInfo> array) {
            if (array == null || array.isEmpty()) {
                LogUtils.info("no local apps");
                return;
            }
            removeWifiApps(array);
            AppDbUtils.deleteMyApps(BaseApplication.getInstance(), array, false,
                    true);
        }

        public final void addWifiApp(AppInfo info) {
            // An existing Wi-Fi entry is kept; the row is still written through addWifiApp either
            // way.
            if (!queuedCache.apps.containsKey(info.appPackageName)) {
                queuedCache.apps.put(info.appPackageName, info);
            }
            notifyCacheChanged();

            AppDbUtils.addWifiApp(info, BaseApplication.getInstance());
        }

        public final void clearMyApps() {
            removeCache.apps.clear();
            markUnloaded("MYAPPS");
            notifyCacheChanged();

            AppDbUtils.clearMyApps(BaseApplication.getInstance());
        }

        public final void removeWifiApp(AppInfo info) {
            if (queuedCache.apps.containsKey(info.appPackageName)) {
                queuedCache.apps.remove(info.appPackageName);
            }
            AppDbUtils.deleteWifiApp(info, BaseApplication.getInstance());
        }

        /**
         * History-deleted is set before the request. Success sends 401 with the same list; error
         * 1000004 puts the apps back into my apps; other errors clear the flag, save the apps
         * locally and schedule a basic job.
         */
        public final void deleteRemoteMyApps(final ArrayList<AppInfo> array) {
            if (array == null || array.isEmpty()) {
                LogUtils.info("no remote apps");
                return;
            }
            setHistoryDeleted(true);
            CommonAPIHelper.reportAppsWithDefaultStatus(
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(final int requestId, final Throwable error,
                                final String body, final Object userData) {
                            if (ServerErrorParser.parseError(BaseApplication.getInstance(), error, body)
                                    .getErrorCode() == 1000004) {
                                AutoUpdateUtils.sendInvalidDialogBroadcast();
                                for (AppInfo info : array) {
                                    removeCache.apps.put(info.appPackageName, info);
                                }
                                notifyCacheChanged();
                                return;
                            }
                            setHistoryDeleted(false);
                            saveNewLocalApps(array);
                            LogUtils.debug("deleteMyAppsCache Failed:" + body);
                            JobScheduling.scheduleJob(JobScheduler2.createBasicJob());
                        }

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, final Object userData, final String url) {
                            removeCache.handler.sendMessage(removeCache.handler
                                    .obtainMessage(401, array));
                        }
                    },
                    array);
        }

        public final void removeCollection(AppInfo info) {
            String pkg = info.appPackageName;
            // The removed entry has isCollected cleared and takes isNeededSync from the argument
            // before it is written back through updateCollection.
            AppInfo removed = collectCache.apps.remove(pkg);
            if (removed != null) {
                removed.isCollected = false;
                if (info.isNeededSync) {
                    removed.isNeededSync = true;
                } else {
                    removed.isNeededSync = false;
                }
            }
            notifyCacheChanged();

            AppDbUtils.updateCollection(BaseApplication.getInstance(), removed);

            // A report (505) is queued 180000 ms ahead, replacing a pending one, so a burst of
            // changes leads to one report.
            if (collectCache.handler.hasMessages(505)) {
                collectCache.handler.removeMessages(505);
            }
            collectCache.handler.sendMessageDelayed(collectCache.handler
                    .obtainMessage(505), 180000L);
        }

        @Override
        public void onInit() {
            boolean hasDeleteMyAppsHistory = isHistoryDeleted();
            // The server list is fetched when history was deleted or MYAPPS is unloaded or still
            // loading; otherwise my apps are reloaded from the database. The flag is cleared and
            // MYAPPS marked loading before the request.
            if (hasDeleteMyAppsHistory || isUnloaded("MYAPPS") || isLoading("MYAPPS")) {
                setHistoryDeleted(false);
                markLoading("MYAPPS");
                // fetch remote history
                CommonAPIHelper.fetchUpdateList(new FetchDataCallBack() {
                    @Override
                    public void onFetchDataSuccess(final int requestId, final int statusCode,
                            final String body, final Object userData, final String url) {
                        removeCache.handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Map<String, AppInfo> infos = AppJsonParser.parseAppMapWithContext(requestId, body, url);
                                Map<String, AppInfo> pendingApps = DataBaseManager.AccountTable.getMyAppsToReport(BaseApplication.getInstance());
                                removeCache.apps.clear();
                                removeCache.apps.putAll(infos);
                                boolean needRepost = false;
                                // Apps still waiting to be reported are kept even when the server
                                // list lacks them, and a 406 report is queued 180000 ms ahead to
                                // send them.
                                Iterator<AppInfo> iterator = pendingApps.values().iterator();
                                while (iterator.hasNext()) {
                                    AppInfo info = iterator.next();
                                    if (!removeCache.apps.containsKey(info.appPackageName)) {
                                        removeCache.apps.put(info.appPackageName, info);
                                        needRepost = true;
                                    }
                                }
                                if (needRepost) {
                                    if (removeCache.handler.hasMessages(406)) {
                                        removeCache.handler.removeMessages(406);
                                    }
                                    removeCache.handler.sendMessageDelayed(removeCache.handler
                                            .obtainMessage(406), 180000L);
                                }
                                if (removeCache.apps.containsKey("com.mitara.googleinstaller")) {
                                    ArrayList<AppInfo> array = new ArrayList<AppInfo>();
                                    array.add(removeCache.apps.get("com.mitara.googleinstaller"));
                                    deleteMyApps(array);
                                }
                                AppDbUtils.initMyApps(removeCache.apps, BaseApplication.getInstance(), true);
                                markLoaded("MYAPPS");
                                notifyCacheChanged();

                                EventBus.getDefault().post(new AccountAppsEvent(true));
                            }});
                    }

                    @Override
                    public void onFetchDataFailed(final int requestId, Throwable error, String body,
                            Object userData) {
                        // fall back to the local history
                        removeCache.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                markUnloaded("MYAPPS");
                                removeCache.apps.clear();
                                removeCache.apps.putAll(AppDbUtils.getMyApps(BaseApplication.getInstance()));
                                notifyCacheChanged();
                            }});
                    }
                });
            } else {
                // just use local history
                removeCache.apps.clear();
                removeCache.apps.putAll(AppDbUtils.getMyApps(BaseApplication.getInstance()));
                notifyCacheChanged();
            }
        }

        @Override
        public void processCheck(boolean isReload, final boolean sendNoti) {
            // Without isReload, when LOCAL_APPS_ONLINE is neither unloaded nor loading, the update
            // and local-online caches are reloaded from the database and no request is sent.
            if (!isReload && !isUnloaded("LOCAL_APPS_ONLINE") &&
                    !isLoading("LOCAL_APPS_ONLINE")) {
                updateCache.apps.clear();
                updateCache.apps.putAll(DataBaseManager.MyAppsTable.getAllUpdateApps());
                myAppsCache.apps.clear();
                myAppsCache.apps.putAll(DataBaseManager.MyAppsTable.query((Map) null));
                notifyCacheChanged();

                EventBus.getDefault().post(new AddUpdateEvent());
                onCacheUpdated();
                if (sendNoti) {
                    AutoUpdateUtils.sendUpdateNotification();
                }
                LogUtils.warn("use local cache data:" + isReload);
                return;
            }
            markLoading("LOCAL_APPS_ONLINE");

            final Map<String, AppInfo> results = new HashMap<String, AppInfo>();
            // Later putAll calls win, so a package found in several caches is sent with its failed
            // entry over its download entry over its installed entry.
            results.putAll(new HashMap<String, AppInfo>(installedCache.apps));
            results.putAll(new HashMap<String, AppInfo>(downloadCache.apps));
            results.putAll(new HashMap<String, AppInfo>(removedCache.apps));
            final List<AppInfo> list = AutoUpdateUtils.collectAppsToUpdate(results, false);
            LogUtils.logMessage("fetch local installed apps faled.isReload = " + isReload + "/size = " + list.size());
            CommonAPIHelper.reportPackageNames(list,
                    new FetchDataCallBack() {

                        @Override
                        public void onFetchDataFailed(int requestId, Throwable error, String body,
                                Object userData) {
                            myAppsCache.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    markUnloaded("LOCAL_APPS_ONLINE");

                                    updateCache.apps.clear();
                                    updateCache.apps.putAll(DataBaseManager.MyAppsTable
                                            .getAllUpdateApps());
                                    myAppsCache.apps.clear();
                                    myAppsCache.apps.putAll(DataBaseManager.MyAppsTable
                                            .query((Map) null));
                                    notifyCacheChanged();
                                    EventBus.getDefault().post(new AddUpdateEvent());

                                    onCacheUpdated();
                                    if (sendNoti) {
                                        AutoUpdateUtils.sendUpdateNotification();
                                    }
                                }

                            });
                        }

                        @Override
                        public void onFetchDataSuccess(final int requestId, final int statusCode,
                                final String body, Object userData, final String url) {
                            myAppsCache.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Map<String, AppInfo> infos = AppJsonParser.parseAppMapWithContext(requestId, body, url);
                                    // Only installed apps found in the server reply enter the
                                    // local-online cache, each carrying appState from its
                                    // installed entry.
                                    if (infos != null) {
                                        // update installed state
                                        Map<String, AppInfo> target = new HashMap<String, AppInfo>();
                                        Iterator<AppInfo> iterator = installedCache.apps.values().iterator();
                                        while (iterator.hasNext()) {
                                            AppInfo item = iterator.next();
                                            AppInfo news = infos.get(item.appPackageName);
                                            if (news != null) {
                                                news.appState = item.appState;
                                                target.put(item.appPackageName, news);
                                            }
                                        }

                                        myAppsCache.apps.clear();
                                        myAppsCache.apps.putAll(target);

                                        mergeMyApps(target);
                                        syncLocalDb(target);

                                        // update downloading state
                                        List<AppInfo> descriptions = new ArrayList<AppInfo>();
                                        List<AppInfo> tasks = new ArrayList<AppInfo>();
                                        List<AppInfo> downloads = new ArrayList<AppInfo>(
                                                downloadCache.apps.values());
                                        downloads.addAll(removedCache.apps.values());
                                        // Server name, category and brief are copied into matching
                                        // download, task and failed entries; download entries are
                                        // saved as descriptions, task and failed entries as task
                                        // rows.
                                        for (AppInfo app : downloads) {
                                            AppInfo data = infos.get(app.appPackageName);
                                            if (data == null) {
                                                LogUtils.debug("no app data in server matched local download data: "
                                                        + app);
                                                continue;
                                            }

                                            AppInfo d = downloadCache.apps.get(data.appPackageName);
                                            if (d != null) {
                                                d.appName = data.appName;
                                                d.appCategoryName = data.appCategoryName;
                                                d.recmd_brief = data.recmd_brief;
                                                descriptions.add(d);
                                            }

                                            d = taskCache.get(data.appPackageName);
                                            if (d != null) {
                                                d.appName = data.appName;
                                                d.appCategoryName = data.appCategoryName;
                                                d.recmd_brief = data.recmd_brief;
                                                tasks.add(d);
                                            }

                                            d = removedCache.apps.get(data.appPackageName);
                                            if (d != null) {
                                                d.appName = data.appName;
                                                d.appCategoryName = data.appCategoryName;
                                                d.recmd_brief = data.recmd_brief;
                                                tasks.add(d);
                                            }
                                        }
                                        // If the task update throws, the descriptions are not
                                        // written; either exception is printed, and the caches and
                                        // the loaded mark are still updated.
                                        try {
                                            DataBaseManager.DownloadInfoTable.updateDownloadTask(tasks);
                                            DownloadDescriptionBuilder.getInstance()
                                                    .updateDescriptions(descriptions);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        } catch (OperationApplicationException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    onCacheUpdated();
                                    markLoaded("LOCAL_APPS_ONLINE");
                                    notifyCacheChanged();
                                    if (sendNoti) {
                                        AutoUpdateUtils.sendUpdateNotification();
                                    }
                                }});
                        }
                    }
                    );
        }

        /**
         * Records a package present on the device: it goes into installedCache and leaves the
         * download and update caches. A NameNotFoundException is printed, and the finally block
         * passes app, often null, to onTaskChanged, even after the early return.
         */
        @Override
        public void processCommand(String packageName) {
            AppInfo app = null;
            try {
                PackageInfo pack = BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
                AtomicBoolean flag = new AtomicBoolean();
                if (AutoUpdateUtils.shouldSkipPackage(pack, flag)) {
                    AppInfo info = new AppInfo();
                    info.appState = 128;
                    info.appPackageName = pack.packageName;
                    info.appVersionName = pack.versionName;
                    info.appVersionCode = pack.versionCode;
                    info.appFirstInstallTime = pack.firstInstallTime;
                    info.appLastUpdateTime = pack.lastUpdateTime;
                    // The download entry wins when both caches hold the package; both are removed
                    // either way.
                    if (downloadCache.apps.containsKey(packageName)) {
                        app = downloadCache.apps.get(packageName);
                    } else if (updateCache.apps.containsKey(packageName)) {
                        app = updateCache.apps.get(packageName);
                    }
                    downloadCache.apps.remove(packageName);
                    updateCache.apps.remove(packageName);
                    installedCache.apps.put(packageName, info);
                    if (flag.get()) {
                        info.mAppType = 3;
                        notifyCacheChanged();
                        LogUtils.debug("add system app:" + info.appPackageName
                                + ", appInfo: " + info.appVersionCode);
                    } else if (app != null) {
                        // A prior entry whose source is not local returns early, so no 105 message
                        // and no update-complete broadcast follow.
                        if (!TextUtils.equals(app.appSource, "local")) {
                            return;
                        }
                        app.isNeededSync = false;
                        Map<String, AppInfo> targets = new LinkedHashMap<String, AppInfo>();
                        app.mDiffMD5 = "";
                        app.mDiffDownloadUrl = "";
                        targets.put(app.appPackageName, app);
                        mergeMyApps(targets);
                        updateLocalCache(targets);
                        notifyCacheChanged();
                    } else {
                        // A package with no prior entry is marked for sync, and syncInstalledApps
                        // is scheduled three minutes ahead.
                        info.isNeededSync = true;
                        notifyCacheChanged();
                        scheduleInstalledSync();
                        LogUtils.debug("sync app:" + info.appPackageName + ", appInfo: "
                                + info.appVersionCode);
                    }
                    installedCache.handler.sendMessage(installedCache.handler
                            .obtainMessage(105, packageName));
                    // Only updated system apps get the update-complete broadcast, addressed to
                    // that package alone.
                    if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        Intent intent = new Intent("com.appstore.app.update.complete");
                        intent.setPackage(packageName);
                        BaseApplication.getInstance().sendBroadcast(intent);
                        LogUtils.debug("send Broadcast:" + packageName + ", appInfo: "
                                + info.appVersionCode);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                AppCacheManager.getInstance().onTaskChanged(app);
            }
        }

        /**
         * Runs only for a logged-in account and a non-empty map. Apps missing from the my-apps
         * table are marked isNeededSync, placed in front of the current my-apps entries, stored,
         * and reported through 406 after 180000 ms.
         */
        public final void mergeMyApps(final Map<String, AppInfo> infos) {
            if (!AccountDataCache.getInstance().isLogin()) {
                return;
            }
            if (infos == null || infos.isEmpty()) {
                return;
            }

            Map<String, AppInfo> mueds = new LinkedHashMap<String, AppInfo>();
            Map<String, AppInfo> targets = AppDbUtils.getMyApps(BaseApplication.getInstance());
            Map<String, AppInfo> tmps = new LinkedHashMap<String, AppInfo>(); // ordered
            Iterator<AppInfo> iterator = infos.values().iterator();
            while (iterator.hasNext()) {
                AppInfo old = iterator.next();
                if (!targets.containsKey(old.appPackageName)) {
                    old.isNeededSync = true;
                    tmps.put(old.appPackageName, old);
                    mueds.put(old.appPackageName, old);
                }
            }
            // Existing entries overwrite new ones for the same package but the LinkedHashMap keeps
            // insertion order; example: new A and B with current C gives A, B, C.
            synchronized (removeCache.apps) {
                tmps.putAll(removeCache.apps);
                removeCache.apps.clear();
                removeCache.apps.putAll(tmps);
            }
            AppDbUtils.initMyApps(mueds, BaseApplication.getInstance(), false);
            if (removeCache.handler.hasMessages(406)) {
                removeCache.handler.removeMessages(406);
            }
            removeCache.handler.sendMessageDelayed(removeCache.handler
                    .obtainMessage(406), 180000L);
        }

        /**
         * Removes apps from my apps and the Wi-Fi queue, then deletes their my-apps rows with the
         * flags true and false.
         */
        @Override
        public void processList(ArrayList<AppInfo> array) {
            if (array == null || array.isEmpty()) {
                LogUtils.debug("deleteMyAppsCache return" + array);
                return;
            }
            for (AppInfo list : array) {
                removeCache.apps.remove(list.appPackageName);
            }
            notifyCacheChanged();

            removeWifiApps(array);

            AppDbUtils.deleteMyApps(BaseApplication.getInstance(), array, true,
                    false);
        }

        public final void splitReportedApps(List<AppInfo> lists, List<AppInfo> pending,
                List<AppInfo> synced) {
            if (lists == null || lists.isEmpty()) {
                return;
            }

            if (pending == null) {
                pending = new ArrayList<AppInfo>();
            }
            if (synced == null) {
                synced = new ArrayList<AppInfo>();
            }
            // Apps in the to-report table go to pending, all others to synced; the lists passed in
            // are filled in place.
            Map<String, AppInfo> pendingInfos = DataBaseManager.AccountTable
                    .getMyAppsToReport(BaseApplication.getInstance());
            for (AppInfo info : lists) {
                if (pendingInfos.containsKey(info.appPackageName)) {
                    pending.add(info);
                } else {
                    synced.add(info);
                }
            }
        }

        /**
         * The downloadId is copied from the live download so that cancelSelected can stop it.
         * markDeleted is passed through unchanged to deleteMyApps.
         */
        public final void uploadLocalApps(final ArrayList<AppInfo> array, final boolean markDeleted) {
            if (array == null || array.isEmpty()) {
                LogUtils.info("no local apps");
                return;
            }
            for (AppInfo info : array) {
                AppInfo cached = AppCacheManager.getInstance().getDownloadingApp(
                        info.appPackageName);
                if (cached != null) {
                    info.downloadId = cached.downloadId;
                }
            }
            // The cancel runs before the rows are deleted, using the downloadIds copied above.
            DownloadHelper.cancelSelected(BaseApplication.getInstance(), array);
            removeWifiApps(array);
            AppDbUtils.deleteMyApps(BaseApplication.getInstance(), array, false, markDeleted);
        }

        /**
         * A new collection is placed first by building a LinkedHashMap of the app followed by the
         * current entries and reloading the cache from it; an existing entry keeps its place.
         */
        public final void addCollection(AppInfo info) {
            if (info != null) {
                info.isCollected = true;
            }
            if (!collectCache.apps.containsKey(info.appPackageName)) {
                Map<String, AppInfo> map = new LinkedHashMap<String, AppInfo>();
                map.put(info.appPackageName, info);
                map.putAll(collectCache.apps); // add the new collect in front
                collectCache.apps.clear();
                collectCache.apps.putAll(map);
            }
            notifyCacheChanged();

            AppDbUtils.updateCollection(BaseApplication.getInstance(), info);

            if (collectCache.handler.hasMessages(505)) {
                collectCache.handler.removeMessages(505);
            }
            // A report (505) is queued 180000 ms ahead, replacing any pending one.
            collectCache.handler.sendMessageDelayed(collectCache.handler
                    .obtainMessage(505), 180000L);
        }
    }

    @Override
    public void initCache() {
    }

    /** True while the package is one of my apps (the account's apps) still to be installed. */
    public boolean isPendingInstall(String packageName) {
        return removeCache.apps.containsKey(packageName);
    }

    /** True when the package has an update whose version the user did not hide. */
    public boolean canUpdate(String packageName) {
        AppInfo update = updateCache.apps.get(packageName);
        // Example: hideVersionCode 10 with appVersionCode 12 gives true; 12 and 12 gives false; a
        // package without an update entry gives false.
        return update != null && update.hideVersionCode < update.appVersionCode;
    }

    /** Takes account apps that another store reported into my apps. */
    public void syncMyApps(ArrayList<AppInfo> apps, boolean notify) {
        // A LinkedHashMap keeps the list order, and a later entry for the same package replaces
        // the earlier one.
        Map<String, AppInfo> infos = new LinkedHashMap<String, AppInfo>();
        for (AppInfo app : apps) {
            infos.put(app.appPackageName, app);
        }
        ((CacheSyncWorker) removeCache).mergeMyApps(infos);
        if (notify) {
            notifyCacheChanged();
        }
    }
}
