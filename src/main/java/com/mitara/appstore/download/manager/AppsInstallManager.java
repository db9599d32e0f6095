/*
 * Handles what follows a finished or failed app download. Installs are started by broadcasting to
 * AppInstallReceiver, ordinary APKs go to the system package installer, and the GMS package takes
 * a separate path. For GMS, installGMS checks the MD5, then posts a GmsInstallTask whose dialog
 * listeners call installGmsTask or delete the file. The success and failure handlers report
 * outcomes, update AppCacheManager, and either answer the requesting package through notifyCaller
 * or send a general status broadcast.
 */
package com.mitara.appstore.download.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.download.AppInstaller;
import app.download.DownloadController;
import app.json.AutoUpdateUtils;
import app.report.ReportManager;
import app.store.cache.AppCacheManager;
import app.store.helper.AppFilter2;
import app.store.helper.SdaStatReporter;
import app.util.AppConstants;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.download.receiver.AppInstallReceiver;
import com.mitara.appstore.update.InstallSystemAppUtils;
import com.mitara.common.BaseApplication;
import com.mitara.common.ad.common.AdReportUtil;
import com.mitara.common.download.AppsDownloadService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.api.CommonAPIHelper;

import java.io.File;

public class AppsInstallManager extends AppInstaller {
    public static AppsInstallManager mInstance;
    public static final String SHARED_PREFERNCE_NAME = "com.mitara.app.status";

    public static AppsInstallManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppsInstallManager();
        }
        return mInstance;
    }

    /**
     * Picks the broadcast action for the GMS install: the first action only when the updater
     * package is installed with versionCode 2, the second when it is missing (the lookup exception
     * is swallowed) or has any other version.
     */
    private String getGmsUpdateAction() {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo androidUpdatePackageInfo = null;
        try {
            androidUpdatePackageInfo = pm.getPackageInfo("com.mitara.updater", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (androidUpdatePackageInfo != null && androidUpdatePackageInfo.versionCode == 2 ) {
            return "smartisan_update";
        }
        return "smartisan_update2";
    }

    /**
     * Sends the APK path relative to its storage root. For example, with external root
     * /storage/emulated/0, the path /storage/emulated/0/dl/g.apk becomes /dl/g.apk. The external
     * root is tried first, then the data directory root.
     */
    final void installGmsTask(String filePath) {
        String target = Environment.getExternalStorageDirectory().getAbsolutePath();
        String replacedPath = null;
        if (filePath.contains(target)) {
            replacedPath = filePath.replace(target, "");
        } else {
            target = Environment.getDataDirectory().getAbsolutePath();
            if (filePath.contains(target)) {
                replacedPath = filePath.replace(target, "");
            }
        }
        // A null or empty result, from a path under neither root or equal to a root, gets an error
        // toast instead of a broadcast.
        if (!TextUtils.isEmpty(replacedPath)) {
            Intent intent = new Intent();
            intent.setAction(getGmsUpdateAction());
            intent.putExtra("PACKAGE_PATH", replacedPath);
            BaseApplication.getInstance().sendBroadcast(intent);
        } else {
            ToastUtils.showToastResId(R.string.install_app_error);
        }
    }

    /**
     * Fills an AppInfo from the AppName and PackageName extras and installs it as a system app. A
     * null intent throws into the catch with both fields unset, so nothing further happens. Any
     * other failure shows a file-not-found toast when the name is known, and refreshes the cache
     * entry when the package is known.
     */
    public static void installSystemApp(Intent intent) {
        AppInfo appInfo = new AppInfo();
        try {
            if (intent == null) {
                throw new Exception("intent is empty.");
            }
            appInfo.appName = intent.getStringExtra("AppName");
            appInfo.appPackageName = intent.getStringExtra("PackageName");
            InstallSystemAppUtils.installSystemApp(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(appInfo.appName)) {
                ToastUtils.showToastDefault(BaseApplication.getInstance().getString(R.string.not_found_download_file, appInfo.appName, 0));
            }
            if (!TextUtils.isEmpty(appInfo.appPackageName)) {
                AppCacheManager.getInstance().onTaskChanged(appInfo);
            }
        }
    }

    /**
     * Passes only when the file's MD5 equals AppConstants.gmsMd5. Hashing errors propagate to
     * installGMS.
     */
    private boolean equalsMD5CodeWithFile(String filePath) throws Exception {
        File file = new File(filePath);
        return TextUtils.equals(Md5Utils.md5File(file), AppConstants.gmsMd5);
    }

    public void installGMS(AppInfo appInfo) {
        try {
            // A null appInfo or a hashing error is caught below and only printed; the dialog task
            // runs later on the main looper.
            if (!equalsMD5CodeWithFile(appInfo.downloadFilePath)) {
                ToastUtils.showToastResId(R.string.update_md5_error);
                return;
            }
            // Operation UI must be on the UI thread
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new GmsInstallTask(this, appInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean notifyCaller(AppInfo appInfo, int returnCode) {
        // Answers only a request that names a source package and has no download URL: the
        // broadcast is limited to that package, and returning true makes callers skip the general
        // status broadcast.
        if (!TextUtils.isEmpty(appInfo.mSourcePkgName) && TextUtils.isEmpty(appInfo.appDownloadUrl)) {
            Intent intent = new Intent("com.mitara.appstore.install.app.complete");
            intent.putExtra("status", returnCode);
            intent.putExtra("pkg", appInfo.appPackageName);
            // send it back to source package
            intent.setPackage(appInfo.mSourcePkgName);
            BaseApplication.getInstance().sendBroadcast(intent);
            LogUtils.info("notifyUser:" + appInfo.mSourcePkgName + " | " + appInfo.appPackageName + ",returnCode:[" + returnCode + "]");
            return true;
        }
        return false;
    }

    private void reportInstallTrack(boolean isSucess, AppInfo appInfo) {
        ReportManager.getInstance().reportPackageStatus(isSucess, appInfo.trackerInfo);
    }

    /**
     * On SDK levels above M the APK goes through the FileProvider authority with a read grant,
     * because plain file URIs can't be passed to other apps there; older versions use a file URI.
     * The cache entry is refreshed whether or not the installer started.
     */
    public void installOtherApp(AppInfo appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.downloadFilePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // support android version above 7.0, use FileProvider to share file resource
            try {
                File file = new File(appInfo.downloadFilePath);
                if (file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(BaseApplication.getInstance(),
                                "com.mitara.install.app", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    BaseApplication.getInstance().startActivity(intent);
                } else {
                    LogUtils.debug("file is not exist.");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            AppCacheManager.getInstance().onTaskChanged(appInfo);
            LogUtils.logMessage("appPackageName = " + appInfo.appPackageName + " | download_id = " + appInfo.downloadId);
        } else {
            LogUtils.debug("AppInfo is null.");
        }
    }

    /**
     * GmsInstallTask calls this before showing its dialog, so the GMS download task is marked
     * handled and removed whatever the user then chooses.
     */
    public void cancelAllAboutGmsTask(AppInfo appInfo) {
        AutoUpdateUtils.markGmsHandled();
        DownloadController.getInstance().removeDownloadTasks(true, new long[]{appInfo.downloadId});
        AppCacheManager.getInstance().onTaskChanged(appInfo);
    }

    private void retryDownload(AppInfo appInfo, int errorCode) {
        // Setting retryNum to 1 before resending is what limits 1008 retries to one, since
        // downloadFailed schedules a retry only while retryNum is 0.
        appInfo.retryNum = 1;
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), AppsDownloadService.class);
        intent.setAction("appstore.intent.download.local");
        intent.putExtra("download_info", appInfo);
        intent.putExtra("error_code", errorCode);
        BaseApplication.getInstance().startService(intent);
    }

    public void installSuccess(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        BaseApplication app = BaseApplication.getInstance();

        SdaStatReporter.reportAppDownload("10", appInfo);
        reportInstallTrack(true, appInfo);
        if (appInfo.mIsPushReservation) {
            String betaDate = StoreUtils.formatBetaDate(appInfo.mOnlineTime);
            LogUtils.info("onLineTime = " + betaDate);
            ReportManager.getInstance().reportGameTime(appInfo.appName, appInfo.appCategoryName, betaDate);
            //after install app, delete this pkg
            DataBaseManager.ReserveApps.deleteApp(appInfo.appPackageName);
        }
        //not process auto update apk when install success
        if (TextUtils.equals(appInfo.appPackageName, "com.mitara.appstore")) {
            LogUtils.debug("auto update success.");
            return;
        }

        // Packages in the bizCard set join a semicolon-separated hidden list. With stored a;b and
        // package c the result is a;b;c; an existing entry leaves it unchanged, and an empty store
        // becomes just c. The value is written back in every case.
        if (AppFilter2.bizCardPackages.contains(appInfo.appPackageName)) {
            String hiddenPackageNames = AppSettings.getHiddenPackageName(app);
            LogUtils.debug("last hide app package names: " + hiddenPackageNames);
            if (!TextUtils.isEmpty(hiddenPackageNames)) {
                final String[] hiddenPackageList = hiddenPackageNames.split(";");
                boolean exist = false;
                for (String existPackage : hiddenPackageList) {
                    if (TextUtils.equals(existPackage, appInfo.appPackageName)) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    LogUtils.debug("hide app has exist: " + appInfo.appPackageName);
                } else {
                    hiddenPackageNames += ";" + appInfo.appPackageName;
                }
            } else {
                hiddenPackageNames = appInfo.appPackageName;
            }
            AppSettings.setHiddenPackageName(app, hiddenPackageNames);
            LogUtils.debug("new hide app package names: " + hiddenPackageNames);

        } else {
            if (TextUtils.equals("ad", appInfo.appSource)) {
                if (TextUtils.equals(appInfo.mAdDsp, "toutiao")) {
                    AdReportUtil.reportSnsEvent(3, appInfo.mAdExtra);
                }
            } else {
                AdsReportManager.getInstance().reportLocalPackage(appInfo.appPackageName);
            }
        }
        // Status 1 goes to the requesting package when notifyCaller applies; otherwise a success
        // broadcast with code 0 is sent.
        if (!notifyCaller(appInfo, 1)) {
            AutoUpdateUtils.sendStatusBroadcast(appInfo, "mitara.appstore.install.success", 0);
        }
    }

    public void installFailure(AppInfo appInfo, int errCode, String reason) {
        CommonAPIHelper.reportFailedReason("3", appInfo, reason, errCode);
        // The failure is always reported first. Auto downloads out of space and launcher or silent
        // system-app sources are only logged, with no broadcast.
        if (appInfo.isAutoDownload && TextUtils.equals(reason, "install failed: didn't have enough space")) {
            LogUtils.logMessage("install failed,no enough space:" + appInfo.appPackageName);
        } else if (TextUtils.equals("launcher", appInfo.appSource) || TextUtils.equals("sys_app_silence", appInfo.appSource)
                || TextUtils.equals("sys_app_silence_mobile", appInfo.appSource)) {
            LogUtils.logMessage("install failed:" + appInfo.appPackageName);
        } else {
            int retCode = errCode;
            // The reason text can override the code: no space becomes -4 and a missing download
            // file becomes 701; otherwise errCode is kept.
            if (TextUtils.equals(reason, "install failed: didn't have enough space")) {
                retCode = -4;
            } else if (TextUtils.equals(reason, "Install failed: download file is not exists")) {
                retCode = 701;
            }
            // Code 705 is never broadcast and skips notifyCaller entirely; the general failure
            // broadcast also needs the package to still be among the cache's downloads.
            if (errCode != 705
                    && !notifyCaller(appInfo, retCode)
                    && AppCacheManager.getInstance().containsDownload(appInfo.appPackageName)) {
                AutoUpdateUtils.sendStatusBroadcast(appInfo, "mitara.appstore.install.failed", retCode);
            }
        }
        // This tests the raw errCode, so a -4 derived only from the reason text still goes to
        // onTaskChanged rather than the failed-download list.
        if (-4 == errCode && !appInfo.isAutoDownload) {
            LogUtils.debug("install failed due to insufficient storage, code: " + errCode);
            AppCacheManager.getInstance().addFailedDownload(appInfo, errCode);
        } else {
            LogUtils.debug("install failed, code: " + errCode);
            AppCacheManager.getInstance().onTaskChanged(appInfo);
        }
        reportInstallTrack(false, appInfo);
        StoreUtils.startInstallService(appInfo.appPackageName);
    }

    @Override
    public void installApp(Context context, AppInfo appInfo) {
        if (context != null && appInfo != null) {
            // The local APK path from the cache overwrites any path already set, and the install
            // is always a non-diff one.
            appInfo.downloadFilePath = StoreUtils.getLocalApkPath(AppCacheManager.getInstance(), appInfo);
            install(context, appInfo, false);
        } else {
            LogUtils.logMessage("input params error.");
        }
    }

    /**
     * Install app in package context.
     */
    @Override
    public void install(Context context, AppInfo appInfo, boolean isDiffPatch) {
        Intent intent = new Intent(BaseApplication.getInstance(), AppInstallReceiver.class);
        intent.setAction("com.mitara.check.install.auto.update");
        // The install itself happens in AppInstallReceiver; the download id is taken from the
        // cache's downloading entry when there is one, so the receiver sees the current id.
        AppInfo cacheApp = AppCacheManager.getInstance().getDownloadingApp(appInfo.appPackageName);
        if (cacheApp != null) {
            appInfo.downloadId = cacheApp.downloadId ;
        }
        intent.putExtra("download_info", appInfo);
        intent.putExtra("isDiffPatch", isDiffPatch);
        context.sendBroadcast(intent);
        LogUtils.logMessage("install" + appInfo.appPackageName + ",isDiffPatch = " + isDiffPatch);
    }

    public void delayInstallApp (Context context, long downloadId, long delayMillis) {
        Intent intent = new Intent(BaseApplication.getInstance(), AppInstallReceiver.class);
        intent.setAction("com.mitara.check.install.app");
        intent.putExtra("extra_download_id", downloadId);

        // The request code is the download id cast to int, so each id has one PendingIntent.
        // Cancelling and then setting replaces any alarm already pending for it, for example
        // firing 5000 ms after now on the elapsed-realtime clock.
        PendingIntent sender = PendingIntent.getBroadcast(context, (int) downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, sender);
    }

    public void downloadFailed(AppInfo appInfo, int errCode, String failureText) {
        String type = "7";
        if (appInfo.appState == 64 || appInfo.isAppUpdate) {
            type = "8";
        }
        // The first 1008 failure (retryNum 0) is neither reported nor broadcast because it will be
        // retried. After the retry sets retryNum to 1, a second 1008 is handled like any other
        // code.
        if (errCode != 1008 || appInfo.retryNum != 0) {
            CommonAPIHelper.reportFailedReason(type, appInfo, failureText, errCode);
        }
        if (1006 == errCode && appInfo.isAutoDownload) {
            LogUtils.debug("download fail because of less space when auto update");
        } else if (errCode != 1008 || appInfo.retryNum != 0) {
            AutoUpdateUtils.sendStatusBroadcast(appInfo, "mitara.appstore.download.failed", errCode);
        }
        // Out-of-space 1006 on a user download goes to the failed-download list; every other case
        // just refreshes the task.
        if (1006 == errCode && !appInfo.isAutoDownload) {
            LogUtils.debug("download failed due to insufficient storage, code: " + errCode);
            AppCacheManager.getInstance().addFailedDownload(appInfo, errCode);
        } else {
            LogUtils.debug("download failed, code: " + errCode);
            AppCacheManager.getInstance().onTaskChanged(appInfo);
        }
        StoreUtils.startInstallService(appInfo.appPackageName);
        // retry once for error 1008
        if (errCode == 1008 && appInfo.retryNum == 0) {
            // new Handler() binds to the calling thread's looper; the cache and install service
            // were already updated for this failure before the retry runs.
            new Handler().postDelayed(() -> {
                retryDownload(appInfo, errCode);
            }, 500);
        }
    }
}
