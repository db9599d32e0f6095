/*
 * Checks whether the app holds a permission and opens a screen where the user can change
 * permissions. hasPermission uses the app-ops check on KitKat and later and the package-manager
 * check before that. openPermissionSettings builds either a vendor-specific or a generic settings
 * intent and launches it only if something can handle it.
 */
package app.permission.check;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import lib.core.common.log.LogTagHolder;

import app.util.AppFeatures;
import app.feature.base.common.util.IntentChecker;

import com.mitara.common.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {
    public static final String TAG = "b";

    public static boolean hasPermission(Context nContext, String nPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpsPermission(nContext, nPermission);
        } else {
            return checkLegacyPermission(nContext, nPermission);
        }
    }

    /**
     * Asks the package manager whether this package holds the permission; only PERMISSION_GRANTED
     * counts as true.
     */
    public static boolean checkLegacyPermission(Context nContext, String nPermission) {
        int l_result = nContext.getPackageManager().checkPermission(nPermission, nContext.getPackageName());
        return l_result == PackageManager.PERMISSION_GRANTED;
    }

    // Queries the hidden AppOpsManager.checkOp through reflection; any failure counts as granted
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkAppOpsPermission(Context nContext, String nPermission) {
        boolean l_flag = true;
        try {
            // Turns the permission name into an app-ops op name, e.g. android.permission.CAMERA
            // becomes CAMERA and then the field OP_CAMERA; the two location permissions are mapped
            // by hand because their op names drop the ACCESS_ prefix.
            String l_op;
            if ("android.permission.ACCESS_COARSE_LOCATION".equals(nPermission)) {
                l_op = "COARSE_LOCATION";
            } else if ("android.permission.ACCESS_FINE_LOCATION".equals(nPermission)) {
                l_op = "FINE_LOCATION";
            } else {
                l_op = nPermission.replaceFirst("android.permission.", "");
            }
            AppOpsManager l_manager = (AppOpsManager) nContext.getSystemService(Context.APP_OPS_SERVICE);
            PackageInfo l_packageInfo = nContext.getPackageManager().getPackageInfo(nContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            // A permission with no matching OP_ field throws here and, through the catch below,
            // counts as granted.
            Field l_opField = AppOpsManager.class.getField("OP_" + l_op);
            Class<?>[] l_checkOpArgs = new Class<?>[]{int.class, int.class, String.class};
            Method l_checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", l_checkOpArgs);
            l_checkOpMethod.setAccessible(true);
            int result = (int) l_checkOpMethod.invoke(
                    l_manager,
                    l_opField.getInt(l_manager),
                    l_packageInfo.applicationInfo.uid,
                    l_packageInfo.packageName);
            // Errored, ignored and foreground-only modes count as not granted; any other mode
            // leaves the default true.
            if (result == AppOpsManager.MODE_ERRORED || result == AppOpsManager.MODE_IGNORED ||
                    result == AppOpsManager.MODE_FOREGROUND) {
                l_flag = false;
            }
        } catch (Exception e) {
            LogTagHolder.log(TAG, "权限检查出错时默认返回有权限，异常代码：" + e);
        }
        return l_flag;
    }

    public static void openPermissionSettings(Activity nActivity) {
        Intent l_intent;
        if (AppFeatures.isMiui()) {
            String l_packageName;
            PackageManager l_manager = nActivity.getPackageManager();
            PackageInfo l_packageInfo;
            try {
                // The package name comes from the application instance; if its package info cannot
                // be found, nothing is opened.
                l_packageName = BaseApplication.getInstance().getPackageName();
                l_packageInfo = l_manager.getPackageInfo(l_packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogTagHolder.log(TAG, e.getMessage());
                return;
            }
            l_intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            // With the dedicated editor present, the intent names its activity explicitly and
            // passes only the package name; otherwise it relies on the action alone and adds the
            // uid as well.
            if (AppFeatures.hasPermissionsEditor()) {
                l_intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                l_intent.putExtra("extra_pkgname", l_packageName);
            } else {
                l_intent.putExtra("extra_pkgname", l_packageName);
                l_intent.putExtra("extra_package_uid", l_packageInfo.applicationInfo.uid);
            }
        } else {
            l_intent = new Intent();
            l_intent.setAction(Intent.ACTION_MAIN);
            l_intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
        }
        // If no activity resolves the intent, the method returns without any feedback.
        if (IntentChecker.isIntentAvailable(nActivity, l_intent)) {
            nActivity.startActivity(l_intent);
        }
    }
}
