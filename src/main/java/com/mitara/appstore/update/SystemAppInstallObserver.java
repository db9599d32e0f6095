/*
 * Binder callback that receives the install result on platforms before Android P and reports it to
 * AppsInstallManager. Success goes through installSuccess, and any other code goes through
 * installFailure with text from ErrorUtils.
 */
package com.mitara.appstore.update;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.store.helper.ErrorUtils;
import app.util.LogUtils;

import com.mitara.appstore.download.manager.AppsInstallManager;
import com.mitara.common.model.AppInfo;

public class SystemAppInstallObserver extends IPackageInstallObserver.Stub {
    /**
     * Both branches dereference it, so it must be non-null.
     */
    public AppInfo mAppInfo = null;
    public SystemAppInstallObserver(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    /**
     * basePackageName is only logged; the AppInfo given at construction decides which app is
     * reported.
     */
    @Override
    public void packageInstalled(String basePackageName, int returnCode)
            throws RemoteException {
        if (returnCode == PackageManager.INSTALL_SUCCEEDED) {
            LogUtils.info("Install apk file success:" + basePackageName + "/" + mAppInfo.appPackageName);
            AppsInstallManager.getInstance().installSuccess(mAppInfo);
        } else {
            String errorMessage = ErrorUtils.getInstallErrorText(returnCode);
            LogUtils.info("Install apk file failed: [" + mAppInfo.appPackageName + "]/[" + returnCode + "]  fail reason " + errorMessage);
            AppsInstallManager.getInstance().installFailure(mAppInfo, returnCode, errorMessage);
        }

    }

}
