/*
 * Collects ad report URLs from app JSON or from cell parameters and skips URLs already seen, using
 * an in-memory cache guarded by a shared lock. Each new record goes to a background handler
 * thread. That thread stores the record in the database and, after a 200 ms pause, asks the job
 * scheduler for an upload: at once for event types 5 to 7, otherwise after one minute.
 * uploadPendingRecords runs off the main thread and sends the stored records one at a time. It
 * deletes each record that succeeds, marks each one that fails, and schedules a retry in five
 * minutes if any failed.
 */
package com.mitara.common.network.ads;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.Md5Utils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AdsReportRecordInfo;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchURLDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage AdsReport
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class AdsReportManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    public volatile static AdsReportManager instance = null;
    /**
     * One lock guards singleton creation and every check-then-put on recordCache, including the
     * removal done from upload callbacks.
     */
    public final static Object lock = new Object();
    /**
     * All database writes go through this handler's single thread, so they run one after another
     * in the order they were sent.
     */
    public volatile ReportHandler handler;
    /**
     * Keyed by report URL; used only to skip URLs already recorded, and bounded at 300 entries by
     * AdsReportCacheMap.
     */
    public LinkedHashMap<String, AdsReportRecordInfo> recordCache = new AdsReportCacheMap();

    public AdsReportManager() {
        // Each instance starts its own thread, and the handler lives on that thread's looper.
        HandlerThread thread = new HandlerThread("[AdsReportManager]");
        thread.start();
        handler = new ReportHandler(thread.getLooper());
    }

    public static AdsReportManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdsReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Treats a generic object as a click: an AppInfo is sent with type 3, which reads the JSON
     * "click" key, and a BaseCell with type 4, which reads the cell's "click" param.
     */
    public void reportObject(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof AppInfo) {
            reportAppEvent((AppInfo) obj, 3);
        } else if (obj instanceof BaseCell) {
            reportCell((BaseCell) obj, 4);
        } else {
            LogUtils.logMessage("unkown Object!" + obj);
        }
    }

    /**
     * Type 2 makes reportCell read the cell's "impression" param.
     */
    public void reportCellImpression(BaseCell cell) {
        reportCell(cell, 2);
    }

    public void reportCellExtrasImpression(BaseCell cell) {
        // Type 1 makes reportFromJson read "impression" from the cell's extras JSON.
        reportCellExtras(cell, 1);
    }

    public void reportAppImpression(AppInfo appInfo) {
        reportAppEvent(appInfo, 1);
    }

    public void reportAppDownloadStart(AppInfo appInfo) {
        // The passed object may lack the JSON that holds the report URLs, so the cached copy is
        // tried first and then the download-task table.
        AppInfo info = BaseApplication.getInstance().getCommonCache().getCachedApp(appInfo.appPackageName);
        if (info == null || TextUtils.isEmpty(info.mJsonData)) {
            info = DataBaseManager.DownloadInfoTable.queryDownloadTaskByPackage(appInfo.appPackageName);
        }
        if (info == null) {
            LogUtils.logMessage("unkown download task," + appInfo.appPackageName);
            return;
        }
        // Type 6 falls into the default branch of reportFromJson, so the "download_report" URL is
        // used.
        reportAppEvent(info, 6);
    }

    public void reportAppInstalled(AppInfo appInfo) {
        // Unlike the download-start path, the given object is used directly with no cache or table
        // lookup.
        reportAppEvent(appInfo, 5);
    }

    public void reportLocalPackage(String packageName) {
        AppInfo info = BaseApplication.getInstance().getCommonCache().getCachedApp(packageName);
        if (info == null || TextUtils.isEmpty(info.mJsonData)) {
            info = DataBaseManager.DownloadInfoTable.queryDownloadTaskByPackage(packageName);
        }
        if (info == null) {
            LogUtils.logMessage("unkown download task," + packageName);
            return;
        }
        // Only apps whose source is "local" are reported, as type 7; every other source is just
        // logged.
        if (TextUtils.equals(info.appSource, "local")) {
            reportAppEvent(info, 7);
        } else {
            LogUtils.logMessage(packageName + ",appState =" + info.appState + ",appSource = " + info.appSource);
        }
    }

    public final void reportAppEvent(AppInfo appInfo, int eventType) {
        // Without JSON there is no URL to report, so this returns quietly; malformed JSON is
        // logged and dropped.
        if (appInfo == null || TextUtils.isEmpty(appInfo.mJsonData)) {
            return;
        }
        try {
            reportFromJson(new JSONObject(appInfo.mJsonData), eventType, appInfo.appPackageName);
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
        }

    }


    public final void reportCell(BaseCell cell, int eventType) {
        if (cell == null) {
            return;
        }
        // Held so the check on recordCache and the put that follows cannot interleave with another
        // thread's report of the same URL.
        synchronized (lock) {
            // The cell's "name" param serves as the package name; a cell without it is never
            // recorded.
            String packageName = cell.optStringParam("name");
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            String urlStr = null;
            // Only types 2 and 4 yield a URL here; any other type leaves urlStr null and records
            // nothing.
            switch (eventType) {
                case 2:
                    urlStr = cell.optStringParam("impression");
                    break;
                case 4:
                    urlStr = cell.optStringParam("click");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(urlStr)) {
                // Unlike reportFromJson, no event type bypasses this check, so a cell URL is
                // recorded once until it is evicted or the cache is cleared.
                if (!recordCache.containsKey(urlStr)) {
                    AdsReportRecordInfo recordInfo = AdsReportRecordInfo.buildInstance(packageName, urlStr, eventType);
                    if (recordInfo != null) {
                        recordCache.put(recordInfo.mReportUrl, recordInfo);
                        sendSaveMessage(recordInfo);
                    }
                }
            }
        }
    }

    public final void reportCellExtras(BaseCell cell, int eventType) {
        if (cell == null) {
            return;
        }
        JSONObject jsonObject = cell.extras;
        // A null package name makes reportFromJson fall back to the JSON "package" field.
        reportFromJson(jsonObject, eventType, null);
    }

    public final void reportFromJson(JSONObject jsonObject, int eventType, String packageName) {
        synchronized (lock) {
            if (jsonObject == null) {
                return;
            }
            String urlStr;
            // Type 1 reads "impression" and type 3 reads "click"; every other type, including 5, 6
            // and 7, reads "download_report".
            switch (eventType) {
                case 1:
                    urlStr = jsonObject.optString("impression");
                    break;
                case 3:
                    urlStr = jsonObject.optString("click");
                    break;
                default:
                    urlStr = jsonObject.optString("download_report");
                    break;
            }
            if (!TextUtils.isEmpty(urlStr)) {
                // event types from 5 on are recorded again even if the url is already cached
                if (eventType >= 5 || !recordCache.containsKey(urlStr)) {
                    if (TextUtils.isEmpty(packageName)) {
                        // optString yields an empty string when the key is absent, so the package
                        // may still be empty here.
                        packageName = jsonObject.optString("package");
                    }
                    AdsReportRecordInfo recordInfo = AdsReportRecordInfo.buildInstance(packageName, urlStr, eventType);
                    if (recordInfo != null) {
                        // Records whether the package is already installed at the time of the
                        // event.
                        if (BaseApplication.getInstance().getCommonCache().isInstalled(packageName)) {
                            recordInfo.setAppUpdate(true);
                        } else {
                            recordInfo.setAppUpdate(false);
                        }
                        // In an insertion-ordered map, putting an existing URL again keeps its
                        // original position, so eviction still follows the first time it was seen.
                        recordCache.put(recordInfo.mReportUrl, recordInfo);
                        sendSaveMessage(recordInfo);
                    }
                }
            }
        }
    }


    /**
     * The no-argument LinkedHashMap keeps insertion order, and this override runs after each put;
     * for example, adding the 301st distinct URL evicts the oldest, which can then be recorded
     * again.
     */
    public static class AdsReportCacheMap extends LinkedHashMap<String, AdsReportRecordInfo> {
        private static final int MAX_CACHE_COUNT = 300;

        public AdsReportCacheMap() {
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, AdsReportRecordInfo> eldest) {
            return size() > MAX_CACHE_COUNT;
        }

    }

    public final void sendSaveMessage(AdsReportRecordInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        // arg1 carries the event type and obj the record; both are read later on the handler
        // thread.
        Message msg = handler.obtainMessage(ReportHandler.MSG_SAVE);
        msg.arg1 = recordInfo.mEventType;
        msg.obj = recordInfo;
        handler.sendMessage(msg);
    }

    public final void sendDeleteMessage(AdsReportRecordInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        // The delete runs on the handler thread, so it stays ordered with any save of the same
        // record.
        Message msg = handler.obtainMessage(ReportHandler.MSG_DELETE);
        msg.obj = recordInfo;
        handler.sendMessage(msg);
    }

    public final void sendUpdateFailedMessage(AdsReportRecordInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        Message msg = handler.obtainMessage(ReportHandler.MSG_SAVE_FAILED);
        msg.obj = recordInfo;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the manager's own thread; pendingScheduleType is touched only here, so it needs no
     * lock.
     */
    public final class ReportHandler extends Handler {
        private static final int MSG_SAVE = 1;
        private static final int MSG_SCHEDULER_REPORT = 2;
        private static final int MSG_DELETE = 3;
        private static final int MSG_SAVE_FAILED = 4;
        /**
         * Event type of the most recently queued schedule request, so a newer save can tell
         * whether that request wanted an immediate upload.
         */
        private int pendingScheduleType;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE: {
                    Object obj = msg.obj;
                    if (obj instanceof AdsReportRecordInfo) {
                        AdsReportRecordInfo recordInfo = (AdsReportRecordInfo) obj;
                        // The MD5 of the URL is filled in on this thread before any table call
                        // receives the record.
                        recordInfo.mUrlMD5 = Md5Utils.md5String(recordInfo.mReportUrl);
                        // Types below 5 first delete the stored record and then add it again;
                        // types 5 and up are only added, matching the rule that lets them repeat.
                        if (recordInfo.mEventType < 5) {
                            DataBaseManager.AdsReportRecordTable.deleteReportRecord(recordInfo);
                        }
                        DataBaseManager.AdsReportRecordTable.addReportRecord(recordInfo);
                        // Removing the pending message before rescheduling collapses a burst of
                        // saves. For example, saves at 0, 100 and 250 ms give one schedule request
                        // at 450 ms, carrying the last record's type unless a pending one asked for
                        // an upload at once.
                        int scheduleType = recordInfo.mEventType;
                        if (getHandler(AdsReportManager.this).hasMessages(MSG_SCHEDULER_REPORT)
                                && (pendingScheduleType == 5 || pendingScheduleType == 6 || pendingScheduleType == 7)) {
                            scheduleType = pendingScheduleType;
                        }
                        pendingScheduleType = scheduleType;
                        getHandler(AdsReportManager.this).removeMessages(MSG_SCHEDULER_REPORT);
                        Message scheduleMsg = getHandler(AdsReportManager.this).obtainMessage(MSG_SCHEDULER_REPORT);
                        scheduleMsg.arg1 = scheduleType;
                        // The 200 ms delay is the window in which further saves replace this
                        // request.
                        getHandler(AdsReportManager.this).sendMessageDelayed(scheduleMsg, 200);
                    }
                    LogUtils.logMessage("[ads report:]save ads report:" + msg.obj);
                    break;
                }
                case MSG_SCHEDULER_REPORT: {
                    // Types 5 to 7 ask for an upload at once; impressions and clicks wait 60,000
                    // ms, so they tend to go out together.
                    if (msg.arg1 == 5
                            || msg.arg1 == 6
                            || msg.arg1 == 7) {
                        BaseApplication.getInstance().getJobScheduler().addAdsReportScheduler(0);
                    } else {
                        BaseApplication.getInstance().getJobScheduler().addAdsReportScheduler(60 * 1000);
                    }
                    LogUtils.logMessage("[ads report:] send eventId:" + msg.arg1);
                    break;
                }
                case MSG_DELETE: {
                    DataBaseManager.AdsReportRecordTable.deleteReportRecord((AdsReportRecordInfo) msg.obj);
                    break;
                }
                case MSG_SAVE_FAILED: {
                    DataBaseManager.AdsReportRecordTable.updateFailedReportRecord((AdsReportRecordInfo) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    }


    public void uploadPendingRecords() {
        // The loop below blocks on a latch for each record, so a call from the main thread returns
        // without doing anything.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        long start = System.currentTimeMillis();
        ArrayList<AdsReportRecordInfo> records = DataBaseManager.AdsReportRecordTable.queryReportRecord();
        if (records != null && !records.isEmpty()) {
            // Starts true; any failure callback or interrupt clears it, and a cleared flag
            // triggers the retry below.
            final AtomicBoolean flag = new AtomicBoolean(true);
            for (AdsReportRecordInfo record : records) {
                // A new latch for each record makes the loop wait for that record's callback
                // before sending the next, so uploads run one at a time.
                final CountDownLatch latch = new CountDownLatch(1);
                CommonAPIHelper.reportAdsRecord(record, new FetchURLDataCallBack() {
                    @Override
                    public void OnFetchURLDataSuccess(String url, int statusCode, String responseBody, Object userData) {
                        if (userData instanceof AdsReportRecordInfo) {
                            AdsReportRecordInfo recordInfo = (AdsReportRecordInfo) userData;
                            // For types 5 to 7 the URL is dropped from the cache under the shared
                            // lock; other types stay cached, so their URL is not recorded again
                            // until it is evicted or cleared.
                            if (recordInfo.mEventType == 5
                                    || recordInfo.mEventType == 6
                                    || recordInfo.mEventType == 7) {
                                synchronized (AdsReportManager.getLock()) {
                                    AdsReportManager.getRecordCache(AdsReportManager.this).remove(url);
                                }
                            }
                            // The database delete is queued on the handler thread, not done inside
                            // the callback.
                            sendDeleteMessage(recordInfo);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void OnFetchURLDataFailed(String url, Throwable error, String responseBody, Object userData) {
                        if (userData instanceof AdsReportRecordInfo) {
                            // The failure update is queued on the handler thread like the delete.
                            sendUpdateFailedMessage((AdsReportRecordInfo) userData);
                        }
                        flag.set(false);
                        latch.countDown();
                        LogUtils.debug("[ads report:] failed:" + userData);
                    }
                });
                try {
                    // If no callback arrives within one minute the loop moves on and leaves the
                    // flag as it is.
                    latch.await(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    flag.set(false);
                }
            }
            if (!flag.get()) {
                // Any failure schedules another pass after 300,000 ms, which is five minutes.
                BaseApplication.getInstance().getJobScheduler().addAdsReportScheduler(5 * 60 * 1000);
            }
            LogUtils.logMessage("[ads report:] total time :" + (System.currentTimeMillis() - start)
                    + ", result:" + flag.get() + ", size:" + records.size());
        } else {
            LogUtils.logMessage("[ads report:] no record.");
        }
    }

    public void clearRecordCache() {
        // Clearing the cache lets any URL be recorded again, since only the cache prevents
        // duplicates.
        synchronized (lock) {
            if (recordCache != null) {
                recordCache.clear();
            }
        }
    }

    /**
     * Static accessor the handler and callbacks use to reach this instance's cache.
     */
    public static LinkedHashMap<String, AdsReportRecordInfo> getRecordCache(AdsReportManager manager) {
        return manager.recordCache;
    }

    public static ReportHandler getHandler(AdsReportManager manager) {
        return manager.handler;
    }

    public static Object getLock() {
        return lock;
    }
}
