/*
 * Turns forwarded install-related broadcasts into start requests for the install services,
 * handling one intent at a time on the IntentService worker thread. onHandleIntent unwraps the
 * original broadcast and branches on its action. An auto-update request carries its AppInfo
 * directly, a single-download action looks the AppInfo up by download id and refreshes the cache,
 * and a list action walks every completed download. Successful downloads go through
 * handleDownloadComplete for reporting and startInstallByType for routing, and failures go through
 * reportInstallError. Routing uses startService intents whose "message_what" extra tells the
 * receiving service which step to run.
 */
package com.mitara.appstore.download.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.json.AutoUpdateUtils;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.report.ReportManager;
import app.store.cache.AppCacheManager;
import app.store.helper.SdaStatReporter;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.ad.common.AdReportUtil;
import com.mitara.common.core.install.GmsInstallService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;

import java.util.ArrayList;

public class AppInstallDispatchService extends IntentService {
    /**
     * Also serves as the page-state key and, through super(TAG), as the worker thread's name.
     */
    public static final String TAG = AppInstallDispatchService.class.getSimpleName();
    public AppInstallDispatchService() {
        super(TAG);
    }

    /**
     * Does nothing unless the action is download_complete. Store-side sources report the download
     * as "1" or "2" and fall through to the install and package-status reports. The "ad" source
     * sends only an SNS event, and only for the toutiao DSP, then returns early. Any unlisted
     * source goes straight to the two reports.
     */
    public final void handleDownloadComplete(AppInfo info, String action) {
        if (info == null || !TextUtils.equals("com.mitara.app.download_complete", action)) {
            return;
        }
        switch (info.appSource) {
            case "local":
            case "gloable_search":
            case "sys_app_silence":
            case "sys_app_silence_mobile":
            case "sys_app_default":
            case "sys_app_force":
                // For example, appState 64 with isAppUpdate false reports "2", and appState 0 with
                // isAppUpdate false reports "1".
                if (info.appState != 64 && !info.isAppUpdate) {
                    SdaStatReporter.reportAppDownload("1", info);
                } else {
                    SdaStatReporter.reportAppDownload("2", info);
                }
                break;
            case "ad":
                if (TextUtils.equals(info.mAdDsp, "toutiao")) {
                    AdReportUtil.reportSnsEvent(2, info.mAdExtra);
                }
                // This is a return rather than a break, so ad-sourced apps skip both reports
                // below.
                return;
            default:
                break;
        }

        // Reached by the listed store-side sources and by any source not named in the switch.
        AdsReportManager.getInstance().reportAppInstalled(info);
        ReportManager.getInstance().reportPackageStatus(true, info.trackerInfo);
    }

    @Override
    public void onHandleIntent(Intent dispatchIntent) {
        BaseApplication.trackPageState(TAG, false);
        if (dispatchIntent == null) {
            LogUtils.info("dispatchIntent is null.");
            return;
        }
        // This is the original broadcast that AppInstallReceiver stored under Intent.EXTRA_INTENT.
        Intent intent = dispatchIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (intent == null) {
            LogUtils.info("intent is null.");
            return;
        }

        String action = intent.getAction();
        boolean isSysBroadcast = true;
        AppInfo info = null;
        if (TextUtils.equals("com.mitara.check.install.auto.update", action)) {
            // The auto-update path takes its AppInfo straight from the intent with no cache
            // lookup. startInstallTask dereferences it, so the extra must be present.
            info = (AppInfo) intent.getSerializableExtra("download_info");
            boolean isDiffPatch = intent.getBooleanExtra("isDiffPatch", false);
            startInstallTask(getBaseContext(), info, isDiffPatch);
        } else if (TextUtils.equals("com.mitara.check.install.app", action) || TextUtils.equals("com.mitara.app.download_complete", action)) {
            // If the extra is missing, -1 is used as the id. The lookup result decides whether to
            // go on, and null ends the handling.
            long id = intent.getLongExtra("extra_download_id", -1);
            info = DownloadDescriptionBuilder.getInstance().getAppInfo(id);

            if (info == null) {
                LogUtils.logMessage("info is null,id = " + id);
                BaseApplication.trackPageState(TAG, true);
                return;
            }
            // The stored fail reason replaces the AppInfo's own only when it is non-empty.
            String errorLog = DownloadDescriptionBuilder.getInstance().getFailReason(id);
            if (!TextUtils.isEmpty(errorLog)) {
                info.mDownloadFailReason = errorLog;
            }
            // The cache gets the freshly looked-up status before the success and failure branches
            // read downloadStatus.
            AppCacheManager.getInstance().updateStatus(info);

            if (info.downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                LogUtils.logMessage("AppInstallReceiver:id = " + id + " | " + info.appPackageName + " | filePath: " + info.downloadFilePath);
                AppCacheManager.getInstance().applyStatus(info, DownloadManager.STATUS_SUCCESSFUL);
                // Only download_complete counts as a system broadcast. For example,
                // com.mitara.check.install.app gives false, and that is then passed on to
                // startInstallByType.
                isSysBroadcast = TextUtils.equals("com.mitara.app.download_complete", action);
                handleDownloadComplete(info, action);
                startInstallByType(info, isSysBroadcast);
            } else {
                LogUtils.logMessage("AppInstallReceiver:id = " + id + " | " + info.appPackageName + " | failReason: " + info.mDownloadFailReason);
                // pauseCode is narrowed to int as the error code, and this call passes
                // systemBroadcast true.
                reportInstallError(info, (int) info.pauseCode, true);
            }
            // The status update is posted for download_complete on both the success and the
            // failure branch.
            if (TextUtils.equals("com.mitara.app.download_complete", action)) {
                AppCacheManager.getInstance().postDownloadStatusUpdate(info);
            }
        } else if (TextUtils.equals("com.mitara.check.install.app.list", action)) {
            try {
                // Each completed download with a file path is routed as a non-system broadcast.
                // Entries with a null path are logged and skipped.
                ArrayList<AppInfo> list = AppCacheManager.getInstance().getCompletedDownloads();
                StringBuilder builder = new StringBuilder();
                // A null list is logged as size 0.
                builder.append("apps list: " + (list != null ? list.size() : 0) + " | ");
                if (list != null && list.size() > 0) {
                    for (AppInfo item : list) {
                        if (item.downloadFilePath == null) {
                            LogUtils.info("install apps error data," + item.appPackageName + ",path = " + item.downloadFilePath);
                            continue;
                        }
                        builder.append("[" + item.appName + "]");
                        startInstallByType(item, false);
                    }
                }
                LogUtils.info(builder.toString());
            } catch (Exception e) {
                LogUtils.info("object " + e.getMessage());
            }
        }
        BaseApplication.trackPageState(TAG, true);
    }

    /**
     * Sends the failure to an install service so it runs there. The package named in the check
     * goes to GmsInstallService with code 1001 on API levels above M. Everything else goes to
     * AppsInstallService with code 29, whose handler calls downloadFailed for system broadcasts
     * and otherwise removes the app from the cache. The negative package-status report is then
     * sent regardless of route.
     */
    public final void reportInstallError(AppInfo info, int errorCode, boolean systemBroadcast) {
        Context context = BaseApplication.getInstance();
        Intent installIntent = new Intent();
        // The check is strictly greater than M, so a device on M itself takes the
        // AppsInstallService branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && TextUtils.equals(info.appPackageName, "com.draberen.gms")) {
            installIntent.setClass(context, GmsInstallService.class);
            installIntent.putExtra("message_what", 1001);
        } else {
            installIntent.setClass(context, AppsInstallService.class);
            installIntent.putExtra("message_what", 29);
        }

        // Case 29 in AppsInstallService reads back these same three keys.
        installIntent.putExtra("download_info", info);
        installIntent.putExtra("error_code", errorCode);
        installIntent.putExtra("message_system_broadcast", systemBroadcast);
        context.startService(installIntent);
        //上报
        ReportManager.getInstance().reportPackageStatus(false, info.trackerInfo);
    }

    /**
     * If the package is already in the download cache, its file must first be renamed to backup. A
     * failed rename reports code 702 and starts nothing. Diff patches use code 9, the applyPatch
     * path, and full packages use 69, which AppsInstallService passes to its superclass. info must
     * be non-null.
     */
    public final void startInstallTask(Context context, AppInfo info, boolean isDiffPatch) {
        if (AppCacheManager.getInstance().containsDownload(info.appPackageName)) {
            if (!StoreUtils.renameToBak(info)) {
                LogUtils.info("rename file failed");
                AppsInstallManager.getInstance().installFailure(info, 702, null);
                return;
            }
        }
        Intent install = new Intent(context, AppsInstallService.class);
        if (isDiffPatch) {
            install.putExtra("message_what", 9);
        } else {
            install.putExtra("message_what", 69);
        }
        // Auto-update installs are never flagged as system broadcasts.
        install.putExtra("message_system_broadcast", false);
        install.putExtra("download_info", info);
        context.startService(install);
    }

    /**
     * The package named in the GMS check, on API levels above M, goes to GmsInstallService with
     * code 1000 and is not renamed. Every other package is renamed to backup, then started with a
     * code chosen by source. A failed rename becomes reportInstallError with code 701, carrying
     * the same systemBroadcast flag.
     */
    public final void startInstallByType(AppInfo info, boolean systemBroadcast) {
        Context context = BaseApplication.getInstance();
        int messageWhat;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && TextUtils.equals(info.appPackageName, "com.draberen.gms")) {
            Intent installIntent = new Intent(context, GmsInstallService.class);
            installIntent.putExtra("message_what", 1000);
            installIntent.putExtra("download_info", info);
            installIntent.putExtra("message_system_broadcast", systemBroadcast);
            context.startService(installIntent);
            return;
        }

        boolean renamed;
        // For example, "launcher" or "ad" gets 9, which AppsInstallService's case 9 runs through
        // patching, the auto-install gate and verification.
        if ("local".equals(info.appSource) ||
                "backup".equals(info.appSource) ||
                "launcher".equals(info.appSource) ||
                "gloable_search".equals(info.appSource) ||
                "sys_app_default".equals(info.appSource) ||
                "sys_app_force".equals(info.appSource) ||
                "sys_app_silence".equals(info.appSource) ||
                "sys_app_silence_mobile".equals(info.appSource) ||
                "ad".equals(info.appSource)) {
            messageWhat = 9;
            renamed = StoreUtils.renameToBak(info);
        } else if ("gms".equals(info.appSource)) {
            // Code 39 reaches installGMS in AppsInstallService, and the GMS pending mark is set
            // before the rename is attempted.
            messageWhat = 39;
            // 对GMS进行处理
            AutoUpdateUtils.markGmsPending();
            renamed = StoreUtils.renameToBak(info);
        } else {
            // Any other source, including a null appSource, since equals on a literal returns
            // false for null, gets 19. AppsInstallService hands 19 to its superclass.
            messageWhat = 19;
            renamed = StoreUtils.renameToBak(info);
        }

        // Only a successful rename lets the install service start. Otherwise the failure is routed
        // back through the error path.
        if (renamed) {
            Intent installIntent = new Intent(context, AppsInstallService.class);
            installIntent.putExtra("message_what", messageWhat);
            installIntent.putExtra("message_system_broadcast", systemBroadcast);
            installIntent.putExtra("download_info", info);
            context.startService(installIntent);
        } else {
            LogUtils.logMessage(info.appPackageName + " | " + "app_source:" + info.appSource + " | " + "path=" + info.downloadFilePath);
            reportInstallError(info, 701, systemBroadcast);
        }
    }
}
