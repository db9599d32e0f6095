/*
 * Supplies the welcome screen's app-specific behaviour: the network access prompt, downloads of
 * recommended apps and their total size, the main activity to open next, and the daily record kept
 * for each page mode.
 */
package com.mitara.appstore.ui;

import android.webkit.URLUtil;

import app.json.AutoUpdateUtils;
import app.store.cache.AppCacheManager;
import app.store.helper.DownloadHelper;
import app.util.LogUtils;
import app.util.ToastUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.FirstRecommendAppsActivity;

import java.util.List;

public class WelcomeActivity extends FirstRecommendAppsActivity {

    @Override
    public void createNetworkPromptDialog() {
        ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_ACCESS_NET_TIPS, true, null).show(getFragmentManager(), "allow_access_net");
    }

    @Override
    public void downloadApp(AppInfo appInfo, boolean onlyInstall, boolean forceNotice) {
        // Skips apps that are installed with no update available and apps that are already
        // downloading, so a repeated tap starts nothing.
        String packageName = appInfo.appPackageName;
        if(AppCacheManager.getInstance().isInstalled(packageName) && !AppCacheManager.getInstance().canUpdate(packageName)){
            return;
        }
        if(AppCacheManager.getInstance().isDownloading(packageName)){
            return;
        }

        // With onlyInstall the app is only registered as a task. Otherwise an installing app
        // continues, an app with an http or https download URL starts with a tracker tag, and any
        // other app shows a toast.
        if (onlyInstall) {
            AppCacheManager.getInstance().onTaskAdded(appInfo);
            ToastUtils.showToastResId(2131755882);
        } else {
            if (AppCacheManager.getInstance().isInstalling(packageName)) {
                DownloadHelper.continueDownload(this, appInfo, forceNotice);
            } else if (URLUtil.isNetworkUrl(appInfo.appDownloadUrl)) {
                appInfo.trackerInfo = getAppInfoTag(appInfo);
                DownloadHelper.startDownload(this, appInfo, forceNotice);
            } else {
                ToastUtils.showToastResId(2131755329);
            }
        }
    }

    @Override
    public long getDownloadedAppsSize(List<AppInfo> list) {
        return AppCacheManager.getInstance().getTotalBytes(list);
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void setLastDay(int pageMode, boolean isUpdateList) {
        // Mode 0 records nothing, mode 2 saves with the second flag true and mode 1 with it false.
        // Other modes do nothing.
        if (0 == pageMode) {
            LogUtils.debug("not need to set today");
        } else if (2 == pageMode) {
            AutoUpdateUtils.saveDailyRecord(isUpdateList, true);
        } else if (1 == pageMode) {
            AutoUpdateUtils.saveDailyRecord(isUpdateList, false);
        }
    }

}
