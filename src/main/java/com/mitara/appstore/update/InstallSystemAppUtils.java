/*
 * Chooses the reflected method signature by platform level. From Android P it passes a
 * PackageInstallObserver (AriesAppInstallObserver); before that it passes an
 * IPackageInstallObserver binder (SystemAppInstallObserver). Both observers report the outcome to
 * AppsInstallManager using the same AppInfo.
 */
package com.mitara.appstore.update;

import android.app.PackageInstallObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;

import java.lang.reflect.Method;

/**
 * Calls the hidden PackageManager method installSystemPackage through reflection.
 */
public class InstallSystemAppUtils {
    /**
     * getDeclaredMethod searches only the runtime class itself, not its superclasses, so an absent
     * method throws NoSuchMethodException. That exception and any reflection failure reach the
     * caller.
     */
    public static void installSystemApp(AppInfo appInfo) throws Exception {
        final String methodName = "installSystemPackage";
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method method = pm.getClass().getDeclaredMethod(methodName, String.class, PackageInstallObserver.class);
                method.invoke(pm, appInfo.appPackageName,
                        new AriesAppInstallObserver(appInfo));
            } catch (Exception e) {
                throw e;
            }
        } else {
            Method method = pm.getClass().getDeclaredMethod(methodName, String.class, IPackageInstallObserver.class);
            method.invoke(pm, appInfo.appPackageName,
                    new SystemAppInstallObserver(appInfo));
        }
    }
}
