/*
 * Runs store maintenance tasks on the IntentService worker thread, one intent at a time, and picks
 * the task from the integer extra "background_worker_type". The tasks set up the store, sync
 * installed apps and report settings, react to a country change, or schedule work after boot. They
 * work mostly through the shared BaseApplication instance and its common cache. While the service
 * exists, onCreate and onDestroy count it as a page in BaseApplication.trackPageState, so the
 * delayed process exit cannot fire in the middle of a task.
 */
package com.mitara.common;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.network2.RequestManager;
import app.report.ReportManager;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;

import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.utils.ReflectTool;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class BackgroundWorkerService extends IntentService {

    public BackgroundWorkerService() {
        super("BackgroundWorkerService");
    }

    /**
     * The stored value is the country code last seen. When the device's current country differs,
     * or nothing is stored yet (null never equals a country), the new one is saved, the UPDATE,
     * LOCAL_APPS_ONLINE, MYAPPS and COLLECT cache entries are marked unloaded, and the request
     * cache is cleared.
     */
    public final void updateLocale() {
        String language = PreferenceHelper.getInstance().getString("LOCALE_LANGUAGE", null, this);
        Locale locale = Locale.getDefault();
        String newLanguage = locale.getCountry();
        if (!TextUtils.equals(newLanguage, language)) {
            PreferenceHelper.getInstance().putEncodedString("LOCALE_LANGUAGE", Locale.getDefault().getCountry(), null, this);
            BaseApplication.getInstance().getCommonCache().markUnloaded("UPDATE");
            BaseApplication.getInstance().getCommonCache().markUnloaded("LOCAL_APPS_ONLINE");
            BaseApplication.getInstance().getCommonCache().markUnloaded("MYAPPS");
            BaseApplication.getInstance().getCommonCache().markUnloaded("COLLECT");
            RequestManager.clearCache(true);
        }
        LogUtils.logMessage("language changed, " + language + "/" + newLanguage);
    }

    public final void reportDownloadCount() {
        // Reads the pending download counter. Only a positive count is reported, and it is reset
        // to 0 right after so the same downloads are not reported again.
        int count = PreferenceHelper.getInstance().getInt("app_download_count", null, this);
        if (count > 0) {
            ReportManager.getInstance().reportDownloadCount(count);
            PreferenceHelper.getInstance().putInt("app_download_count", 0, null, this);
        }
    }

    public final void onBootCompleted() {
        // Installed-apps upload scheduling is added only in the test environment; the update alarm
        // is scheduled with 60000L either way.
        if (BaseApplication.getInstance().isTestEnvironment()) {
            BaseApplication.getInstance().getJobScheduler().addUploadInstalledAppsScheduler();
        }
        StoreUtils.scheduleUpdateAlarm(this, 60000L);
        LogUtils.logMessage("boot completed");
    }

    public final void initStore() {
        // In the test environment the application is initialized and its MobileInfo created before
        // the update-success report, the auto-start setting, the cache start and the pending ad
        // uploads.
        if (BaseApplication.getInstance().isTestEnvironment()) {
            BaseApplication.getInstance().init();
            BaseApplication.getInstance().getMobileInfo();
        }
        CommonAPIHelper.reportUpdateSuccess(BaseApplication.getInstance());
        ReflectTool.setAllowAutoStart(this);
        BaseApplication.getInstance().getCommonCache().onStart();
        AdsReportManager.getInstance().uploadPendingRecords();
        LogUtils.logMessage("initStore finish");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.trackPageState("BackgroundWorkerService", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.trackPageState("BackgroundWorkerService", true);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent carries no task, so it is only logged.
        if (intent == null) {
            LogUtils.logMessage("intent params is null");
            return;
        }
        // A missing extra reads as 0 and, like any value outside 129 to 132, is ignored.
        switch (intent.getIntExtra("background_worker_type", 0)) {
        case 129:
            initStore();
            break;
        case 130:
            startStore(intent);
            break;
        case 131:
            updateLocale();
            break;
        case 132:
            onBootCompleted();
            break;
        default:
            break;
    }
    }

    public final void reportPushSettings() {
        // Sends the launch report, then each setting as 1 or 0 (login state plus six app
        // settings), then flushes the report manager.
        ReportManager.getInstance().reportLaunch();
        final int isLogin = AccountDataCache.getInstance().isLogin() ? 1 : 0;
        final int isShowRecommendMessage = AppSettings.isShowRecommendMessage(this) ? 1 : 0;
        final int isShowUpdateNotification = AppSettings.isShowUpdateNotification(this) ? 1 : 0;
        final int isAutoUpdate = AppSettings.isAutoUpdate(this) ? 1 : 0;
        final int isShowUpdateCount = AppSettings.isShowUpdateCount(this) ? 1 : 0;
        final int isShowTabBottomUpdateCount = AppSettings.isShowTabBottomUpdateCount(this) ? 1 : 0;
        final int isShowImageOnlyWlan = AppSettings.isShowImageOnlyWlan(this) ? 1 : 0;
        ReportManager.getInstance().reportPushSettings(isLogin, isShowRecommendMessage,
                isShowUpdateNotification, isAutoUpdate, isShowUpdateCount,
                isShowTabBottomUpdateCount, isShowImageOnlyWlan);
        ReportManager.getInstance().flush();
    }

    public final void startStore(Intent intent) {
        // The internal recommend-detail action with type "update" always syncs with false. Any
        // other intent passes true only when update notifications are enabled in the settings.
        if (TextUtils.equals("mitara.appstore.recommend.app.detail.internal", intent.getAction())
                && TextUtils.equals("update", intent.getType())) {
            BaseApplication.getInstance().getCommonCache().syncInstalledApps(false);
        } else {
            boolean pushUpdate = AppSettings.isShowUpdateNotification(BaseApplication.getInstance());
            if (!pushUpdate) {
                BaseApplication.getInstance().getCommonCache().syncInstalledApps(false);
            } else {
                BaseApplication.getInstance().getCommonCache().syncInstalledApps(true);
            }
        }
        // After the sync the tab badge is refreshed. Update checks and the report alarm run only
        // in the test environment, and the push-settings and download-count reports always follow.
        StoreUtils.sendTabBadgeUpdate();
        if (BaseApplication.getInstance().isTestEnvironment()) {
            StoreUtils.checkUpdate(this);
            StoreUtils.scheduleReportAlarm(BaseApplication.getInstance());
        }
        reportPushSettings();
        reportDownloadCount();
        LogUtils.warn("startStore finish");
    }
}
