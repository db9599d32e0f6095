package lib.base.framework.plugin.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * Tells the host's main process and the processes its plug-in stub activities run in.
 */
public final class ProcessChecker {

    public static boolean isHostProcess(Context context) {
        return TextUtils.equals(currentProcessName(context), context.getPackageName());
    }

    /**
     * A process in which the host declares stub activities for plug-ins, other than the main one.
     */
    public static boolean isPluginProcess(Context context) {
        String processName = currentProcessName(context);
        if (processName == null || isHostProcess(context)) {
            return false;
        }
        Intent intent = new Intent("com.intent.action.ACTION_STUB_PLUGIN");
        intent.addCategory("com.intent.category.PLUGIN_DEFAULT");
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> stubs = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo stub : stubs) {
            if (processName.equals(stub.activityInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    public static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
