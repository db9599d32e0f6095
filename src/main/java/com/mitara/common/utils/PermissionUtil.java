/*
 * Reports whether the app may use mobile data or Wi-Fi. It calls checkOp through reflection for
 * each network op, passing the app's uid and package. The result is true when either op is
 * AppOpsManager.MODE_ALLOWED, and also true whenever the lookup or reflection throws.
 */
package com.mitara.common.utils;

import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;

import app.util.LogUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.mitara.common.BaseApplication;

public class PermissionUtil {
    public static final String TAG = "PermissionUtil";

    public static boolean checkNetWork() {
        try {
            String package_name = BaseApplication.getInstance().getPackageName();
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(package_name, 0);
            ReflectUtils smtOpsManagerSmt = ReflectUtils.reflect("mitara.api.SmtOpsManagerSmt")
                    .method("getInstance");
            int op_net_mobile = (int) smtOpsManagerSmt.field("OP_NET_MOBILE").get();
            int op_net_wifi = (int) smtOpsManagerSmt.field("OP_NET_WIFI").get();
            int network = (int) smtOpsManagerSmt.method("checkOp", BaseApplication.getInstance(),
                    op_net_mobile, appInfo.uid, package_name).get();
            int wifi = (int) smtOpsManagerSmt.method("checkOp", BaseApplication.getInstance(),
                    op_net_wifi, appInfo.uid, package_name).get();
            boolean cellularData = (network == AppOpsManager.MODE_ALLOWED);
            boolean wifiData = (wifi == AppOpsManager.MODE_ALLOWED);
            // Same as cellularData || wifiData: only both being refused returns false.
            return !(!cellularData && !wifiData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("checkNetworkSelfPermission ex=" + e.getMessage());
        }
        return true;
    }
}
