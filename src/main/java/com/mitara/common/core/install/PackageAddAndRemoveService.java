/*
 * Handles package-added and package-removed broadcasts one at a time on the IntentService worker
 * thread. An added package is reported, its pending download cancelled and the install service
 * started; a removal clears the cached task only if the package is really gone.
 */
package com.mitara.common.core.install;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.network.ads.AdsReportManager;

public class PackageAddAndRemoveService extends IntentService {

    public PackageAddAndRemoveService() {
        super("PackageAddAndRemoveService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            LogUtils.debug("intent is null.");
            return;
        }
        String packageName = intent.getStringExtra("PackageName");
        if (TextUtils.isEmpty(packageName)) {
            LogUtils.debug("packageNAme is null.");
            return;
        }
        LogUtils.logMessage("[action]:" + intent.getAction() + ",[packageName]:" + packageName);
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            AdsReportManager.getInstance().reportLocalPackage(packageName);
            BaseApplication.getInstance().getCommonCache().cancelDownload(packageName);
            StoreUtils.startInstallService(packageName);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED) &&
                !StoreUtils.isAppInstalled(packageName)) {
            BaseApplication.getInstance().getCommonCache().removeTask(packageName);
        }
    }
}
