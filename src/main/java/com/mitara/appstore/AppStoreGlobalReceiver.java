/*
 * Receives app-store and system broadcasts and turns most of them into messages on one static
 * Handler, which does the work. Repeatable actions remove any pending message of the same kind
 * before posting, so bursts of broadcasts collapse into one run. String payloads from intent
 * extras travel as msg.obj and are parsed in the handler. Search-click broadcasts are handled at
 * once, building an AppInfo from extras and pausing, resuming, downloading or installing by status
 * code. A connectivity change to a connected network triggers upload, Wi-Fi app processing and
 * score tasks.
 */
package com.mitara.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.store.helper.DownloadHelper;
import app.report.ReportManager;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.store.cache.AppCacheManager;
import app.store.db.AppDbUtils;
import app.notification.status.NotificationHelper;
import app.upload.AppUploader;
import app.json.AppJsonParser;
import app.json.AutoUpdateUtils;
import app.store.main.task.AutoUpdateScoreTask;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.utils.ReflectTool;

import java.util.ArrayList;

import org.json.JSONArray;

public class AppStoreGlobalReceiver extends BroadcastReceiver {
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that first
     * initializes this class.
     */
    public static Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            LogUtils.logMessage("AUTO_UPDATE_COLLECTION_APPS " + msg.toString());
            // what codes: 1 update sync, 2 collection change, 3 my-apps sync, 4 Wi-Fi apps, 5
            // upload, 6 save day string, 7 score task, 8 tracker report; other codes are ignored.
            switch (msg.what) {
                case 3:
                    LogUtils.logMessage("AUTO_UPDATE_MY_APPS");
                    ArrayList<AppInfo> myAppInfos = AppJsonParser.parseAccountAppList((String) msg.obj);
                    // A null or empty parsed list leaves the cache untouched instead of syncing an
                    // empty set.
                    if (myAppInfos == null || myAppInfos.isEmpty()) {
                        return;
                    }
                    AppCacheManager.getInstance().syncMyApps(myAppInfos, true);
                    return;
                case 1:
                    // The update time is saved before the sync is requested, so it reflects when
                    // the sync started, not when it finished.
                    PreferenceHelper.getInstance().putLong("last_update_time", System.currentTimeMillis(), null, BaseApplication.getInstance());
                    AppCacheManager.getInstance().requestUpdateSync("AppStoreGlobalReceiver");
                    AutoUpdateUtils.scheduleAutoUpdate();
                    return;
                case 2:
                    LogUtils.logMessage("AUTO_UPDATE_COLLECTION_APPS");
                    // isCollected decides whether the parsed app is added to or removed from the
                    // collection; a null parse result is ignored.
                    AppInfo account = AppJsonParser.parseAccountApp((String) msg.obj);
                    if (account != null) {
                        if (account.isCollected) {
                            AppCacheManager.getInstance().addCollect(account);
                            return;
                        } else {
                            AppCacheManager.getInstance().removeCollect(account);
                            return;
                        }
                    }
                    return;
                case 4:
                    LogUtils.logMessage("AUTO_DOWNLOAD_WIFI_APPS");
                    AutoUpdateUtils.processWifiApps();
                    return;
                case 5:
                    AppUploader.getInstance(BaseApplication.getInstance()).uploadUserApps();
                    return;
                case 6:
                    String encryptedDateTime = (String) msg.obj;
                    // The string is stored as received through putEncodedString under the key
                    // last_day.
                    PreferenceHelper.getInstance().putEncodedString("last_day", encryptedDateTime, null, BaseApplication.getInstance());
                    LogUtils.debug("dateTime:" + encryptedDateTime);
                    return;
                case 7:
                    // The score task runs on its own new thread rather than on the handler's
                    // thread.
                    new Thread(new AutoUpdateScoreTask(BaseApplication.getInstance())).start();
                    return;
                case 8:
                    // Throttled by isTrackerReportDue; the report time is written only after
                    // reportPackageName returns on the worker thread.
                    if (shouldReportTrackerInfo()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JSONArray appsJsonArray = AppDbUtils.getInstalledAppPackages(BaseApplication.getInstance());
                                ReportManager.getInstance().reportPackageName(appsJsonArray.toString());
                                PreferenceHelper.getInstance().putLong("last_report_app_lists_time", System.currentTimeMillis(), null, BaseApplication.getInstance());
                            }
                        }).start();
                        return;
                    } else {
                        LogUtils.debug("no need report tracker info");
                        return;
                    }
            }
        }
    };

    public static boolean shouldReportTrackerInfo() {
        return isTrackerReportDue();
    }

    /**
     * Example: a last report 10 hours ago gives 36,000,000 ms, below the 86,400,000 ms (24 hours)
     * limit, so false; after 25 hours it returns true.
     */
    public static boolean isTrackerReportDue() {
        long lastTime = PreferenceHelper.getInstance().getLong("last_report_app_lists_time", null, BaseApplication.getInstance());
        long nowTime = System.currentTimeMillis();
        LogUtils.debug("check report tracker lastTime[" + lastTime + "],nowTime[" + nowTime + "],(nowTime - lastTime)[" + (nowTime - lastTime) + "]");
        if ((nowTime - lastTime) < 86400000) {
            return false;
        } else {
            return true;
        }
    }

    public void onReceive(Context context, Intent intent) {
        LogUtils.logMessage("Intent:" + intent);
        // Marks the receiver as running; the call with true at the end of onReceive marks it
        // finished.
        BaseApplication.trackPageState("AppStoreGlobalReceiver", false);
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.mitara.appstore.AUTO_UPLOAD_APPS")) {
            // Removing a pending 5 before posting it with a 1-second delay means several upload
            // broadcasts within a second lead to one upload.
            if (messageHandler.hasMessages(5)) {
                messageHandler.removeMessages(5);
            }
            messageHandler.sendEmptyMessageDelayed(5, 1000);
        } else if (TextUtils.equals(action, "com.mitara.appstore.sync.update.apps")) {
            if (messageHandler.hasMessages(1)) {
                messageHandler.removeMessages(1);
            }
            messageHandler.sendEmptyMessage(1);
        } else if (TextUtils.equals(action, "com.mitara.app.store.sync.collection.apps")) {
            String apps = intent.getStringExtra("apps");
            // The raw string extra is passed as msg.obj; it may be null and is parsed only when
            // the handler runs.
            messageHandler.sendMessage(messageHandler.obtainMessage(2, apps));
        } else if (TextUtils.equals(action, "com.mitara.app.store.sync.my.apps")) {
            String apps = intent.getStringExtra("apps");
            messageHandler.sendMessage(messageHandler.obtainMessage(3, apps));
        } else if (TextUtils.equals(action, "com.mitara.app.store.sync.last.day")) {
            String dateTime = intent.getStringExtra("apps");
            messageHandler.sendMessage(messageHandler.obtainMessage(6, dateTime));
        } else if ("com.android.quicksearchbox.search.click".equals(action)) {
            // Status 4 pauses, 2 resumes and 1 starts a download or installs a system app; a
            // missing extra gives -1, which, like any other value, does nothing.
            int status = intent.getIntExtra("status", -1);
            AppInfo appInfo = buildAppInfoFromIntent(intent);
            NetworkInfo info = StoreUtils.getActiveNetworkInfo();
            // False when there is no active network, so the download helpers are told the
            // connection is not mobile.
            boolean isMobileNet = (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
            LogUtils.logMessage("Gloable search status:" + status + " | " + isMobileNet);
            switch (status) {
                case 4:
                    DownloadHelper.pauseDownload(context, appInfo);
                    break;
                case 2:
                    DownloadHelper.continueDownload(context, appInfo, isMobileNet);
                    break;
                case 1:
                    if (appInfo.isSystemApp()) {
                        DownloadHelper.installSystemApp(BaseApplication.getInstance(), appInfo);
                    } else {
                        DownloadHelper.startDownload(context, appInfo, isMobileNet);
                    }
                    break;
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                LogUtils.debug("NetworkInfo is null");
                return;
            }
            if (networkInfo.isConnected()) {
                // Only Wi-Fi schedules the debounced upload and the immediate Wi-Fi app
                // processing; any connected type still reaches the score task and download
                // scheduling below.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (messageHandler.hasMessages(5)) {
                        messageHandler.removeMessages(5);
                    }
                    messageHandler.sendEmptyMessageDelayed(5, 1000);
                    messageHandler.sendEmptyMessage(4);
                } else {
                    LogUtils.debug("network type:" + networkInfo.getType());
                }
                if (messageHandler.hasMessages(7)) {
                    messageHandler.removeMessages(7);
                }
                messageHandler.sendEmptyMessageDelayed(7, 1000);
                AutoUpdateUtils.scheduleDownloadTask();
            }
        } else if ("com.mitara.appstore.auto_report_tracker_info".equalsIgnoreCase(action)) {
            if (messageHandler.hasMessages(8)) {
                messageHandler.removeMessages(8);
            }
            messageHandler.sendEmptyMessage(8);
        } else if ("com.mitara.appstore.clean_up_storage".equals(action)) {
            // The explicit class name limits delivery to that one receiver, so it dismisses its
            // own notification before the cleaner opens.
            context.sendBroadcast(new Intent("com.mitara.gamestore.dismiss_clean_up_storage_notification")
                    .setClassName("com.mitara.gamestore", "com.mitara.gamestore.GameStoreGlobalReceiver"));
            ReflectTool.goToCleanerSafely(context, false);
        } else if ("com.mitara.appstore.dismiss_clean_up_storage_notification".equals(action)) {
            NotificationHelper.getInstance().cancelNotificationById("18", 0);
        } else if ("com.mitara.appstore.full_storage".equals(action)) {
            ReflectTool.goToCleanerSafely(context, false);
        }
        BaseApplication.trackPageState("AppStoreGlobalReceiver", true);
    }

    /**
     * Copies URL, package and name from extras and tags the app as coming from global search.
     * params is a '#'-separated list: index 0 category, 1 score, 3 GMS flag, 4 icon, 5 type, 6
     * size. Example: "Tools#4.5#x#1#icon.png#2#1024" gives category Tools, score 4.5, isNeedGMS
     * true, icon icon.png, type 2, appBytes 1024.
     */
    public final AppInfo buildAppInfoFromIntent(Intent intent) {
        AppInfo appInfo = new AppInfo();
        appInfo.appDownloadUrl = intent.getStringExtra("Url");
        appInfo.appPackageName = intent.getStringExtra("PackageName");
        appInfo.appName = intent.getStringExtra("AppName");
        appInfo.appSource = "gloable_search";
        appInfo.tabSource = "gloable_search";
        appInfo.mSourcePkgName = "com.mitara.quicksearch";
        String params = intent.getStringExtra("params");
        // An empty or missing params string sets explicit defaults for category, score, GMS flag
        // and type; icon and size keep whatever AppInfo starts with.
        if (TextUtils.isEmpty(params)) {
            appInfo.appCategoryName = "";
            appInfo.appScores = 0;
            appInfo.isNeedGMS = false;
            appInfo.mAppType = 0;
        } else {
            // String.split drops trailing empty fields, so a short or trailing-'#' list only fills
            // the leading fields and leaves the rest at their defaults.
            String[] fields = params.split("#");
            int fieldCount = fields.length;
            if (fieldCount > 0) {
                appInfo.appCategoryName = fields[0];
            }
            if (fieldCount > 1) {
                appInfo.appScores = ConvertUtils.parseFloat(fields[1]);
            }
            if (fieldCount > 3) {
                appInfo.isNeedGMS = ConvertUtils.parseInt(fields[3]) == 1 ? true : false;
            }
            if (fieldCount > 4) {
                appInfo.appIcon = fields[4];
            }
            if (fieldCount > 5) {
                appInfo.mAppType = ConvertUtils.parseInt(fields[5]);
            }
            if (fieldCount > 6) {
                appInfo.appBytes = ConvertUtils.parseInt(fields[6]);
            }
        }
        return appInfo;
    }
}
