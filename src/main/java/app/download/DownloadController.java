/*
 * Coordinates app downloads on top of the platform DownloadManager. Requests arrive as intents or
 * AppInfo objects and are checked against the shared CommonCache records (downloading, pending,
 * installed). Each request then resumes an existing DownloadManager id, is marked pending for
 * later, or goes through prepareDownload, which ends in enqueueDownload. A lazily created
 * singleton holds the DownloadManager, cache and installer. Pausing and resuming of already
 * enqueued ids goes through DownloadDescriptionBuilder, while the cache records each status
 * change. Apps that need Google services trigger a main-thread dialog; accepting it fetches a file
 * name and MD5 over HTTP on a worker thread and enqueues the GMS package alongside the app.
 */
package app.download;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.webkit.URLUtil;

import app.network.api.ApiUrls;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.store.helper.SdaStatReporter;
import app.util.AppConstants;
import app.util.ConvertUtils;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.ad.common.AdReportUtil;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;

import java.io.File;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadController {
    /**
     * Set only by getInstance; it stays null until the first call.
     */
    public static DownloadController instance;
    public DownloadManager downloadManager;
    public CommonCache cache;
    public AppInstaller installer;

    /**
     * Reads the cache and installer from BaseApplication, so the application instance must exist
     * before the controller is first built.
     */
    public DownloadController() {
        cache = BaseApplication.getInstance().getCommonCache();
        installer = BaseApplication.getInstance().getAppInstaller();
        initDownloadManager();
    }

    /**
     * Lazy singleton: the method is synchronized, so concurrent first calls build only one
     * controller.
     */
    public static synchronized DownloadController getInstance() {
        if (instance == null) {
            instance = new DownloadController();
        }
        return instance;
    }

    /**
     * Without a network, nothing starts here; the work is handed to the job scheduler's
     * downloadNext instead.
     */
    public void startPendingDownloads() {
        if (!StoreUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            BaseApplication.getInstance().getJobScheduler().downloadNext();
            return;
        }
        // At most two pending apps are taken per call. Any early return inside the loop (nothing
        // pending, or the cache's concurrency limit reached) ends the whole call, not just one
        // pass.
        for (int i = 0; i < 2; i++) {
            AppInfo nextTask = cache.getNextPendingApp();
            if (nextTask == null) {
                LogUtils.logMessage("no download task");
                return;
            }
            if (!cache.canStartNextDownload(false, nextTask.isAutoDownload)) {
                LogUtils.logMessage("Downloading apps reach max num");
                return;
            }
            // An auto-download task is not started while auto-update is disallowed; it is passed
            // to onTaskChanged instead. Only tasks still in STATUS_PENDING reach prepareDownload,
            // and they go with continueDownload false.
            if (nextTask.isAutoDownload && !StoreUtils.canAutoUpdate()) {
                LogUtils.logMessage("stop auto download:" + nextTask.appPackageName);
                cache.onTaskChanged(nextTask);
            } else if (nextTask.downloadStatus == DownloadManager.STATUS_PENDING) {
                prepareDownload(nextTask, false);
            }
        }
    }

    /**
     * Drops the old record first, then looks up fresh update info by package name. Only an http or
     * https URL is prepared again, with continueDownload true so prepareDownload marks it pending
     * before enqueuing.
     */
    public void retryDownload(AppInfo appInfo) {
        cache.removeApp(appInfo);
        AppInfo newInfo = cache.getUpdateApp(appInfo.appPackageName);
        if (newInfo != null && URLUtil.isNetworkUrl(newInfo.appDownloadUrl)) {
            prepareDownload(newInfo, true);
        } else {
            LogUtils.logMessage("url invalid:" + newInfo);
        }
    }

    /**
     * Sorts every update task into three groups by its downloading record. With no record, the
     * task is new and gets a fresh pending task. With a record whose id is not positive, it is
     * known to the cache but was never enqueued, so it is set pending. With a positive id, it is
     * resumed through the builder. The "mobile" extra decides whether mobile data may be used.
     */
    public void downloadUpdateApps(Intent intent) {
        boolean allowMobile = intent.getBooleanExtra("mobile", false);
        List<AppInfo> pausedApps = new ArrayList<>();
        List<AppInfo> queuedApps = new ArrayList<>();
        List<AppInfo> newApps = new ArrayList<>();
        List<AppInfo> allInfos = cache.getTasksByPackage("UPDATE");
        for (AppInfo appInfo : allInfos) {
            appInfo.mAllowMobile = allowMobile;
            AppInfo downloadingInfo = cache.getDownloadingApp(appInfo.appPackageName);
            if (downloadingInfo == null) {
                appInfo.mAllowMobile = allowMobile;
                newApps.add(appInfo);
            } else if (downloadingInfo.downloadId <= 0) {
                downloadingInfo.mAllowMobile = allowMobile;
                queuedApps.add(downloadingInfo);
            } else {
                pausedApps.add(downloadingInfo);
            }
        }
        // The ids of all enqueued records are gathered so one resumeTask call resumes them
        // together; they are then marked running.
        int count = pausedApps.size();
        if (count > 0) {
            long[] ids = new long[count];
            for (int i = 0; i < count; i++) {
                ids[i] = pausedApps.get(i).downloadId;
            }
            DownloadDescriptionBuilder.getInstance().resumeTask(allowMobile, ids);
            cache.updateDownloadStatus(pausedApps, DownloadManager.STATUS_RUNNING);
        }
        if (queuedApps.size() > 0) {
            cache.updateDownloadStatus(queuedApps, DownloadManager.STATUS_PENDING);
        }
        if (newApps.size() > 0) {
            cache.addDownloadTasks(newApps, DownloadManager.STATUS_PENDING);
        }
        // Pending work is kicked off only when fewer than two downloads were resumed. Example: one
        // resumed plus three new gives count 1, so startPendingDownloads runs; two resumed gives
        // count 2, so the new tasks wait.
        if (count < 2 && (newApps.size() > 0 || queuedApps.size() > 0)) {
            startPendingDownloads();
        }
        LogUtils.logMessage("pauseDownloadingApps:" + count + " | pausePendingApps:" +
                queuedApps.size() + " | pendingApps:" + newApps.size());
    }

    /**
     * Fetches the system DownloadManager. On API levels above M it also invokes its
     * setAccessFilename(true) by reflection; a failure there is printed and ignored, and
     * setAccessAllDownloads still runs.
     */
    public final void initDownloadManager() {
        Context ctx = BaseApplication.getInstance();
        downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Class clazz = downloadManager.getClass();
                Method method = clazz.getDeclaredMethod("setAccessFilename", boolean.class);
                method.invoke(downloadManager, true);
                LogUtils.logMessage("reflection DownloadManager:" + Build.VERSION.SDK_INT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadManager.setAccessAllDownloads(true);
    }

    /**
     * Mirror of downloadUpdateApps. Update tasks with no downloading record are skipped.
     * Never-enqueued ones (id not positive) are paused one by one through pauseDownload. Enqueued
     * ones are paused in one batch when pending or running, and in any other status unless
     * pauseCode is 4.
     */
    public void pauseUpdateApps() {
        List<AppInfo> allInfos = cache.getTasksByPackage("UPDATE");
        List<AppInfo> infos = new ArrayList<>();
        List<AppInfo> downloadInfos = new ArrayList<>();
        for (AppInfo app : allInfos) {
            AppInfo downloadInfo = cache.getDownloadingApp(app.appPackageName);
            if (downloadInfo == null) {
                LogUtils.logMessage("ignore pause new app");
            } else if (downloadInfo.downloadId <= 0) {
                infos.add(app);
            } else {
                if (downloadInfo.downloadStatus == DownloadManager.STATUS_PENDING
                        || downloadInfo.downloadStatus == DownloadManager.STATUS_RUNNING) {
                    downloadInfos.add(downloadInfo);
                } else if (downloadInfo.pauseCode != 4) {
                    downloadInfos.add(downloadInfo);
                }
            }
        }
        // Batched ids go to a single pauseTask call, then the cache marks all of those records
        // paused.
        int size = downloadInfos.size();
        if (size > 0) {
            long[] ids = new long[size];
            for (int i = 0; i < size; i++) {
                ids[i] = downloadInfos.get(i).downloadId;
            }
            DownloadDescriptionBuilder.getInstance().pauseTask(ids);
            cache.updateDownloadStatus(downloadInfos, DownloadManager.STATUS_PAUSED);
        }
        // pauseDownload on a never-enqueued task may enqueue it first through prepareDownload.
        // Each call is wrapped separately, so one failure does not stop the rest.
        for (AppInfo info : infos) {
            try {
                pauseDownload(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positive-button handler of the GMS dialog. checkGmsAndDownload starts its own thread, so the
     * HTTP fetch does not run on the dialog's main thread.
     */
    public static class GmsDialogClickListener implements DialogInterface.OnClickListener {
        public final GmsDialogTask task;

        public GmsDialogClickListener(GmsDialogTask task) {
            this.task = task;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            task.controller.checkGmsAndDownload(task.appInfo);
        }
    }

    /**
     * Handles three cases. A paused record with a real id is resumed using the request's mobile
     * flag. A record whose version is at least the requested one means no new download is started.
     * Any other case removes the older record and its apk, then dispatches. Example: request
     * version 10 against a running record of 12 only logs "downloading app"; request 13 removes
     * the record and downloads again.
     */
    public void handleDownloadRequest(AppInfo appInfo) {
        AppInfo appValue = cache.getDownloadingApp(appInfo.appPackageName);
        if (appValue != null && appValue.downloadId > 0 && appValue.downloadStatus == DownloadManager.STATUS_PAUSED) {
            DownloadDescriptionBuilder.getInstance().resumeTask(appInfo.mAllowMobile, appValue.downloadId);
            LogUtils.info("resumeDownload:" + appInfo.appPackageName + ",status:" + appValue.downloadStatus);
        } else if (appValue != null && (appInfo.appVersionCode <= appValue.appVersionCode)) {
            StringBuffer sb = new StringBuffer();
            sb.append("app installed:" + appInfo.appPackageName + ", version:" + appInfo.appVersionCode + " /" + appValue.appVersionCode);
            if (appValue.downloadStatus == DownloadManager.STATUS_SUCCESSFUL
                    || appValue.downloadStatus == 512) {
                installer.installApp(BaseApplication.getInstance(), appValue);
                sb.append(",install app");
            } else {
                sb.append(",downloading app");
            }
            LogUtils.info(sb.toString());
        } else {
            if (appValue != null) {
                cache.removeApp(appValue);
                cache.onPackageRemoved(appValue.appPackageName);
                // The stale apk's name is derived from the old record, so the file matching the
                // removed task is deleted.
                File file = new File(StoreUtils.getDownloadDir(), StoreUtils.getApkFileName(appValue, true));
                StringBuffer sb = new StringBuffer();
                sb.append("app installed:" + appInfo.appPackageName + ", version:" + appValue.appVersionCode);
                if (file.exists()) {
                    sb.append(",delete =" + file.delete());
                }
                LogUtils.info(sb.toString());
            }
            try {
                // The dialog is shown only when the app needs GMS, the GMS package is not already
                // downloading, and Google services are not installed; otherwise the app is
                // dispatched directly.
                if (appInfo.isNeedGMS && !cache.isDownloading("com.draberen.gms")
                        && !StoreUtils.isGoogleServicesInstalled(BaseApplication.getInstance())) {
                    showGmsDialog(appInfo, false);
                } else {
                    dispatchDownload(appInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cache.onTaskChanged(appInfo);
            }
        }
    }

    /**
     * Reads the "download_info" extra; a missing extra does nothing. With no downloading record
     * the app is prepared fresh. A record without an id is only set pending and logs id 0. A
     * record with an id is resumed and set running. Any exception leaves the app marked paused.
     */
    public void continueDownload(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        if (info == null) {
            return;
        }
        try {
            long downloadId;
            info.mAllowMobile = intent.getBooleanExtra("mobile", false);
            AppInfo downloadingInfo = cache.getDownloadingApp(info.appPackageName);
            if (downloadingInfo == null) {
                downloadId = prepareDownload(info, false);
            } else {
                if (downloadingInfo.downloadId <= 0) {
                    cache.applyStatus(info, DownloadManager.STATUS_PENDING);
                    downloadId = 0L;
                } else {
                    downloadId = downloadingInfo.downloadId;
                    DownloadDescriptionBuilder.getInstance().resumeTask(info.mAllowMobile, downloadId);
                    cache.applyStatus(info, DownloadManager.STATUS_RUNNING);
                }
            }

            LogUtils.debug("Continue========================================================================================================");
            LogUtils.logMessage("Continue [Package: " +
                    info.appPackageName + "][ID:  " + downloadId + "][Mobile:" + info.mAllowMobile);
            LogUtils.debug("================================================================================================================");
        } catch (Exception e) {
            e.printStackTrace();
            cache.applyStatus(info, DownloadManager.STATUS_PAUSED);
        }
    }

    /**
     * The extra must be an ArrayList of AppInfo, or the cast below throws. Each entry is logged
     * with its package and id, and then all entries are removed from the cache in one removeApps
     * call.
     */
    public synchronized void cancelDownloadList(Intent intent) {
        Object obj = intent.getSerializableExtra("download_info_list");
        if (obj == null) {
            return;
        }
        ArrayList<AppInfo> appInfos = (ArrayList<AppInfo>) obj;
        int count = appInfos.size();
        AppInfo info;
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            info = appInfos.get(i);
            LogUtils.debug("Cancel==========================================================================================================");
            LogUtils.logMessage("Cancel [PackageName: " +
                    info.appPackageName + "]");
            LogUtils.logMessage("Cancel [Request_ID:  " +
                    info.downloadId + "]");
            LogUtils.debug("================================================================================================================");
            ids[i] = info.downloadId;
        }
        cache.removeApps(appInfos);
    }

    /**
     * Intent wrapper: a missing extra ends inside pauseDownload's null check, and exceptions are
     * only printed.
     */
    public void pauseDownloadTask(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        try {
            pauseDownload(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing needs a real DownloadManager entry. An existing positive id is used as is; otherwise
     * prepareDownload is called, which may enqueue and return a new id. When it returns -1 or 0,
     * no pauseTask is issued, but the cache status is still set paused.
     */
    public final synchronized void pauseDownload(AppInfo info) throws Exception {
        if (info == null) {
            return;
        }
        long downloadId;
        AppInfo downloadingInfo = cache.getDownloadingApp(info.appPackageName);
        if (downloadingInfo != null && downloadingInfo.downloadId > 0) {
            downloadId = downloadingInfo.downloadId;
        } else {
            downloadId = prepareDownload(info, false);
        }

        if (downloadId > 0) {
            DownloadDescriptionBuilder.getInstance().pauseTask(downloadId);
        }

        cache.applyStatus(info, DownloadManager.STATUS_PAUSED);

        LogUtils.debug("Pause===========================================================================================================");
        LogUtils.logMessage("Pause [PackageName: " +
                info.appPackageName + "][Request_ID:  " + downloadId + "]");
        LogUtils.debug("================================================================================================================");
    }

    /**
     * Posts to the main looper because the dialog must be built on the UI thread. showAlert true
     * selects the download-failed wording.
     */
    public final void showGmsDialog(AppInfo info, boolean showAlert) {
        new Handler(Looper.getMainLooper()).post(new GmsDialogTask(this, showAlert, info));
    }

    /**
     * Builds and shows the GMS prompt, keeping the controller and app for the positive button.
     */
    public static class GmsDialogTask implements Runnable {

        public final DownloadController controller;
        public final boolean showAlert;
        public final AppInfo appInfo;

        public GmsDialogTask(DownloadController controller, boolean showAlert, AppInfo info) {
            this.controller = controller;
            this.showAlert = showAlert;
            this.appInfo = info;
        }

        @Override
        public void run() {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(new ContextThemeWrapper(BaseApplication.getInstance(),
                            R.style.AppStoreDialogTheme));
            // Below Android N, the older message is used whatever showAlert says.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setTitle(R.string.alert_gms_title);
                builder.setMessage(R.string.alert_gms_message_old);
            } else if (!showAlert) {
                builder.setTitle(R.string.alert_gms_title);
                builder.setMessage(R.string.alert_gms_message);
            } else {
                builder.setTitle(R.string.gms_download_failed_title);
                builder.setMessage(R.string.gms_download_failed_msg);
            }
            builder.setPositiveButton(android.R.string.yes, new GmsDialogClickListener(this));
            // Cancel has no listener: the dialog closes and the app is not dispatched.
            builder.setNegativeButton(android.R.string.cancel, null);
            AlertDialog dialog = builder.create();
            // The dialog uses the application context rather than an activity, so it is shown as a
            // system-alert window; that needs the matching overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
    }

    /**
     * Runs on a new thread because buildGmsAppInfo makes a blocking HTTP call. If the GMS package
     * is already installing, its download is resumed and the app is dispatched. If the fetch
     * fails, the failure dialog appears, whose positive button retries through this method.
     * Otherwise the app is dispatched first and the GMS package is prepared with continueDownload
     * true.
     */
    public final void checkGmsAndDownload(final AppInfo appInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cache.isInstalling("com.draberen.gms")) {
                    AppInfo info = cache.getDownloadingApp("com.draberen.gms");
                    DownloadDescriptionBuilder.getInstance().resumeTask(appInfo.mAllowMobile, info.downloadId);
                    dispatchDownload(appInfo);
                    return;
                }
                AppInfo gms = buildGmsAppInfo();
                if (gms == null) {
                    showGmsDialog(appInfo, true);
                    return;
                }
                // The GMS package inherits the app's mobile-data permission.
                gms.mAllowMobile = appInfo.mAllowMobile;
                dispatchDownload(appInfo);
                prepareDownload(gms, true);
            }
        }).start();
    }

    /**
     * Apps from the "gloable_search", "launcher" and "ad" sources skip the concurrency check.
     * Others, when the cache reports the limit, are saved as pending and picked up later by
     * startPendingDownloads.
     */
    public final void dispatchDownload(AppInfo appInfo) {
        if (!TextUtils.equals(appInfo.appSource, "gloable_search") &&
                !TextUtils.equals(appInfo.appSource, "launcher") &&
                !TextUtils.equals(appInfo.appSource, "ad") &&
                !cache.canStartNextDownload(true, appInfo.isAutoDownload)) {
            appInfo.downloadStatus = DownloadManager.STATUS_PENDING;
            cache.updateStatus(appInfo);
            return;
        }
        // System apps and the listed system or ad sources are prepared with continueDownload true,
        // which forces a pending status before enqueuing.
        boolean forceDownload = appInfo.isSystemApp()
                || "sys_app_default".equalsIgnoreCase(appInfo.appSource)
                || "sys_app_force".equalsIgnoreCase(appInfo.appSource)
                || "sys_app_silence".equalsIgnoreCase(appInfo.appSource)
                || "sys_app_silence_mobile".equalsIgnoreCase(appInfo.appSource)
                || "ad".equalsIgnoreCase(appInfo.appSource);
        prepareDownload(appInfo, forceDownload);
    }

    /**
     * Returns -1 when no enqueue is needed, otherwise the result of enqueueDownload (an id, or 0
     * on failure). Checks run in order: a valid downloaded apk is installed; an installed version
     * at least as new removes the task (e.g. installed 5, requested 5); a running download is left
     * alone. The first three also schedule the next download; a failed download-dir check returns
     * -1 without scheduling. Being synchronized on the controller, concurrent calls do not
     * interleave.
     */
    public final synchronized long prepareDownload(AppInfo appInfo, boolean continueDownload) {
        if (StoreUtils.isDownloadedApkValid(appInfo)) {
            appInfo.downloadStatus = DownloadManager.STATUS_SUCCESSFUL;
            cache.updateStatus(appInfo);
            installer.installApp(BaseApplication.getInstance(), appInfo);
            cache.scheduleNextDownload(0);
            return -1;
        }
        // check installed app
        AppInfo installed = cache.getLocalInstalledApp(appInfo.appPackageName);
        if (installed != null && installed.appVersionCode >= appInfo.appVersionCode) {
            cache.removeApp(appInfo);
            cache.onPackageRemoved(appInfo.appPackageName);
            LogUtils.logMessage("app has installed:" + appInfo.appPackageName);
            cache.scheduleNextDownload(0);
            return -1;
        }
        if (StoreUtils.isDownloading(cache, appInfo.appPackageName)) {
            cache.scheduleNextDownload(0);
            return -1;
        }
        if (!StoreUtils.ensureDownloadDir(appInfo.appPackageName)) {
            return -1;
        }
        // A "local" app with appState 64 or flagged as an update goes to startDownloadTask. When
        // that returns false, it is installed directly and nothing is enqueued; when it returns
        // true, enqueuing goes ahead without a status change here.
        if (continueDownload) {
            appInfo.downloadStatus = DownloadManager.STATUS_PENDING;
            cache.updateStatus(appInfo);
        } else if (TextUtils.equals(appInfo.appSource, "local")
                && (appInfo.appState == 64 || appInfo.isAppUpdate)) {
            if (!StoreUtils.startDownloadTask(cache, appInfo, installed)) {
                installer.install(BaseApplication.getInstance(), appInfo, true);
                return -1;
            }
        } else {
            appInfo.downloadStatus = DownloadManager.STATUS_PENDING;
            cache.updateStatus(appInfo);
            // Other paths are set pending. Only appState 32 with an mDsp other than "yyb" calls
            // fetchWankaData; every other state is just logged, and all of them still reach
            // enqueueDownload.
            if (appInfo.appState == 32
                    && !"yyb".equals(appInfo.mDsp)) {
                StoreUtils.fetchWankaData(appInfo);
            } else {
                LogUtils.logMessage("unkown status:" + appInfo.appPackageName + " | " + appInfo.appState);
            }
        }
        return enqueueDownload(appInfo, continueDownload);
    }

    /**
     * Intent wrapper around cancelDownload; exceptions are printed and swallowed.
     */
    public void cancelDownloadTask(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        try {
            cancelDownload(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void pauseDownloadFromIntent(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        try {
            pauseDownload(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no cached record, the passed info goes to onTaskChanged. Otherwise the cached record is
     * used, so the stored downloadId is the one acted on.
     */
    public final synchronized void cancelDownload(AppInfo info) throws Exception {
        if (info == null) {
            return;
        }

        AppInfo tempInfo = cache.findApp(info.appPackageName);
        if (tempInfo == null) {
            LogUtils.debug("remove failed download record, pkg: " + info.appPackageName);
            cache.onTaskChanged(info);
        } else {
            LogUtils.debug("Cancel==========================================================================================================");
            LogUtils.logMessage("Cancel [PackageName: " +
                    info.appPackageName + "]");
            LogUtils.logMessage("Cancel [Request_ID:  " +
                    tempInfo.downloadId + "]");
            LogUtils.debug("================================================================================================================");
            cache.onTaskChanged(tempInfo);
        }
    }

    /**
     * Builds the request through StoreUtils, enqueues it and stores the returned id on the info
     * before marking it running. Ad-sourced downloads show a toast, plus an extra report for one
     * ad source; all others are reported as installed. The download statistic is sent only for a
     * positive id. Any exception passes the info to onTaskChanged and returns 0.
     */
    public final long enqueueDownload(final AppInfo info, final boolean continueDownload) {
        long requestId = 0;
        try {
            DownloadManager.Request request = StoreUtils.buildDownloadRequest(info, continueDownload);

            requestId = downloadManager.enqueue(request);

            info.downloadId = requestId;

            cache.applyStatus(info, DownloadManager.STATUS_RUNNING);

            if (TextUtils.equals(info.appSource, "ad")) {
                ToastUtils.showToastResId(R.string.ad_ready_to_download);
                if (TextUtils.equals(info.mAdDsp, "toutiao")) {
                    AdReportUtil.reportSnsEvent(1, info.mAdExtra);
                }
            } else {
                AdsReportManager.getInstance().reportAppInstalled(info);
            }
            if (requestId > 0) {
                SdaStatReporter.reportAppDownload("9", info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cache.onTaskChanged(info);
            LogUtils.logMessage("enqueue download task failed.");
            return 0;
        }

        LogUtils.logMessage("Download [Title:" + info.appName + "][PackageName:" + info.appPackageName
                + "][mAllowMobile: " + info.mAllowMobile + "][NeedGMS: " + info.isNeedGMS + "][Download_ID: " + requestId + "]");

        // Equals requestId at this point, since it was assigned right after enqueue.
        return info.downloadId;
    }

    /**
     * Builds the version key from the first three characters of the OS release and a signature
     * key, then returns the response body text. Example: release "7.1.2" gives "7.1"; because 7.1
     * is at least 5.0, an armeabi-v7a device sends "7.1_32".
     */
    public final String downloadGmsVersionInfo() throws Exception {
        String responseBody = null;
        HttpEntity entity = null;
        int result = 0;
        String tempStr = StoreUtils.getOsRelease();
        // get current osRelease first three
        String sysRelease = ConvertUtils.substring(tempStr, 0, 3);
        LogUtils.debug("getGMSFileNameAndMD5 version: " + sysRelease);
        float osRelease = ConvertUtils.parseFloat(sysRelease);
        if (osRelease - 5.0 >= 0 && TextUtils.equals(StoreUtils.getCpuAbi(), "armeabi-v7a")) {
            sysRelease += "_32";
        }
        String url = ApiUrls.onHost("https://update.appstore.example/getgoogle/getgoogle.php?av=" + sysRelease
                + "&key=" + StoreUtils.getSignatureType(BaseApplication.getInstance()));
        final HttpGet httpGet = new HttpGet(url);
        httpGet.getParams().getParameter("true");
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            result = httpResponse.getStatusLine().getStatusCode();
            // Integer division groups status codes: 204 / 100 is 2 and passes, while 302 / 100 is
            // 3 and throws.
            if (result / 100 != 2) { // not 2xx
                throw new Exception("File-Download-Failed, Download url is Empty, statusCode:" + result);
            }
            entity = httpResponse.getEntity();
            responseBody = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
        } catch (UnknownHostException e) {
            LogUtils.error("File-Download-Paused, Download url is Empty, statusCode:" + result
                    + ", Exception message:" + e.getMessage());
            throw e;
        } catch (SocketException e) {
            LogUtils.error("File-Download-Paused, Download url is Empty, statusCode:" + result
                    + ", Exception message:" + e.getMessage());
            if (e.getMessage().indexOf("ETIMEDOUT") > 0) {
                throw e;
            }
        } catch (Exception e) {
            LogUtils.error("File-Download-Failed, Download url is Empty, statusCode:" + result
                    + ", Exception message:" + e.getMessage());
            throw e;
        } finally {
            // The connection manager is always shut down; the request is aborted only once an
            // entity was obtained.
            if (entity != null) {
                httpGet.abort();
            }
            httpClient.getConnectionManager().shutdown();
        }
        return responseBody;
    }


    /**
     * Looks the package up in the builder's task map rather than the cache. A missing entry or a
     * non-positive id only logs the map size and returns.
     */
    public void cancelAutoUpdate(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        if (info == null) {
            LogUtils.logMessage("AppInfo is null");
            return;
        }
        DownloadDescriptionBuilder builder = DownloadDescriptionBuilder.getInstance();
        Map<String, AppInfo> temp = builder.getTaskMap();
        AppInfo taskInfo = temp.get(info.appPackageName);
        if (taskInfo == null || taskInfo.downloadId <= 0) {
            LogUtils.logMessage("cancel auto update failed:" + info.appPackageName + " | downloading app size:" + temp.size());
            return;
        }
        try {
            LogUtils.debug("Cancel==========================================================================================================");
            LogUtils.logMessage("Cancel [PackageName: " +
                    info.appPackageName + "]");
            LogUtils.logMessage("Cancel [Request_ID:  " +
                    taskInfo.downloadId + "]");
            LogUtils.debug("================================================================================================================");
            cache.onTaskChanged(taskInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the body as at least two lines: the file name, then the MD5. The file name is
     * appended to the download path. Any failure returns null, including a null body or fewer than
     * two lines; checkGmsAndDownload then shows the failure dialog.
     */
    public final AppInfo buildGmsAppInfo() {
        try {
            String gmsStr = downloadGmsVersionInfo();
            String[] results = gmsStr.split("\n");
            String fileName = results[0].trim();
            String md5 = results[1].trim();
            String url = ApiUrls.onHost("https://dl.appstore.example/shuaji/" + fileName);

            AppInfo info = new AppInfo();
            info.appName = "谷歌服务包";
            info.appPackageName = "com.draberen.gms";
            // The MD5 is kept in the static AppConstants field, not on the AppInfo.
            AppConstants.gmsMd5 = md5;
            info.isNeedGMS = false;
            info.appSource = "gms";
            info.appDownloadUrl = url;
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeDownloadTask(Intent intent) {
        AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
        try {
            cancelDownload(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every "DOWNLOAD" task flagged isNeedGMS and removes them in one call. The log lists
     * each removed app's toString, and is empty when none matched.
     */
    public synchronized void cancelGmsApps() {
        List<AppInfo> list = cache.getTasksByPackage("DOWNLOAD");
        ArrayList<AppInfo> gmsApps = new ArrayList<AppInfo>();
        final StringBuilder sb = new StringBuilder();
        for (AppInfo info : list) {
            if (info.isNeedGMS) {
                gmsApps.add(info);
                sb.append(info.toString());
            }
        }
        if (gmsApps.size() > 0) {
            cache.removeApps(gmsApps);
        }
        LogUtils.debug("Cancel==========================================================================================================");
        LogUtils.logMessage("Cancel [GMS Apps:  " +
                sb.toString() + "]");
        LogUtils.debug("================================================================================================================");
    }

    /**
     * Returns DownloadManager's count of removed ids, or -1 if remove threw. When logFlag is set,
     * the ids and result are logged with a stack trace. Example: ids 3 and 7 both removed logs
     * "ids = [3,7,]result = 2".
     */
    public int removeDownloadTasks(boolean logFlag, long... ids) {
        int result = -1;
        try {
            result = downloadManager.remove(ids);
        } catch (Exception e) {
            // a failed removal is reported as -1
        } finally {
            if (logFlag && ids != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("ids = [");
                for (int i = 0; i < ids.length; i++) {
                    builder.append(ids[i] + ",");
                }
                StringBuilder builderResult = new StringBuilder();
                builderResult.append("]result = " + result);
                LogUtils.logWithStackTrace("removeDownloadTask", builder.append(builderResult.toString()).toString());
            }
        }
        return result;
    }
}
