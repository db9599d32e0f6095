/*
 * Receives the result of a system install started on Android P and later, and reports it to
 * AppsInstallManager. INSTALL_SUCCEEDED goes to installSuccess; any other code goes to
 * installFailure with a readable message from ErrorUtils. The app reported is always the AppInfo
 * given at construction, which must be non-null; basePackageName is only logged.
 */
package com.mitara.appstore.update;

import android.app.PackageInstallObserver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.store.helper.ErrorUtils;
import app.util.LogUtils;

import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.common.model.AppInfo;

public class AriesAppInstallObserver extends PackageInstallObserver {
    public AppInfo mAppInfo = null;

    public AriesAppInstallObserver(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    @Override
    public void onPackageInstalled(String basePackageName, int returnCode, String msg, Bundle extras) {
        if (returnCode == PackageManager.INSTALL_SUCCEEDED) {
            LogUtils.info("Install apk file success:" + basePackageName + "/" + mAppInfo.appPackageName);
            AppsInstallManager.getInstance().installSuccess(mAppInfo);
        } else {
            String errorMessage = ErrorUtils.getInstallErrorText(returnCode);
            LogUtils.info("Install apk file failed: [" + mAppInfo.appPackageName + "]/[" + returnCode + "]  fail reason " + errorMessage);
            AppsInstallManager.getInstance().installFailure(mAppInfo, returnCode, errorMessage);
        }
    }

    /**
     * Left empty, so an install that needs user confirmation produces no report from this
     * observer.
     */
    @Override
    public void onUserActionRequired(Intent intent) {
        // do not care
    }
}
