package lib.base.framework.plugin.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import lib.app.core.support.util.ProcessUtils;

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
        return ProcessUtils.getProcessName(context);
    }
}
