/*
 * Keeps in-memory maps of apps by package name: download tasks, tracked downloads, installed,
 * update, queued, hidden, removed, collected and "my apps" entries. It mirrors changes into the
 * DataBaseManager tables. Most maps belong to CacheWorker instances, each with its own
 * HandlerThread; the scheduling methods post numbered messages to those workers, and the
 * subclass's dispatchMessage decides what each message does. addDownloadTasks,
 * updateDownloadStatus, removeApps and refreshDownloads keep taskCache and downloadCache.apps in
 * step, then report through notifyCacheChanged, onDataChanged or onCacheUpdated. Every worker
 * field starts null and nothing here assigns one, so each must be set before the methods that read
 * it run.
 */
package com.mitara.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.download.DownloadController;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.util.AppConstants;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.common.eventbus.AddUpdateEvent;
import com.mitara.common.eventbus.CollectEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据缓存
 */
public abstract class CommonCache extends Observable {
    /**
     * Task records keyed by package name. The LinkedHashMap keeps first-insertion order even when
     * a key is put again, so getNextPendingApp walks tasks in the order they were first added.
     * Iterating its views still needs the map's own lock, which is why refreshDownloads copies it
     * inside synchronized(taskCache).
     */
    public Map<String, AppInfo> taskCache = Collections.synchronizedMap(new LinkedHashMap<String, AppInfo>());
    /**
     * Tracked downloads. Its handler takes messages 100, 101 and 102 from the scheduling methods.
     * Its apps map is consulted first by findApp, getAppStatus, getRemainingBytes and the
     * download-state checks.
     */
    public CommonCache.CacheWorker downloadCache = null;
    /**
     * Its apps map acts as the set of packages on the device. updateLocalCache skips packages
     * missing from it, and getRemainingBytes returns 0 when the version here is already high
     * enough. It also handles removeTask and cancelDownload.
     */
    public CommonCache.CacheWorker installedCache = null;
    /**
     * Receives message 300 from markUpdateAvailable. syncUpdateCache clears its apps and rebuilds
     * them, while reloadUpdateCache and syncLocalDb only add to them.
     */
    public CommonCache.CacheWorker updateCache = null;
    /**
     * Its handler takes messages 407 and 409. Its apps map is the default list in getTotalBytes
     * and the source for countPendingInstalls.
     */
    public CommonCache.CacheWorker removeCache = null;
    /**
     * Receives message 503 from addCollect and 504 from removeCollect; isCollected reads its keys.
     */
    public CommonCache.CacheWorker collectCache = null;
    /**
     * findApp stamps appState 4 on any entry it returns from this map.
     */
    public CommonCache.CacheWorker queuedCache = null;
    /**
     * Mirrors MyAppsTable: reloadUpdateCache replaces its contents from the table, and
     * scheduleInstalledCheck posts 801 to its handler.
     */
    public CommonCache.CacheWorker myAppsCache = null;
    /**
     * The only worker that isHidden checks for null before use.
     */
    public CommonCache.CacheWorker hiddenCache = null;
    /**
     * addDownloadTasks and removeApps both drop entries from this map. getAppStatus reports 16 for
     * any package still in it that has no tracked download.
     */
    public CommonCache.CacheWorker removedCache = null;
    /**
     * requestRefresh posts 700 here and does nothing while it is null.
     */
    public Handler handler = null;
    /**
     * Serializes reloadDownloadCache, so two reloads never clear and refill downloadCache.apps at
     * the same time.
     */
    public Object lock = new Object();

    public abstract void initCache();

    public abstract void onCacheUpdated();

    /**
     * getAppState falls back to this only when isInstalled is false, and returns 128 when it
     * holds.
     */
    public abstract boolean isUpdateApplied(String packageName);

    public abstract void onTaskRemoved(AppInfo info);

    public abstract void onTaskChanged(AppInfo info);

    public abstract List<AppInfo> getTasksByPackage(String packageName);

    public abstract void onTaskAdded(AppInfo info);

    public abstract void onPackageRemoved(String packageName);

    /**
     * Checked first by getAppState; true yields 64 regardless of any other state.
     */
    public abstract boolean isInstalled(String packageName);

    public abstract long getTotalSize();

    public abstract void onStart();

    public abstract void onStop();

    /**
     * 缓存CACHE
     */
    public abstract static class CacheWorker {
        /**
         * Stays null until startThread runs; the cache methods read this map directly.
         */
        public Map<String, AppInfo> apps = null;
        public HandlerThread thread = null;
        public Handler handler = null;

        /**
         * Must run before handler or apps is used. It creates the synchronized map, then the
         * thread, then the handler. Calling it again replaces the map, thread and handler.
         */
        public void startThread(String name) {
            this.apps = Collections.synchronizedMap(new LinkedHashMap());
            this.thread = new HandlerThread(name);
            // The thread must be started before getLooper; HandlerThread.getLooper returns null
            // for a thread that was never started.
            this.thread.start();
            // The Handler is bound to the worker's Looper, so every message sent to it runs on
            // that thread, not the caller's.
            this.handler = new Handler(this.thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Each message goes to the subclass, which owns the meaning of the numeric
                    // message codes.
                    CacheWorker.this.dispatchMessage(msg);
                }
            };
        }

        /**
         * removeTasks calls this directly on the caller's thread when isImmediate is true.
         */
        public abstract void processList(ArrayList<AppInfo> collectList);

        /**
         * cancelDownload calls this on installedCache and then fires onDataChanged.
         */
        public abstract void processCommand(String packageName);

        /**
         * removeTask calls this on installedCache.
         */
        public abstract void sendCommand(String packageName);

        /**
         * syncInstalledApps calls this on collectCache when the sync timestamp has expired.
         */
        public abstract void refresh();

        /**
         * syncInstalledApps passes true for the first argument only when myAppsCache.apps is
         * empty.
         */
        public abstract void processCheck(boolean installedApp, boolean showToast);

        public abstract void dispatchMessage(Message msg);

        /**
         * syncInstalledApps calls this on removeCache when a user is logged in and that cache is
         * empty.
         */
        public abstract void onInit();
    }

    /**
     * 从taskCache获取信息
     */
    public AppInfo getCachedApp(String packageName) {
        // Returns null when no task is recorded; filterByOwner relies on that to skip untracked
        // packages.
        return this.taskCache.get(packageName);
    }

    /**
     * 获取已经下载缓存
     */
    public AppInfo getDownloadingApp(String packageName) {
        // Returns null for a package that is not tracked, whatever its taskCache state.
        return this.downloadCache.apps.get(packageName);
    }

    /**
     * 是否下载
     */
    public boolean isDownloading(String packageName) {
        AppInfo app = this.downloadCache.apps.get(packageName);
        // Status 4 is excluded, so any tracked entry in another status counts. For example, status
        // 2 gives true, status 4 gives false, and an untracked package gives false.
        return app != null && app.downloadStatus != 4;
    }

    public boolean isInstalling(String packageName) {
        AppInfo app = this.downloadCache.apps.get(packageName);
        // Exact complement of isDownloading for tracked packages; an untracked package is false
        // for both.
        return app != null && app.downloadStatus == 4;
    }

    /**
     * 获取已完成的状态
     */
    public ArrayList<AppInfo> getCompletedDownloads() {
        ArrayList<AppInfo> completedDownloads = new ArrayList<>();
        // Returns an empty list, never null, when the worker is unset or has nothing tracked.
        if (this.downloadCache != null && !this.downloadCache.apps.isEmpty()) {
            // Iterating a Collections.synchronizedMap view requires holding the map's lock by
            // hand; otherwise concurrent puts can throw ConcurrentModificationException.
            synchronized (this.downloadCache.apps) {
                for (AppInfo app : this.downloadCache.apps.values()) {
                    // Keeps only status 8 entries whose notifyPkgName equals this app's package
                    // name. Entries aimed at another package are left out.
                    if (app.downloadStatus == 8 && TextUtils.equals(app.notifyPkgName, BaseApplication.getInstance().getPackageName())) {
                        completedDownloads.add(app);
                    }
                }
            }
        }
        return completedDownloads;
    }

    /**
     * 从各缓存中查找应用
     */
    public AppInfo findApp(String packageName) {
        // Lookup order is download, queued, update, then installed. A package in both queuedCache
        // and updateCache therefore comes back from the queued map with appState 4.
        if (this.downloadCache.apps.containsKey(packageName)) {
            return this.downloadCache.apps.get(packageName);
        } else if (this.queuedCache.apps.containsKey(packageName)) {
            AppInfo app = this.queuedCache.apps.get(packageName);
            if (app != null) {
                // This changes the shared cached object itself, so every holder of that instance
                // sees the new appState.
                app.appState = 4;
            }
            return app;
        } else if (this.updateCache.apps.containsKey(packageName)) {
            AppInfo finalApp = this.updateCache.apps.get(packageName);
            if (finalApp != null) {
                // Also mutates the cached update entry in place, forcing appState to 64.
                finalApp.appState = 64;
            }
            return finalApp;
        } else {
            // Returns null when the package is in none of the four maps.
            return this.installedCache.apps.containsKey(packageName) ? this.installedCache.apps.get(packageName) : null;
        }
    }

    /**
     * 是否在下载缓存
     */
    public boolean containsDownload(String packageName) {
        return this.downloadCache.apps.containsKey(packageName);
    }

    public boolean isDownloadTracked(String packageName) {
        // Same check as containsDownload; getAppStatus goes through this one.
        return this.downloadCache.apps.containsKey(packageName);
    }

    public boolean isHidden(String packageName) {
        // Null or empty package names return false without touching any cache.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (this.hiddenCache != null) {
            Map<String, AppInfo> apps = this.hiddenCache.apps;
            return apps != null && apps.containsKey(packageName);
        } else {
            return false;
        }
    }

    public boolean isRemoved(String packageName) {
        // Unlike isHidden, this reads removedCache.apps without a null check.
        return this.removedCache.apps.containsKey(packageName);
    }

    /**
     * 删除列表信息
     */
    public void removeApp(AppInfo installedApp) {
        // Wraps a single app so it goes through the batch path; the list removeApps returns is
        // discarded.
        ArrayList<AppInfo> appList = new ArrayList<>();
        appList.add(installedApp);
        this.removeApps(appList);
    }

    /**
     * 从缓存中删除
     */
    public ArrayList<AppInfo> removeApps(ArrayList<AppInfo> appList) {
        // A null or empty list is logged and returns null, not an empty list.
        if (appList != null && !appList.isEmpty()) {
            List<Long> downloadTasks = new ArrayList<>();
            // First pass: collect the download ids greater than 0 from the non-null entries so
            // they can be cancelled in one call.
            Iterator appIterator = appList.iterator();

            // The outer loop only ends through the return in the second pass; each do-while skips
            // null entries.
            while (true) {
                AppInfo comparedApp;
                do {
                    if (!appIterator.hasNext()) {
                        if (downloadTasks.size() > 0) {
                            // Copies the boxed ids into the primitive array that
                            // removeDownloadTasks takes.
                            long[] removeTaskIds = new long[downloadTasks.size()];

                            for (int i = 0; i < downloadTasks.size(); ++i) {
                                removeTaskIds[i] = downloadTasks.get(i);
                            }

                            try {
                                // Download tasks are removed first. If this throws, the trace is
                                // printed and the cache cleanup below still runs.
                                DownloadController.getInstance().removeDownloadTasks(true, removeTaskIds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Second pass: drop each app from downloadCache, taskCache and
                        // removedCache. installedCache and updateCache are not touched.
                        ArrayList<AppInfo> removeApps = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        Iterator<AppInfo> iterator = appList.iterator();

                        while (true) {
                            AppInfo removeApp;
                            do {
                                if (!iterator.hasNext()) {
                                    LogUtils.logMessage("remove cache:" + sb.toString());
                                    // Observers are told first, then the subclass through
                                    // onDataChanged. The returned list holds the non-null inputs
                                    // in their original order.
                                    this.notifyCacheChanged();
                                    this.onDataChanged();
                                    return removeApps;
                                }

                                removeApp = iterator.next();
                            } while (removeApp == null);

                            removeApps.add(removeApp);
                            this.downloadCache.apps.remove(removeApp.appPackageName);
                            this.taskCache.remove(removeApp.appPackageName);
                            this.removedCache.apps.remove(removeApp.appPackageName);
                            // Builds one log line per batch, e.g.
                            // "[Foo,download_id:7][Bar,download_id:0]".
                            sb.append("[" + removeApp.appName + ",download_id:" + removeApp.downloadId + "]");
                        }
                    }

                    comparedApp = (AppInfo) appIterator.next();
                } while (comparedApp == null);

                if (comparedApp.downloadId > 0L) {
                    downloadTasks.add(comparedApp.downloadId);
                }
            }
        } else {
            LogUtils.debug("imput params error");
            return null;
        }
    }

    /**
     * 更新本地缓存
     */
    public void updateLocalCache(Map<String, AppInfo> info) {
        Map<String, AppInfo> updateList = new LinkedHashMap<>();
        Map<String, AppInfo> insertList = new LinkedHashMap<>();
        // Runs only over the reported values. An empty map produces no database write and no
        // onCacheUpdated call.
        Iterator appIterator = info.values().iterator();

        while (true) {
            while (appIterator.hasNext()) {
                AppInfo reportedApp = (AppInfo) appIterator.next();
                // Provides the device version used when the package has no "my apps" record yet.
                AppInfo localApp = this.installedCache.apps.get(reportedApp.appPackageName);
                // A reported package that is not installed is skipped, and the remaining entries
                // are still handled.
                if (localApp == null) {
                    LogUtils.logMessage("no installed." + reportedApp.appPackageName);
                    continue;
                }

                // An existing "my apps" record decides between update and insert, and supplies the
                // version to compare with.
                AppInfo updateApp = this.myAppsCache.apps.get(reportedApp.appPackageName);
                if (updateApp == null) {
                    // A new record is compared with the installed version. Example: reported 12,
                    // installed 10 gives type 1; reported 10 gives type 0.
                    if (reportedApp.appVersionCode > localApp.appVersionCode) {
                        reportedApp.mAppUpdateType = 1;
                    } else {
                        reportedApp.mAppUpdateType = 0;
                    }

                    insertList.put(reportedApp.appPackageName, reportedApp);
                } else {
                    // An existing record is compared with its stored version, not the installed
                    // one. Reported 12 against stored 12 gives type 0 even if 10 is installed.
                    if (reportedApp.appVersionCode > updateApp.appVersionCode) {
                        reportedApp.mAppUpdateType = 1;
                    } else {
                        reportedApp.mAppUpdateType = 0;
                    }

                    // A hidden version survives only while the reported version still equals it. A
                    // newer reported version resets it to 0, so that version is no longer treated
                    // as hidden.
                    if (reportedApp.appVersionCode == updateApp.hideVersionCode) {
                        reportedApp.hideVersionCode = updateApp.hideVersionCode;
                    } else {
                        reportedApp.hideVersionCode = 0;
                    }

                    updateList.put(reportedApp.appPackageName, reportedApp);
                }

                // Only entries with type above 0 go into updateCache. Type 0 entries are not
                // removed from it here.
                if (reportedApp.mAppUpdateType > 0) {
                    reportedApp.isAppUpdate = true;
                    reportedApp.appState = 64;
                    this.updateCache.apps.put(reportedApp.appPackageName, reportedApp);
                }

                // Every installed reported entry replaces its myAppsCache record, whether it was
                // an insert or an update.
                this.myAppsCache.apps.put(reportedApp.appPackageName, reportedApp);
                // These writes sit inside the loop while the lists keep growing, so each pass
                // writes every entry collected so far.
                if (updateList.size() > 0) {
                    DataBaseManager.MyAppsTable.update(updateList);
                }

                if (insertList.size() > 0) {
                    DataBaseManager.MyAppsTable.insert(insertList);
                }

                // Fires once per installed reported entry, not once per call.
                this.onCacheUpdated();
                LogUtils.debug("update local cache:" + updateList.size() + " | " + insertList.size());
            }

            return;
        }
    }

    /**
     * 本地安装的信息
     */
    public AppInfo getLocalInstalledApp(String packageName) {
        return this.installedCache.apps.get(packageName);
    }

    /**
     * 剩余的字节数
     */
    public long getRemainingBytes(AppInfo info) {
        // A null app needs no bytes.
        if (info == null) {
            return 0L;
        } else {
            AppInfo installApp = this.installedCache.apps.get(info.appPackageName);
            // Nothing remains to fetch when the installed version is at least the wanted one.
            // Example: installed 20, wanted 18 gives 0.
            if (installApp != null && installApp.appVersionCode >= info.appVersionCode) {
                return 0L;
            } else {
                AppInfo downloadApp = this.downloadCache.apps.get(info.appPackageName);
                // An untracked package needs its whole size, appBytes.
                if (downloadApp == null) {
                    return info.appBytes;
                } else if (downloadApp.downloadStatus == 4) {
                    // Example: total 100, current 30 gives 70. Total 0 with current 30 gives -30,
                    // so appBytes is returned instead.
                    long remain = downloadApp.downloadTotalBytes - downloadApp.downloadCurrentBytes;
                    return remain < 0L ? downloadApp.appBytes : remain;
                } else {
                    // A tracked download in any status other than 4 counts as needing nothing
                    // more.
                    return 0L;
                }
            }
        }
    }

    /**
     * 本地存储信息
     */
    public void syncLocalDb(Map<String, AppInfo> downloadList) {
        // A null or empty input does not return early; it goes to MyAppsTable.deleteApps(null)
        // instead.
        if (downloadList != null && !downloadList.isEmpty()) {
            Map<String, AppInfo> insertList = new HashMap();
            Map<String, AppInfo> updateList = new HashMap();
            // Stored records are read once and every reported entry is compared against this
            // snapshot.
            Map<String, AppInfo> myApps = DataBaseManager.MyAppsTable.query((Map<String, AppInfo>) null);
            Iterator appIterator = downloadList.values().iterator();

            // The nested loops run once: the inner loop drains the iterator and the block after it
            // always returns.
            while (true) {
                while (true) {
                    while (appIterator.hasNext()) {
                        AppInfo reportedApp = (AppInfo) appIterator.next();
                        AppInfo localApp = myApps.get(reportedApp.appPackageName);
                        if (localApp == null) {
                            // New packages are inserted as reported; their update type and hide
                            // version are not recomputed.
                            insertList.put(reportedApp.appPackageName, reportedApp);
                        } else if (reportedApp.appVersionCode != localApp.appVersionCode || !TextUtils.equals(reportedApp.appDownloadUrl, localApp.appDownloadUrl) || !TextUtils.equals(reportedApp.appCategoryName, localApp.appCategoryName)) {
                            // Lower version gives type 0, higher gives 1, and equal keeps the
                            // stored type. With an equal version, the diff fields carry over only
                            // when the URL also matches, so only the category changed.
                            if (reportedApp.appVersionCode < localApp.appVersionCode) {
                                reportedApp.mAppUpdateType = 0;
                            } else if (reportedApp.appVersionCode > localApp.appVersionCode) {
                                reportedApp.mAppUpdateType = 1;
                            } else {
                                reportedApp.mAppUpdateType = localApp.mAppUpdateType;
                                if (TextUtils.equals(reportedApp.appDownloadUrl, localApp.appDownloadUrl)) {
                                    reportedApp.mDiffMD5 = localApp.mDiffMD5;
                                    reportedApp.mDiffDownloadUrl = localApp.mDiffDownloadUrl;
                                }
                            }

                            // The stored hide version is kept only while the reported version does
                            // not exceed it. Example: stored hide 15 with reported 16 gives 0;
                            // reported 15 keeps 15.
                            if (reportedApp.appVersionCode > localApp.hideVersionCode) {
                                reportedApp.hideVersionCode = 0;
                            } else {
                                reportedApp.hideVersionCode = localApp.hideVersionCode;
                            }

                            updateList.put(reportedApp.appPackageName, reportedApp);
                        }
                    }

                    if (insertList.size() > 0) {
                        DataBaseManager.MyAppsTable.insert(insertList);
                    }

                    if (updateList.size() > 0) {
                        DataBaseManager.MyAppsTable.update(updateList);
                        // updateCache is not cleared first. Every update app in the table is
                        // merged in, and stale entries stay.
                        this.updateCache.apps.putAll(DataBaseManager.MyAppsTable.getAllUpdateApps());
                        // Posted only after an update batch; an insert-only sync sends no
                        // AddUpdateEvent.
                        EventBus.getDefault().post(new AddUpdateEvent());
                    }

                    LogUtils.logMessage("insertLocalDB: " + insertList.size() + " | " + updateList.size());
                    return;
                }
            }
        } else {
            LogUtils.warn("no update apps:");
            DataBaseManager.MyAppsTable.deleteApps(null);
        }
    }

    public int getAppState(String pkgName) {
        // Installed wins over update-applied. For example, a package for which both calls return
        // true yields 64, not 128.
        return this.isInstalled(pkgName) ? 64 : (this.isUpdateApplied(pkgName) ? 128 : 32);
    }

    public int getAppStatus(String packageName) {
        // findApp runs even when its result goes unused, and it can change appState on queued or
        // update entries as a side effect.
        AppInfo app = this.findApp(packageName);
        if (app == null) {
            app = new AppInfo();
        }

        // A tracked download reports its downloadStatus and a removed package reports 16.
        // Otherwise the found app's appState is used, or that of a fresh AppInfo when none was
        // found.
        return this.isDownloadTracked(packageName) ? app.downloadStatus : (this.isRemoved(packageName) ? 16 : app.appState);
    }

    public void applyStatus(AppInfo info, int status) {
        ArrayList<AppInfo> appList = new ArrayList<>();
        appList.add(info);
        // Runs one app through the batch path, which also writes the database and notifies
        // observers.
        this.updateDownloadStatus(appList, status);
    }

    public void updateStatus(AppInfo info) {
        ArrayList<AppInfo> appList = new ArrayList<>();
        appList.add(info);
        // Passes the app's current downloadStatus as the new status, so addDownloadTasks leaves
        // the status unchanged.
        this.addDownloadTasks(appList, info.downloadStatus);
    }

    public boolean isUnloaded(String packageName) {
        // "UNLOAD" is the read default, so a package never marked counts as unloaded.
        return TextUtils.equals("UNLOAD", PreferenceHelper.getInstance().getDecodedString(packageName, null, BaseApplication.getInstance(), "UNLOAD"));
    }

    public boolean isLoading(String packageName) {
        // With the same "UNLOAD" default, a package never marked is never loading.
        return TextUtils.equals("LOADING", PreferenceHelper.getInstance().getDecodedString(packageName, null, BaseApplication.getInstance(), "UNLOAD"));
    }

    public void markUnloaded(String packageName) {
        // Written with the same helper and null argument as the reads, so isUnloaded and isLoading
        // see this value.
        PreferenceHelper.getInstance().putEncodedString(packageName, "UNLOAD", null, BaseApplication.getInstance());
    }

    public void markLoading(String packageName) {
        PreferenceHelper.getInstance().putEncodedString(packageName, "LOADING", null, BaseApplication.getInstance());
    }

    public void notifyCacheChanged() {
        // Observable.notifyObservers does nothing unless setChanged was called first.
        this.setChanged();
        this.notifyObservers();
    }

    public void requestRefresh() {
        // Does nothing while the handler is unset, so early calls are dropped rather than queued.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(700);
        }

    }

    /**
     * 更新列表中的状态
     */
    public void updateDownloadStatus(List<AppInfo> appList, int status) {
        // A null or empty list changes nothing and sends no notification.
        if (appList != null && !appList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            Iterator taskIterator = appList.iterator();

            while (taskIterator.hasNext()) {
                AppInfo reportedTask = (AppInfo) taskIterator.next();
                // The status is written onto each caller's object before it replaces the taskCache
                // entry.
                reportedTask.downloadStatus = status;
                AppInfo localTask = this.taskCache.get(reportedTask.appPackageName);
                // The existing task also gets the status, and its mJsonData is copied onto the
                // incoming object, which would otherwise lose it when it replaces the entry.
                if (localTask != null) {
                    reportedTask.mJsonData = localTask.mJsonData;
                    localTask.downloadStatus = status;
                }

                AppInfo downloadApp = this.downloadCache.apps.get(reportedTask.appPackageName);
                // The owner is kept from the tracked download; otherwise it is 0 in the store
                // build and 1 in any other build.
                if (downloadApp != null) {
                    reportedTask.mTaskOwner = downloadApp.mTaskOwner;
                } else if (BaseApplication.getInstance().isAppStore()) {
                    reportedTask.mTaskOwner = 0;
                } else {
                    reportedTask.mTaskOwner = 1;
                }

                // taskCache now holds the caller's object; downloadCache.apps is not updated by
                // this method.
                this.taskCache.put(reportedTask.appPackageName, reportedTask);
                sb.append(reportedTask.appName + ",");
            }

            sb.append("status = " + status + "]");
            LogUtils.logMessage(sb.toString());
            // Observers are told before the database write, and the write receives the whole list.
            this.notifyCacheChanged();
            DataBaseManager.DownloadInfoTable.updateDownloadTask(appList);
        }
    }

    public void addDownloadTasks(List<AppInfo> appList, int status) {
        ArrayList<AppInfo> updateList = new ArrayList<>();
        ArrayList<AppInfo> insertList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        Iterator taskIterator = appList.iterator();

        // Runs once: the inner loop drains the iterator and the block after it returns.
        while (true) {
            while (taskIterator.hasNext()) {
                AppInfo taskInfo = (AppInfo) taskIterator.next();
                if (taskInfo.downloadStatus == 2) {
                    taskInfo.notifyPkgName = BaseApplication.getInstance().getPackageName();
                } else {
                    taskInfo.notifyPkgName = "";
                }

                // The enqueue time is stamped only once, so re-adding a task keeps its original
                // time.
                if (taskInfo.timeDownloadEnqueue <= 0L) {
                    taskInfo.timeDownloadEnqueue = System.currentTimeMillis();
                    LogUtils.debug("update time download enqueue [" + (taskInfo.timeDownloadEnqueue + "], pgk: " + taskInfo.appPackageName));
                }

                // Builds other than the store force app type 1 and owner 1 on every task.
                if (!BaseApplication.getInstance().isAppStore()) {
                    taskInfo.mAppType = 1;
                    taskInfo.mTaskOwner = 1;
                }

                taskInfo.downloadStatus = status;
                // Insert or update is decided by taskCache membership before the put at 561;
                // reversing the order would send every task to update.
                if (this.taskCache.containsKey(taskInfo.appPackageName)) {
                    updateList.add(taskInfo);
                    sb.append("[update:" + taskInfo.appName + ",id =" + taskInfo.downloadId + "]");
                } else {
                    insertList.add(taskInfo);
                    sb.append("[insert" + taskInfo.appName + ",id =" + taskInfo.downloadId + "]");
                }

                // The task is now tracked in both maps, and isRemoved turns false for it.
                this.downloadCache.apps.put(taskInfo.appPackageName, taskInfo);
                this.taskCache.put(taskInfo.appPackageName, taskInfo);
                this.removedCache.apps.remove(taskInfo.appPackageName);
            }

            // Inserts go before updates. An empty input list still logs and notifies observers.
            if (insertList.size() > 0) {
                DataBaseManager.DownloadInfoTable.addDownloadTask(insertList);
            }

            if (updateList.size() > 0) {
                DataBaseManager.DownloadInfoTable.updateDownloadTask(updateList);
            }

            LogUtils.logMessage("addDownloadCache:" + sb.toString() + ",status =" + status);
            this.notifyCacheChanged();
            return;
        }
    }

    /**
     * Counts tasks that have a download id and are in status 1 or 2. It skips auto downloads
     * unless forced, tasks notified to another package, the com.draberen.gms package, and
     * system-source or system apps in the system store. Returns true only when the flag holds and
     * fewer than two tasks are counted.
     */
    public boolean canStartNextDownload(boolean downloadhasGMS, boolean isForce) {
        // Holds the map's lock so entries cannot change while they are counted.
        synchronized (this.downloadCache.apps) {
            String packageName = BaseApplication.getInstance().getPackageName();
            int count = 0;
            Iterator<AppInfo> iterator = this.downloadCache.apps.values().iterator();
            while (iterator.hasNext()) {
                AppInfo appInfo = iterator.next();
                if (appInfo.downloadId <= 0L) {
                    // Each entry without a download id overwrites the flag: true when its owner
                    // matches this build (0 for the store, 1 otherwise), false when it does not.
                    // The last such entry decides, and the argument stands only when there is
                    // none.
                    if (BaseApplication.getInstance().isAppStore() ? appInfo.mTaskOwner == 0 : appInfo.mTaskOwner == 1) {
                        downloadhasGMS = true;
                    } else {
                        downloadhasGMS = false;
                    }
                } else if ((!isForce && appInfo.isAutoDownload)
                        || (appInfo.notifyPkgName != null
                                && appInfo.notifyPkgName.trim().length() > 0
                                && !TextUtils.equals(appInfo.notifyPkgName, packageName))
                        || TextUtils.equals(appInfo.appPackageName, "com.draberen.gms")
                        || (BaseApplication.getInstance().isAppStore()
                                && (AppConstants.SYSTEM_KEYS.contains(appInfo.appSource) || appInfo.isSystemApp()))
                        || (appInfo.downloadStatus != 1 && appInfo.downloadStatus != 2)) {
                    continue;
                } else {
                    count++;
                }
            }
            // Example: flag true with one counted task gives true; flag true with two counted
            // tasks gives false.
            if (downloadhasGMS && count < 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    public synchronized void scheduleDownloadCheck() {
        // Message 101 fires after 200 ms, only in the store build or while something is cached. A
        // pending 101 makes further calls no-ops, so bursts collapse into one.
        if ((BaseApplication.getInstance().isAppStore() || this.hasCachedApps()) && !this.downloadCache.handler.hasMessages(101)) {
            Message downloadMessage = this.downloadCache.handler.obtainMessage(101);
            this.downloadCache.handler.sendMessageDelayed(downloadMessage, 200L);
        }

    }

    public synchronized void scheduleNextDownload(long delay) {
        // A pending 102 is replaced, so the newest delay wins. A call with 5000 followed by one
        // with 0 runs the step once, at once.
        if (this.downloadCache.handler.hasMessages(102)) {
            this.downloadCache.handler.removeMessages(102);
        }

        Message nextMessage = this.downloadCache.handler.obtainMessage(102);
        if (delay > 0L) {
            this.downloadCache.handler.sendMessageDelayed(nextMessage, delay);
        } else {
            this.downloadCache.handler.sendMessage(nextMessage);
        }

        LogUtils.logMessage("download next:" + delay);
    }

    public void scheduleDownloadStart() {
        // Unlike 102, a pending 100 is kept with its original timing and the new request is
        // dropped.
        if (!this.downloadCache.handler.hasMessages(100)) {
            Message message = this.downloadCache.handler.obtainMessage(100);
            this.downloadCache.handler.sendMessageDelayed(message, 200L);
        }
    }

    public void scheduleInstalledCheck() {
        // Any pending 801 is dropped and a fresh one is sent at once, so repeated calls trigger
        // one check.
        if (this.myAppsCache.handler.hasMessages(801)) {
            this.myAppsCache.handler.removeMessages(801);
        }

        this.myAppsCache.handler.sendMessage(this.myAppsCache.handler.obtainMessage(801));
    }

    public int countPendingInstalls() {
        // Locks removeCache.apps for the whole walk because its values view is iterated.
        synchronized (this.removeCache.apps) {
            int pending = 0;
            Iterator appIterator = this.removeCache.apps.values().iterator();

            while (appIterator.hasNext()) {
                AppInfo reportedApp = (AppInfo) appIterator.next();
                // Counts entries that are not installed and are either untracked or tracked in
                // status 4. Example: three such entries, one tracked in status 2, gives 2.
                if (!this.installedCache.apps.containsKey(reportedApp.appPackageName)) {
                    AppInfo localApp = this.downloadCache.apps.get(reportedApp.appPackageName);
                    if (localApp == null || localApp.downloadStatus == 4) {
                        ++pending;
                    }
                }
            }

            return pending;
        }
    }

    public int getTaskStatus(List<AppInfo> appList) {
        // A null or empty list returns 0.
        if (appList != null && !appList.isEmpty()) {
            int total = appList.size();
            int done = 0;
            for (int i = 0; i < total; ++i) {
                // Untracked entries and status 4 entries are skipped; they neither block nor count
                // as done.
                AppInfo taskCache = this.downloadCache.apps.get(appList.get(i).appPackageName);
                if (taskCache != null) {
                    if (taskCache.downloadStatus != 4) {
                        // Status 8 or 512 counts as done. Any other tracked status returns 2 at
                        // once, without looking at later entries.
                        if (taskCache.downloadStatus == 8 || taskCache.downloadStatus == 512) {
                            ++done;
                        } else {
                            return 2;
                        }
                    }
                }
            }

            // 3 only when every entry is done. Example: two entries, one status 8 and one
            // untracked, give done 1 of 2 and return 1.
            if (done == total) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    public long getTotalBytes(List<AppInfo> tasks) {
        long totalBytes = 0L;
        List<AppInfo> calculateList = new ArrayList<>();
        // A null list means "use removeCache"; values are copied first so the summing loop never
        // iterates the live map.
        if (tasks != null) {
            calculateList.addAll(tasks);
        } else {
            calculateList.addAll(this.removeCache.apps.values());
        }

        AppInfo app;
        // Sums getRemainingBytes, so installed-and-current apps and non-status-4 downloads add 0.
        for (Iterator appIterator = calculateList.iterator(); appIterator.hasNext(); totalBytes += this.getRemainingBytes(app)) {
            app = (AppInfo) appIterator.next();
        }

        return totalBytes;
    }

    public void markUpdateAvailable(AppInfo app) {
        // Marks the app as an update needing no sync, with type 1.
        app.appState = 64;
        app.isAppUpdate = true;
        app.isNeededSync = false;
        app.mAppUpdateType = 1;
        this.updateCache.apps.put(app.appPackageName, app);
        Handler handler = this.updateCache.handler;
        // The app itself travels as the message object to the update worker thread.
        handler.sendMessage(handler.obtainMessage(300, app));
    }

    /**
     * 刷新下载任务
     *
     * @param delay 开始下一个下载前的延迟
     */
    public void refreshDownloads(long delay) {
        // An empty taskCache ends here even when downloadCache.apps has entries, and nothing is
        // scheduled.
        if (this.taskCache.isEmpty()) {
            return;
        }
        // 需要删除的任务
        ArrayList<AppInfo> removeTasks = new ArrayList<>();
        // 需要加入下载缓存的任务
        Map<String, AppInfo> installTasks = new LinkedHashMap<>();
        Map<String, AppInfo> tasks;
        synchronized (this.taskCache) {
            // The copy lets the loop run while other threads change taskCache; the HashMap copy
            // does not keep task order.
            tasks = new HashMap<>(this.taskCache);
        }

        Iterator iterator = tasks.values().iterator();

        boolean hasGMS = false;
        while (true) {
            while (true) {
                while (iterator.hasNext()) {
                    AppInfo task = (AppInfo) iterator.next();
                    AppInfo cached = downloadCache.apps.get(task.appPackageName);
                    if (cached != null) {
                        // A tracked download takes its owner and enqueue time from the task
                        // record.
                        cached.mTaskOwner = task.mTaskOwner;
                        cached.timeDownloadEnqueue = task.timeDownloadEnqueue;
                        // Outside the store build, a status 4 task in taskCache is replaced by the
                        // tracked download object.
                        if (task.downloadStatus == 4 && !BaseApplication.getInstance().isAppStore()) {
                            //刷新
                            taskCache.put(cached.appPackageName, cached);
                        }
                    } else if (task.downloadStatus != 1 && !task.isSystemApp()) {
                        // 非等待状态且非系统应用的任务删除
                        if (TextUtils.equals(task.appPackageName, "com.draberen.gms")) {
                            // Both branches remove the task; the hard-coded package only differs
                            // by raising the flag.
                            hasGMS = true;
                            removeTasks.add(task);
                        } else {
                            removeTasks.add(task);
                        }
                    } else {
                        installTasks.put(task.appPackageName, task);
                    }
                }

                // When com.draberen.gms is among the removed tasks, every task flagged isNeedGMS
                // is also removed. This covers both downloadCache and the tasks about to be added
                // back.
                if (hasGMS) {
                    synchronized (this.downloadCache.apps) {
                        iterator = this.downloadCache.apps.values().iterator();

                        while (iterator.hasNext()) {
                            AppInfo cache = (AppInfo) iterator.next();
                            if (cache.isNeedGMS) {
                                removeTasks.add(cache);
                                installTasks.remove(cache.appPackageName);
                            }
                        }
                    }

                    iterator = installTasks.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, AppInfo> entry = (Map.Entry<String, AppInfo>) iterator.next();
                        AppInfo value = entry.getValue();
                        if (value.isNeedGMS) {
                            removeTasks.add(value);
                            iterator.remove();
                        }
                    }
                }

                // removeApps cancels any download ids and strips these entries from downloadCache,
                // taskCache and removedCache.
                if (removeTasks.size() > 0) {
                    this.removeApps(removeTasks);
                    LogUtils.debug("delete task =" + removeTasks.size());
                }

                if (installTasks.size() > 0) {
                    // Forced counting starts with the flag false, so a next download is scheduled
                    // only if an entry without a download id sets the flag and fewer than two
                    // downloads are active.
                    this.downloadCache.apps.putAll(installTasks);
                    if (this.canStartNextDownload(false, true)) {
                        this.scheduleNextDownload(delay);
                    }
                }

                return;
            }
        }
    }

    /**
     * 去处无效的下载
     */
    public void cleanInvalidDownloads(Map<String, AppInfo> appList) {
        boolean needRefresh = false;
        ArrayList<AppInfo> removeApps = new ArrayList<>();
        // iterator.remove below deletes entries from the caller's map.
        Iterator iterator = appList.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AppInfo appInfo = (AppInfo) entry.getValue();
            // Only status 8 entries tied to this app's package are examined; all others are left
            // as they are.
            if (appInfo.downloadStatus == 8 && TextUtils.equals(appInfo.notifyPkgName, BaseApplication.getInstance().getPackageName())) {
                // An entry without a file path is logged and kept, not removed.
                if (appInfo.downloadFilePath == null) {
                    LogUtils.info("error data," + appInfo.appPackageName + ",id =" + appInfo.downloadId);
                    continue;
                }

                // If the downloaded file still exists, the entry is kept and an installed-check
                // broadcast is requested.
                if (new File(appInfo.downloadFilePath).exists()) {
                    LogUtils.info("file exist," + appInfo.appPackageName + ",id =" + appInfo.downloadId);
                    needRefresh = true;
                    continue;
                }
                // Example: "/d/app.apk" gives "/d/app_bak.apk". String.replace swaps every
                // occurrence, and any other extension leaves the path "", which never exists, so
                // the entry is removed.
                String backupPath = "";
                if (appInfo.downloadFilePath.endsWith(".apk")) {
                    backupPath = appInfo.downloadFilePath.replace(".apk", "_bak.apk");
                } else if (appInfo.downloadFilePath.endsWith(".patch")) {
                    backupPath = appInfo.downloadFilePath.replace(".patch", "_bak.patch");
                } else if (appInfo.downloadFilePath.endsWith(".zip")) {
                    backupPath = appInfo.downloadFilePath.replace(".zip", "_bak.zip");
                }

                File backFile = new File(backupPath);
                // Without either file, the entry is dropped from the caller's map and from the
                // caches.
                if (!backFile.exists()) {
                    removeApps.add(appInfo);
                    iterator.remove();
                    LogUtils.logMessage("delete invalid data," + backFile.getName() + ",id =" + appInfo.downloadId);
                    continue;
                }

                // 259200000 ms is 72 hours. An older backup, or a backup of this app at or below
                // its running version code, is removed along with its entry.
                if (System.currentTimeMillis() - backFile.lastModified() > 259200000L || (TextUtils.equals(appInfo.appPackageName, BaseApplication.getInstance().getPackageName()) && BaseApplication.getInstance().getVersionCode() >= appInfo.appVersionCode)) {
                    removeApps.add(appInfo);
                    iterator.remove();
                    boolean isDetele = backFile.delete();
                    LogUtils.logMessage("delete invalid file," + backFile.getName() + ",id =" + appInfo.downloadId + ",isDetele =" + isDetele);
                    continue;
                }

                // A recent backup keeps the entry and triggers the installed-check broadcast.
                needRefresh = true;
                LogUtils.logMessage("install app:" + backFile.getName());
            }
        }

        if (removeApps.size() > 0) {
            this.removeApps(removeApps);
        }

        if (needRefresh) {
            // One broadcast per call, however many entries asked for it.
            StoreUtils.sendCheckInstalledBroadcast();
        }

    }

    public boolean isCollected(String packageName) {
        // Reads collectCache.apps with no null check.
        return collectCache.apps.containsKey(packageName);
    }

    public boolean hasCachedApps() {
        // True when either taskCache or downloadCache.apps holds anything.
        return this.taskCache != null && (!this.taskCache.isEmpty() || !this.downloadCache.apps.isEmpty());
    }

    public ArrayList<AppInfo> filterByOwner(Map<String, AppInfo> appList, int owner) {
        // Locks the caller's map while iterating its values.
        synchronized (appList) {
            ArrayList<AppInfo> resultApps = new ArrayList<>();
            Iterator appIterator = appList.values().iterator();

            while (appIterator.hasNext()) {
                AppInfo reportedApp = (AppInfo) appIterator.next();
                AppInfo localApp = this.getCachedApp(reportedApp.appPackageName);
                // Selection uses the owner on the taskCache record, but the caller's own object is
                // returned.
                if (localApp != null && localApp.mTaskOwner == owner) {
                    resultApps.add(reportedApp);
                }
            }

            return resultApps;
        }
    }

    public boolean hasUpdateNeeded() {
        if (updateCache.apps.isEmpty()) {
            return false;
        } else {
            for (AppInfo appInfo : updateCache.apps.values()) {
                // True only for type 2 entries whose version differs from their hidden version;
                // hiding the exact version silences it.
                if (appInfo.appVersionCode != appInfo.hideVersionCode && appInfo.mAppUpdateType == 2) {
                    return true;
                }
            }
            return false;
        }
    }

    public AppInfo getUpdateApp(String packageName) {
        return updateCache.apps.get(packageName);
    }

    public AppInfo getNextPendingApp() {
        if (this.taskCache.isEmpty()) {
            return null;
        } else {
            AppInfo firstPendingApp = null;
            // Copies the values so the loop does not hold the taskCache lock, and keeps
            // taskCache's insertion order.
            ArrayList<AppInfo> processingList = new ArrayList<>(this.taskCache.values());
            int size = processingList.size();

            for (int i = 0; i < size; ++i) {
                AppInfo task = processingList.get(i);
                if (BaseApplication.getInstance().isAppStore()) {
                    // The store build considers owner 0 tasks and other builds owner 1 tasks; the
                    // two branches are otherwise the same.
                    if (task.mTaskOwner == 0) {
                        AppInfo download = this.getDownloadingApp(task.appPackageName);
                        if (download != null) {
                            // Tracked downloads whose appState is 1006 or -4 are skipped.
                            if (1006 == download.appState || -4 == download.appState) {
                                continue;
                            }
                        }

                        if (download == null || download.downloadId <= 0L) {
                            // The first task that is not an auto download returns at once.
                            // Example: tasks [A auto, B manual] return B.
                            if (!task.isAutoDownload) {
                                return task;
                            }

                            // The first auto download found is kept as a fallback in case no
                            // non-auto task qualifies.
                            if (firstPendingApp == null) {
                                firstPendingApp = task;
                            }
                        }
                    }
                } else if (task.mTaskOwner == 1) {
                    AppInfo downloadingApp = this.getDownloadingApp(task.appPackageName);
                    if (downloadingApp != null) {
                        if (1006 == downloadingApp.appState || -4 == downloadingApp.appState) {
                            continue;
                        }
                    }

                    if (downloadingApp == null || downloadingApp.downloadId <= 0L) {
                        if (!task.isAutoDownload) {
                            return task;
                        }

                        if (firstPendingApp == null) {
                            firstPendingApp = task;
                        }
                    }
                }
            }

            return firstPendingApp;
        }
    }

    public void loadDownloadCache() {
        Map allGmsDownloadTask = DataBaseManager.DownloadInfoTable.getAllDownloadTask(false);
        // taskCache is replaced outright by the stored tasks before hasCachedApps is checked.
        this.taskCache.clear();
        this.taskCache.putAll(allGmsDownloadTask);
        if (BaseApplication.getInstance().isAppStore() || this.hasCachedApps()) {
            this.reloadDownloadCache();
        }

        // The update cache is reloaded in every case, even when the download reload is skipped.
        this.reloadUpdateCache();
    }

    public void reloadUpdateCache() {
        Map<String, AppInfo> newApps = DataBaseManager.MyAppsTable.query((Map<String, AppInfo>) null);
        // myAppsCache is replaced, but updateCache is not cleared, so entries whose type dropped
        // to 0 stay.
        myAppsCache.apps.clear();
        this.myAppsCache.apps.putAll(newApps);
        for (AppInfo appInfo : newApps.values()) {
            if (appInfo.mAppUpdateType > 0) {
                this.updateCache.apps.put(appInfo.appPackageName, appInfo);
            }
        }

        this.notifyCacheChanged();
    }

    public void reloadDownloadCache() {
        synchronized (lock) {
            // A pending 101 is dropped because this full reload supersedes it.
            this.downloadCache.handler.removeMessages(101);
            Map<String, AppInfo> updateDownloads = DownloadDescriptionBuilder.getInstance().getAllDownloads();
            // Does nothing when both the fresh download list and the current map are empty, so no
            // notifications are sent.
            if (!updateDownloads.isEmpty() || !this.downloadCache.apps.isEmpty()) {
                this.downloadCache.apps.clear();
                this.downloadCache.apps.putAll(updateDownloads);
                // Reconciles taskCache against the new set and may schedule the next download with
                // no delay.
                this.refreshDownloads(0L);
                this.notifyCacheChanged();
                this.onDataChanged();
            }
        }
    }

    public abstract void onDataChanged();

    public synchronized void addCollect(AppInfo appInfo) {
        // The add runs on the collect worker; the event is posted right away, before the worker
        // has handled message 503.
        this.collectCache.handler.sendMessage(this.collectCache.handler.obtainMessage(503, appInfo));
        EventBus.getDefault().post(new CollectEvent(3, appInfo));
    }

    public synchronized void removeCollect(AppInfo appInfo) {
        // The event with code 4 is likewise posted before the worker handles message 504.
        this.collectCache.handler.sendMessage(this.collectCache.handler.obtainMessage(504, appInfo));
        EventBus.getDefault().post(new CollectEvent(4, appInfo));
    }

    public void removeTask(String packageName) {
        this.installedCache.sendCommand(packageName);
    }

    public void cancelDownload(String packageName) {
        this.installedCache.processCommand(packageName);
        this.onDataChanged();
    }

    public void syncInstalledApps(boolean showToast) {
        // With no installed apps, the "my apps" sync and cleanup are skipped, but the account
        // steps below still run.
        if (this.installedCache.apps.size() > 0) {
            if (this.myAppsCache.apps.isEmpty()) {
                // An empty myAppsCache asks for the first argument true; otherwise false is passed
                // and stale records are pruned.
                this.myAppsCache.processCheck(true, showToast);
            } else {
                this.myAppsCache.processCheck(false, showToast);
                // Deletes the package keys that StoreUtils.diffMapKeys reports between the
                // installed and "my apps" maps.
                List uninstaledApps = StoreUtils.diffMapKeys(this.installedCache.apps, this.myAppsCache.apps);
                if (uninstaledApps.size() > 0) {
                    DataBaseManager.MyAppsTable.deleteApps(uninstaledApps);
                    LogUtils.logMessage("clear uninstaled app data:" + uninstaledApps.size());
                }
            }
        } else {
            LogUtils.warn("no local installed apps");
        }

        // Removal-list init and collect refresh happen only for a logged-in account.
        if (AccountDataCache.getInstance().isLogin()) {
            if (this.removeCache.apps.isEmpty()) {
                this.removeCache.onInit();
            }

            // The timestamp is saved right after refresh is called, so the next refresh waits
            // until AppSettings reports it expired again.
            if (AppSettings.isTimeExpired("sync_collect_last_time")) {
                this.collectCache.refresh();
                AppSettings.saveTimestamp("sync_collect_last_time");
            }
        }

    }

    public void scheduleUpdateCheck() {
        // Any pending 407 is replaced by one sent at once, so bursts trigger one run.
        if (removeCache.handler.hasMessages(407)) {
            removeCache.handler.removeMessages(407);
        }
        removeCache.handler.sendMessage(removeCache.handler.obtainMessage(407));
    }

    /**
     * 同步应用信息到数据库
     */
    public void syncUpdateCache(Map<String, AppInfo> updateList) {
        Map<String, AppInfo> myApps = DataBaseManager.MyAppsTable.query((Map<String, AppInfo>) null);
        Map<String, AppInfo> updateSync = new LinkedHashMap<>();
        // updateCache is cleared and then rebuilt only from the stored records and updateList
        // below.
        this.updateCache.apps.clear();

        for (AppInfo update : myApps.values()) {
            if (updateList != null && updateList.containsKey(update.appPackageName)) {
                // Removes the matched entry from the caller's map, so afterwards updateList holds
                // only packages with no stored record.
                AppInfo updateInfo = updateList.remove(update.appPackageName);
                updateInfo.isAppUpdate = true;
                // Example: incoming 30 with stored hide 28 gives 0; incoming 28 with hide 28 keeps
                // 28.
                if (updateInfo.appVersionCode > update.hideVersionCode) {
                    updateInfo.hideVersionCode = 0;
                } else {
                    updateInfo.hideVersionCode = update.hideVersionCode;
                }

                // An incoming version equal to its hidden version gets type 1; otherwise the
                // incoming type is kept.
                if (updateInfo.appVersionCode == updateInfo.hideVersionCode) {
                    updateInfo.mAppUpdateType = 1;
                }

                updateInfo.appState = 64;
                updateInfo.mApiUrl = BaseApplication.getInstance().getApiUrl();
                // Only records whose version, type, category or download URL changed are queued
                // for the database.
                if (updateInfo.appVersionCode != update.appVersionCode || updateInfo.mAppUpdateType != update.mAppUpdateType || !TextUtils.equals(updateInfo.appCategoryName, update.appCategoryName) || !TextUtils.equals(updateInfo.appDownloadUrl, update.appDownloadUrl)) {
                    updateSync.put(updateInfo.appPackageName, updateInfo);
                }

                this.updateCache.apps.put(updateInfo.appPackageName, updateInfo);
                continue;
            }

            // A stored update that was not reported again is either kept or cleared, and is
            // written back in both cases.
            if (update.mAppUpdateType > 0) {
                AppInfo installedApp = this.getLocalInstalledApp(update.appPackageName);
                // Kept as type 1 only while installed and below the stored hide version.
                // Uninstalled packages take the clearing branch.
                if (installedApp != null && installedApp.appVersionCode < update.hideVersionCode) {
                    update.mAppUpdateType = 1;
                    update.mApiUrl = BaseApplication.getInstance().getApiUrl();
                    this.updateCache.apps.put(update.appPackageName, update);
                } else {
                    update.mAppUpdateType = 0;
                    update.appState = 128;
                    update.hideVersionCode = 0;
                }
                updateSync.put(update.appPackageName, update);
            }
        }

        // Packages left in updateList are new: they enter updateCache and are inserted into the
        // table.
        if (updateList != null && updateList.size() > 0) {
            LogUtils.info("new update app size:" + updateList.size());
            for (AppInfo update : updateList.values()) {
                update.isAppUpdate = true;
                update.appState = 64;
                update.mApiUrl = BaseApplication.getInstance().getApiUrl();
                this.updateCache.apps.put(update.appPackageName, update);
            }

            DataBaseManager.MyAppsTable.insert(updateList);
        }

        // Called even when updateSync is empty.
        DataBaseManager.MyAppsTable.update(updateSync);
    }

    public void setHideVersion(AppInfo appInfo, boolean isDelete) {
        AppInfo app = this.updateCache.apps.get(appInfo.appPackageName);
        if (app != null) {
            // Hiding records the given version and sets type 1, then removes any tracked download
            // not in status 8.
            if (isDelete) {
                app.hideVersionCode = appInfo.appVersionCode;
                app.mAppUpdateType = 1;
                AppInfo downloadApp = this.getDownloadingApp(appInfo.appPackageName);
                if (downloadApp != null && downloadApp.downloadStatus != 8) {
                    this.removeApp(downloadApp);
                }
            } else {
                app.hideVersionCode = 0;
            }
        }
        // The database update and onCacheUpdated run whether or not an update entry was found.
        DataBaseManager.MyAppsTable.update(app);
        this.onCacheUpdated();
    }

    public synchronized void removeTasks(ArrayList<AppInfo> tasks, boolean isImmediate) {
        // Immediate removal runs on the caller's thread; otherwise the list is posted as message
        // 409 to the removal worker.
        if (isImmediate) {
            this.removeCache.processList(tasks);
        } else {
            this.removeCache.handler.sendMessage(this.removeCache.handler.obtainMessage(409, tasks));
        }
    }

    /** Tells the user that a download started by a tap goes over mobile data, not Wi-Fi. */
    public void showDownloadTip(AppInfo info) {
        // The app argument is not read; the same string resource is shown every time.
        app.util.ToastUtils.showToastResId(com.mitara.common.R.string.tips_not_wifi);
    }


    /** Drops the signed-out account's apps and collections. */
    public abstract void clearAccountCaches();
}
