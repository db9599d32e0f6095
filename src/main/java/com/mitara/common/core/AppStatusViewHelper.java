/*
 * Decides what happens when an app's status button is tapped, based on the status held in the
 * common cache for the package. handleAppClick may pause a download, install, launch the app, or
 * go to checkAndDownload, which checks storage off the main thread and then picks a download path.
 * startDownloadByNetwork branches on network type and saved daily flags, and may ask the user
 * through a mobile data dialog. The static pendingAppInfo is shared across calls and stops the
 * state callback from repeating.
 */
package com.mitara.common.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.TextView;

import app.download.SpaceChecker;
import app.store.helper.AppFilter2;
import app.store.helper.DownloadHelper;
import app.report.ReportManager;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.ASearchDetailActivity;
import com.mitara.common.core.ui.AppDetailActivity;
import com.mitara.common.core.ui.CommentsActivity;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.widget.AppStatusView;

import java.util.Objects;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppStatusViewHelper {

    /**
     * Remembers the last package for which stateCallback.onState(2) was sent, so repeated clicks on
     * the same package don't send it again. Cleared only through clearPendingAppInfo.
     */
    public static AppInfo pendingAppInfo;

    /**
     * The only way to reset pendingAppInfo. After it, the next qualifying click on any package
     * sends onState(2) again.
     */
    public static void clearPendingAppInfo() {
        pendingAppInfo = null;
    }

    /**
     * Passes no callback, so onState is never sent from this path.
     */
    public static void onAppClick(Activity context, View view, AppInfo info) {
        handleAppClick(context, view, info, null);
    }

    public static void handleAppClick(final Activity context, View view, AppInfo info, StateCallback stateCallback) {
        // A view that is not an AppStatusView, or a null info, is only logged and nothing else
        // happens.
        if (!(view instanceof AppStatusView) || info == null) {
            LogUtils.error("input params error:" + info);
        } else {
            if (pendingAppInfo == null) {
                pendingAppInfo = new AppInfo();
            }

            AppStatusView appView = (AppStatusView) view;
            // Appends the tracking parameter in place only when the URL is non-empty, mSSTJ is
            // non-empty and the URL does not already contain "&sstj=". For example, "?id=5" with
            // mSSTJ "x" becomes "?id=5&sstj=x", and later clicks leave it that way.
            if (!(TextUtils.isEmpty(info.appDownloadUrl) || info.appDownloadUrl.contains("&sstj=") || TextUtils.isEmpty(info.mSSTJ))) {
                info.appDownloadUrl += "&sstj=" + info.mSSTJ;
            }

            int appStatus = BaseApplication.getInstance().getCommonCache().getAppStatus(info.appPackageName);
            switch (appStatus) {

                case 1:
                case 2:
                    DownloadHelper.pauseDownload(BaseApplication.getInstance(), info);
                    break;

                case 4:
                case 16:
                    checkAndDownload(context, info, appStatus);
                    break;

                case 32:
                case 64:
                    // When this check fails, the installed app is launched and no download starts.
                    if (!AppFilter2.isAppActiveOnDevice(info.appPackageName)) {
                        launchInstalledApp(appView, info);
                        return;
                    }
                    // Sends onState(2) only when there is a callback, the network is up, and the
                    // last notice sent was not for this same package. For example, clicks on "a",
                    // "a", "b" send it for the first and third, and pendingAppInfo then holds "b".
                    if (stateCallback != null && !(pendingAppInfo.downloadStatus == 2 && Objects.equals(pendingAppInfo.appPackageName, info.appPackageName)) && StoreUtils.isNetworkAvailable(context)) {
                        pendingAppInfo.downloadStatus = 2;
                        pendingAppInfo.appPackageName = info.appPackageName;
                        stateCallback.onState(2);
                    }
                    // 回调之后继续检查并下载
                    checkAndDownload(context, info, appStatus);
                    break;

                case 128:
                    // An allowed package is opened with the keyboard hidden first; any other
                    // package goes to the download checks.
                    if (AppFilter2.isPackageAllowed(info.appPackageName)) {
                        StoreUtils.hideKeyboard(context);
                        launchInstalledApp(appView, info);
                        return;
                    }
                    checkAndDownload(context, info, appStatus);
                    return;

                // Status 8, like any value not listed, changes nothing.
                case 8:
                    break;

                case 512:
                    BaseApplication.getInstance().getAppInstaller().installApp(BaseApplication.getInstance(), info);
                    return;

                default:
                    return;
            }
        }
    }

    /**
     * If the package is installing, its download continues. Otherwise a network URL starts a new
     * download and anything else shows an error toast. With showTip set, the tip is shown after
     * whichever branch ran, including after the error toast.
     */
    public static void startOrResumeDownload(AppInfo appInfo, boolean showTip) {
        if (BaseApplication.getInstance().getCommonCache().isInstalling(appInfo.appPackageName)) {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), appInfo, true);
        } else if (URLUtil.isNetworkUrl(appInfo.appDownloadUrl)) {
            if (BaseApplication.getInstance().getCommonCache().isInstalled(appInfo.appPackageName)) {
                // Sets appState before the start, so the download carries 64 for an installed
                // package and 32 otherwise.
                appInfo.appState = 64;
            } else {
                appInfo.appState = 32;
            }
            DownloadHelper.startDownload(BaseApplication.getInstance(), appInfo, true);
        } else {
            ToastUtils.showToastResId(R.string.download_error_url);
        }
        if (showTip) {
            BaseApplication.getInstance().getCommonCache().showDownloadTip(appInfo);
        }
    }

    public static void launchInstalledApp(AppStatusView appView, AppInfo info) {
        if (BaseApplication.getInstance().getCommonCache().isInstalled(info.appPackageName)) {
            BaseApplication.getInstance().getCommonCache().scheduleUpdateCheck();
        }
        if (!StoreUtils.launchApp(BaseApplication.getInstance(), info.appPackageName)) {
            // If the launch fails, a system app gets only a toast. Other apps first have their
            // button refreshed from info, then get a toast.
            if (info.isSystemApp()) {
                ToastUtils.showToastDefault(BaseApplication.getInstance().getString(R.string.system_app_no_main_activiy));
                return;
            }
            appView.updateDownloadStatus(info);
            ToastUtils.showToastDefault(BaseApplication.getInstance().getString(R.string.app_uninstalled));
        }
    }

    /**
     * Runs SpaceChecker on the io scheduler and handles the result on the main thread. A false
     * result ends here with nothing else done.
     */
    public static void checkAndDownload(final Activity context, final AppInfo app, final int appStatus) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(SpaceChecker.checkSpaceForApp(context, app));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // Fills tabSource only when it is empty: "search" from the search detail
                    // screen, "detail" from the app detail or comments screens. From any other
                    // activity it stays empty.
                    if (TextUtils.isEmpty(app.tabSource)) {
                        if (context instanceof ASearchDetailActivity) {
                            app.tabSource = "search";
                        } else if ((context instanceof AppDetailActivity) || (context instanceof CommentsActivity)) {
                            app.tabSource = "detail";
                        }
                    }
                    if (app.isSystemApp()) {
                        DownloadHelper.installSystemApp(BaseApplication.getInstance(), app);
                    } else if (URLUtil.isNetworkUrl(app.appDownloadUrl)) {
                        // A network URL with no package name is logged and dropped before any
                        // download starts.
                        if (TextUtils.isEmpty(app.appPackageName)) {
                            LogUtils.error("Packagename is empty");
                            return;
                        }
                        startDownloadByNetwork(context, app);
                        // The report is sent only when the caller passed status 32 or 64, after
                        // the download path has started.
                        if (appStatus == 64 || appStatus == 32) {
                            ReportManager.getInstance().reportWithParams("0003", app.trackerInfo);
                        }
                    } else {
                        ToastUtils.showToastResId(R.string.download_error_url);
                    }
                }
            }
        });
    }

    /**
     * A network type of 0 shows a retry toast and 2 resumes with no tip. Type 1 goes through the
     * daily flags or the dialog below, and any other value does nothing.
     */
    public static void startDownloadByNetwork(final Activity context, final AppInfo app) {
        final int networkType = StoreUtils.getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToastResId(R.string.retry_connection);
        } else if (networkType == 2) {
            resumeDownload(app, false);
        } else if (networkType == 1) {
            // When daily flag 0 is set, no dialog is shown. With flag 1 also set, a package
            // already in the queued cache starts or resumes and any other package is queued.
            // Without flag 1, the download starts and the tip is shown.
            if (StoreUtils.checkDailyFlag(0)) {
                if (StoreUtils.checkDailyFlag(1)) {
                    if (BaseApplication.getInstance().getCommonCache().queuedCache.apps.containsKey(app.appPackageName)) {
                        startOrResumeDownload(app, false);
                    } else {
                        queueAutoDownload(app);
                    }
                } else {
                    startOrResumeDownload(app, true);
                }
                return;
            }
            // Size shown in the dialog. It is appBytes, or, for an existing download with a known
            // total, the bytes still to fetch: a total of 50,000,000 with 20,000,000 fetched shows
            // 30,000,000.
            long showSize = app.appBytes;
            if (BaseApplication.getInstance().getCommonCache().containsDownload(app.appPackageName)) {
                AppInfo info = BaseApplication.getInstance().getCommonCache().getDownloadingApp(app.appPackageName);
                if (info == null) {
                    info = new AppInfo();
                }
                if (info.downloadTotalBytes > 0) {
                    showSize = info.downloadTotalBytes - info.downloadCurrentBytes;
                } else {
                    showSize = app.appBytes;
                }
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            final View layout = inflater.inflate(R.layout.dialog_mobile_tip, null);
            ((TextView) layout.findViewById(R.id.total_flow)).setText(context.getString(R.string.alert_dataflow_message, new Object[]{SizeConverter.BTrim.convert(showSize)}));
            final CheckBox tick = (CheckBox) layout.findViewById(R.id.check_record);
            // No dialog is shown for a finishing activity, so the tap then has no effect.
            if (!context.isFinishing()) {
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppStoreDialogTheme)).setTitle(R.string.alert_dataflow_title).setView(layout).setNegativeButton(R.string.alert_wifi_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Saves this choice with the tick box state. The network type is then read
                        // again at tap time: if it is now 2 the download starts with the tip,
                        // otherwise it is queued.
                        StoreUtils.saveDailyFlag(true, tick.isChecked());
                        if (2 == StoreUtils.getNetworkType()) {
                            startOrResumeDownload(app, true);
                        } else {
                            queueAutoDownload(app);
                        }
                    }
                }).setPositiveButton(R.string.alert_dataflow_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Saves the opposite choice with the tick box state and starts the
                        // download at once with the tip.
                        StoreUtils.saveDailyFlag(false, tick.isChecked());
                        startOrResumeDownload(app, true);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).create().show();
            }
        }
    }

    /**
     * An active download is only logged, and a known download continues with showTip. A new
     * download from a network URL starts with no tip whatever showTip is; otherwise an error toast
     * is shown.
     */
    public static void resumeDownload(AppInfo downloadApp, boolean showTip) {
        if (BaseApplication.getInstance().getCommonCache().isDownloading(downloadApp.appPackageName)) {
            LogUtils.debug("downloading:" + downloadApp.appPackageName);
        } else if (BaseApplication.getInstance().getCommonCache().containsDownload(downloadApp.appPackageName)) {
            DownloadHelper.continueDownload(BaseApplication.getInstance(), downloadApp, showTip);
        } else if (URLUtil.isNetworkUrl(downloadApp.appDownloadUrl)) {
            DownloadHelper.startDownload(BaseApplication.getInstance(), downloadApp, false);
        } else {
            ToastUtils.showToastResId(R.string.download_error_url);
        }
    }

    /**
     * A cached entry with pauseCode 2 or 3 is not added again, while no entry or any other code
     * adds the task. The auto download toast shows in every case.
     */
    public static void queueAutoDownload(AppInfo info) {
        AppInfo downloadAppInfo = BaseApplication.getInstance().getCommonCache().getCachedApp(info.appPackageName);
        if (downloadAppInfo != null) {
            if (!(downloadAppInfo.pauseCode == 3 || downloadAppInfo.pauseCode == 2)) {
                BaseApplication.getInstance().getCommonCache().onTaskAdded(info);
            }
        } else {
            BaseApplication.getInstance().getCommonCache().onTaskAdded(info);
        }
        ToastUtils.showToastResId(R.string.wifi_auto_download);
    }

    public interface StateCallback {
        void onState(int i);
    }
}
