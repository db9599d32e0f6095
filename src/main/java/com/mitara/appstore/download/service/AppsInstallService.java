/*
 * Runs the install steps for downloaded packages, driven by "message_what" codes that arrive
 * through start intents and reach dispatchMessage with the intent as msg.obj. Code 9 applies a
 * patch, checks whether an auto-download may install now, verifies the file and then installs.
 * Codes 29, 39 and 89 handle error reporting, GMS and system apps, and other codes go to the
 * inherited handler. verifyDownload treats a per-package preference value as the time of an
 * earlier install attempt and holds off retries for 300000 ms (five minutes). installDownloadedApp
 * installs at once, asks through a dialog, or delays, depending on whether the app is in the
 * foreground. onInstallResult clears that preference and the cache entries, then reports the
 * outcome.
 */
package com.mitara.appstore.download.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import app.download.DownloadController;
import app.job.JobScheduler2;
import app.job2.JobScheduling;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.store.cache.AppCacheManager;
import app.store.helper.ErrorUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.common.BaseApplication;
import com.mitara.common.core.install.AbstractInstallService;
import com.mitara.common.model.AppInfo;
import com.mitara.common.utils.ReflectTool;

import java.io.File;
import java.lang.reflect.Method;

import smartisan.widget.R;

@TargetApi(android.os.Build.VERSION_CODES.GINGERBREAD)
public class AppsInstallService extends AbstractInstallService {
    /**
     * Shows the auto-install toast when forced or when the source is sys_app_force. For one
     * specific package, it calls a content provider method and waits 500 ms before the inherited
     * installPackage runs. The sleep blocks whichever thread calls this.
     */
    public void prepareInstall(AppInfo info, boolean forceInstall) {
        if (forceInstall || "sys_app_force".equals(info.appSource)) {
            ToastUtils.showToastResId(R.string.auto_install_tip);
        }
        if (TextUtils.equals("com.mitara.cloudsync", info.appPackageName)) {
            // Uses the call() method of the content provider at that authority. It passes no
            // argument or extras and ignores the returned Bundle.
            getContentResolver().call(Uri.parse("content://com.mitara.cloudsync.accountcenter"), "request_tpasswd_reset", null, null);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        installPackage(info, false);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the true call in onDestroy, so the page-state key spans the service's
        // lifetime.
        BaseApplication.trackPageState("AppsInstallService", false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.trackPageState("AppsInstallService", true);
    }
    @Override
    public void onInstallResult(AppInfo info, int returnCode) {
        // The entry is removed only when the package is still marked pending install.
        if (AppCacheManager.getInstance().isPendingInstall(info.appPackageName)) {
            AppCacheManager.getInstance().removeMyApp(info.appPackageName);
        }
        PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", BaseApplication.getInstance());
        if (returnCode == 1) {
            AppsInstallManager.getInstance().installSuccess(info);
        } else {
            if (returnCode == -7 || returnCode == -26) {
                AppCacheManager.getInstance().removeApp(info);
            }
            String errorInfo = ErrorUtils.getInstallErrorText(returnCode);
            AppsInstallManager.getInstance().installFailure(info, returnCode, errorInfo);
        }
    }

    /**
     * Asks the user to confirm installing a system app while it is in the foreground. The positive
     * button goes through InstallDialogListener and InstallRetryThread to prepareInstall(info,
     * true) on a new thread. The negative button drops the app from the cache and decrements the
     * task count.
     */
    public final void showInstallSysAppDialog(final AppInfo info) {
        Context context = BaseApplication.getInstance();
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_AlertDialog))
                .setTitle(R.string.auto_install_title)
                .setMessage(context.getString(R.string.auto_install_system, info.appName))
                .setPositiveButton(R.string.auto_install_go, new InstallDialogListener(this, info))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // For sys_app_force, the package is also force-stopped through
                        // ActivityManager's hidden forceStopPackage, reached by reflection. Any
                        // reflection or invocation failure is printed and the cancel continues.
                        if ("sys_app_force".equals(info.appSource)) {
                            try {
                                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                Method forceStopPackage = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
                                forceStopPackage.setAccessible(true);
                                forceStopPackage.invoke(am, info.appPackageName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs for every cancel, so the pending task is dropped even if the
                        // force-stop failed.
                        AppCacheManager.getInstance().removeApp(info);
                        postTaskCountChange(false);
                        LogUtils.debug("cancel showInstallSysAppDialog:" + info.appPackageName + " | " + "appSource:" + info.appSource);
                    }
                }).create();
        // The context is the Application, not an Activity, so the window must be a system alert
        // type for show() to work from a service.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Touching outside does not dismiss the dialog, so the user has to pick a button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void installDownloadedApp(final AppInfo info) {
        if (info.downloadStatus != DownloadManager.STATUS_SUCCESSFUL && !TextUtils.isEmpty(info.notifyPkgName)) {
            DownloadDescriptionBuilder.getInstance().updateStatus(info, DownloadManager.STATUS_SUCCESSFUL);
            AppCacheManager.getInstance().applyStatus(info, DownloadManager.STATUS_SUCCESSFUL);
        }

        // sys_app_force installs even when the app is in the foreground. Any source installs
        // immediately when the app is not in the foreground.
        if ("sys_app_force".equals(info.appSource) || !ReflectTool.isAppInTop(info.appPackageName)) {
            prepareInstall(info, false);
        } else if ("sys_app_default".equals(info.appSource)) {
            showInstallSysAppDialog(info);
            LogUtils.logMessage("sys app is in top");
        } else {
            // Only this deferral path decrements the task count here. The immediate path leaves
            // that to the install flow.
            AppsInstallManager.getInstance().delayInstallApp(this, info.downloadId, 300000L);
            LogUtils.logMessage("User is using " + info.appPackageName + "| download id =" + info.downloadId);
            postTaskCountChange(false);
        }
    }

    @Override
    public void onPackageReady(AppInfo info, boolean isLocalInstall) {
        if (!isLocalInstall && !AppCacheManager.getInstance().containsDownload(info.appPackageName)) {
            LogUtils.logMessage("error" + info.appPackageName);
            return;
        }

        AppsInstallManager.getInstance().installOtherApp(info);
    }

    @Override
    public boolean verifyDownload(AppInfo info, Intent intent) {
        // A value above zero is treated as a millisecond timestamp of an earlier attempt for this
        // package.
        long interval = PreferenceHelper.getInstance().getLong(info.appPackageName, "com.mitara.app.status", this);
        File downloadFile = null;
        if (!TextUtils.isEmpty(info.downloadFilePath)) {
            downloadFile = new File(info.downloadFilePath);
        }
        if (interval > 0) {
            // file not exists
            if (downloadFile == null || !downloadFile.exists()) {
                // With an earlier attempt recorded but no file on disk, the app and its timestamp
                // are dropped without reporting a failure.
                AppCacheManager.getInstance().removeApp(info);
                PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
                LogUtils.logMessage("apk pkg:" + info.appPackageName + " |downloadId:" + info.downloadId);
                return false;
            }
            // The value becomes the time left in the five-minute window. For example, an attempt
            // 120000 ms ago leaves 180000, so the install is delayed by that much. An attempt
            // 360000 ms ago gives -60000, so verification continues.
            interval = 300000L - (System.currentTimeMillis() - interval);
            if (interval > 0) {
                AppsInstallManager.getInstance().delayInstallApp(this, info.downloadId, interval);
                LogUtils.logMessage("mybe app installing, pkg:" + info.appPackageName + " delay time:" + interval);
                return false;
            }
            LogUtils.logMessage(info.appPackageName + ",interval time = " + interval);
        } else if (downloadFile == null || !downloadFile.exists()) {
            // With no earlier attempt and no file, a system broadcast is reported as failure code
            // 3. Otherwise the download task is removed, deleting its file via the true flag.
            boolean systemBroadcast = intent.getBooleanExtra("message_system_broadcast", false);
            if (systemBroadcast) {
                AppsInstallManager.getInstance().installFailure(info, 3, "Install failed: download file is not exists");
            } else {
                DownloadController.getInstance().removeDownloadTasks(true, new long[]{info.downloadId});
            }
            PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
            LogUtils.logMessage("SystemBroadCast:" + systemBroadcast + " | package: " + info.appPackageName + " | path:" + info.downloadFilePath);
            return false;
        }

        // Every path that reaches this point has a non-null downloadFile, because a missing file
        // returned earlier in both branches.
        LogUtils.info("Retrieve app information: " + info.appPackageName + " size = "
                + downloadFile.length() + " / " + info.appBytes + " / " + info.downloadTotalBytes + " | " + "time = " + downloadFile.lastModified());

        // Signatures are requested so checkSignature can compare them with the installed package.
        PackageInfo targetPackageInfo = StoreUtils.getArchivePackageInfo(this, info.downloadFilePath, PackageManager.GET_SIGNATURES);
        if (targetPackageInfo == null) {
            String apkParseError = StoreUtils.getApkParseError(info.downloadFilePath);
            if (!TextUtils.isEmpty(apkParseError) || targetPackageInfo == null) {
                StringBuilder sb = new StringBuilder();
                sb.append(TextUtils.isEmpty(apkParseError) ? "download failed: download file packageinfo is null." : apkParseError)
                        .append("[Md5:" + Md5Utils.md5File(new File(info.downloadFilePath)) + "]");

                // Failure code 4 carries the parse error, or a generic message when there is none,
                // plus the file's MD5 to help tell a corrupt file from a wrong one.
                AppsInstallManager.getInstance().installFailure(info, 4, sb.toString());
                PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
                LogUtils.logMessage(sb.append("[package:" + info.appPackageName + "]")
                        .append("[url:" + info.appDownloadUrl + "]")
                        .append("[path:" + info.downloadFilePath + "]")
                        .toString());
                return false;
            }
        }
        // A file whose manifest package differs from the expected one is rejected with code 1.
        if (!TextUtils.equals(info.appPackageName, targetPackageInfo.packageName)) {
            String errorLog = "Install failed: download " + "file packageinfo.packagename["
                    + info.appPackageName + "] is different with " + "targetpackagename[" + targetPackageInfo.packageName + "]";
            AppsInstallManager.getInstance().installFailure(info, 1, errorLog);
            PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
            LogUtils.logMessage("package: " + info.appPackageName + " | errorLog:" + errorLog);
            return false;
        }

        PackageInfo localPackageInfo = null;
        // getPackageInfo throws when the package is not installed. That exception is swallowed
        // here, which leaves localPackageInfo null.
        try {
            localPackageInfo = getPackageManager().getPackageInfo(info.appPackageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the package is not installed, a first pass with any state other than 32 sets the
        // state to 32, removes the app and cancels the download, then returns false. A pass that
        // already sees 32 returns true and skips the version and signature checks.
        if (localPackageInfo == null) {
            LogUtils.logMessage("package could not be successfully parsed,app state:" + info.appState
                    + ", " + "info.appName: " + info.appName + ", " + "info.categoryName: " + info.appCategoryName);
            if (info.appState != 32) {
                info.appState = 32;
                AppCacheManager.getInstance().removeApp(info);
                AppCacheManager.getInstance().cancelDownload(info.appPackageName);
                return false;
            }
            return true;
        }

        // An installed version equal to or newer than the file's is rejected. For example,
        // installed 120 with file 120 cancels the download.
        if (localPackageInfo.versionCode >= targetPackageInfo.versionCode) {
            AppCacheManager.getInstance().removeApp(info);
            PreferenceHelper.getInstance().removeValue(info.appPackageName, "com.mitara.app.status", getApplication());
            AppCacheManager.getInstance().cancelDownload(info.appPackageName);
            LogUtils.logMessage("[system version]:" + localPackageInfo.versionCode + " [file version]:"
                    + targetPackageInfo.versionCode + "[package]:" + localPackageInfo.packageName);
            return false;
        }

        // The inherited signature check makes the final decision and handles its own failure
        // reporting.
        if (!checkSignature(localPackageInfo, targetPackageInfo, info)) {
            return false;
        }

        return true;
    }
    @Override
    public void dispatchMessage(Message msg) {
        LogUtils.logMessage("service handler:" + msg.what);
        switch (msg.what) {
            case 9: {
                Intent intent = (Intent) msg.obj;
                AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
                // When patching fails, the download is retried rather than installed.
                if (!applyPatch(info)) {
                    DownloadController.getInstance().retryDownload(info);
                    postTaskCountChange(false);
                    return;
                }

                // 自动下载的应用需满足安装条件才继续安装
                if (info.isAutoDownload) {
                    // Auto-downloaded apps must pass a block check before installing. The
                    // safe-mode result code is fed into whichever auto-install check applies.
                    int blockError = StoreUtils.isSafeModeBlocked(this);
                    // The && operators bind before ||, so this reads as (not a push reservation
                    // and the CPU-aware check passes) or (a push reservation and the plain check
                    // passes).
                    boolean canAutotInstall = !info.mIsPushReservation && StoreUtils.canAutoInstallWithCpu(blockError) || info.mIsPushReservation && StoreUtils.canAutoInstall(blockError);
                    if (!canAutotInstall) {
                        // A blocked auto-install is parked with status 512 in both the download
                        // store and the cache, and an idle maintenance job is scheduled.
                        DownloadDescriptionBuilder.getInstance().updateStatus(info, 512);
                        AppCacheManager.getInstance().applyStatus(info, 512);
                        JobScheduling.scheduleJob(JobScheduler2.createIdleMaintenanceJob());
                        postTaskCountChange(false);
                        return;
                    }
                }

                // installDownloadedApp runs only after verification passes. A rejection just
                // decrements the task count, because verifyDownload already did its own cleanup.
                if (verifyDownload(info, intent)) {
                    installDownloadedApp(info);
                } else {
                    postTaskCountChange(false);
                }
            }
            break;
            case 29: {
                Intent intent = (Intent) msg.obj;
                boolean systemBroadcast = intent.getBooleanExtra("message_system_broadcast", false);
                AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
                if (systemBroadcast) {
                    // If the error_code extra is missing, -1 is used. Non-system failures only
                    // remove the app from the cache.
                    int errorCode = intent.getIntExtra("error_code", -1);
                    AppsInstallManager.getInstance().downloadFailed(info, errorCode, info.mDownloadFailReason);
                } else {
                    AppCacheManager.getInstance().removeApp(info);
                }
                postTaskCountChange(false);
            }
            break;
            case 39: {
                Intent intent = (Intent) msg.obj;
                AppInfo info = (AppInfo) intent.getSerializableExtra("download_info");
                // Reached through startInstallByType for the "gms" source.
                AppsInstallManager.getInstance().installGMS(info);
                postTaskCountChange(false);
            }
            break;
            case 89: {
                Intent intent = (Intent) msg.obj;
                // The whole intent is passed on, so installSystemApp reads its own extras.
                AppsInstallManager.installSystemApp(intent);
                postTaskCountChange(false);
            }
            break;
            // Codes not matched here, such as 19 and 69, reach the inherited handler.
            default:
                super.dispatchMessage(msg);
                break;
        }
    }

}
