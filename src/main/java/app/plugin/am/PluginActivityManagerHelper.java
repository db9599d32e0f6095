/*
 * Gives callers one static entry point to the plugin activity manager. Each method fetches
 * PluginActivityManagerNative.getInstance() again on every call and forwards its arguments
 * unchanged. Select methods map a target component info to a stub component info. Notify methods
 * report lifecycle events for a stub and target pair, passed as two separate arguments. No method
 * keeps any state between calls, so the only link between a select call and its later notify calls
 * is the pair the caller holds on to.
 */
package app.plugin.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.bytedance.frameworks.plugin.am.IApplicationThread;
import com.bytedance.frameworks.plugin.am.PluginActivityManagerNative;

/**
 * Static wrappers over PluginActivityManagerNative that catch every exception and only print it.
 * Select methods then return null, isStubService returns false, and notify methods return
 * normally, so callers never see a failure.
 */
public final class PluginActivityManagerHelper {

    /**
     * The result starts as null and is only replaced on success, so a null return can mean either
     * that the manager chose no stub or that the call threw. Callers cannot tell these two cases
     * apart.
     */
    public static ActivityInfo selectStubActivity(ActivityInfo targetInfo) {
        ActivityInfo stubInfo = null;
        try {
            stubInfo = PluginActivityManagerNative.getInstance().selectStubActivity(targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stubInfo;
    }

    /**
     * Calls selectStubReceiver on the manager, not selectStubActivity, even though both take an
     * ActivityInfo. Activity stubs and receiver stubs are therefore chosen through separate calls.
     */
    public static ActivityInfo selectStubReceiver(ActivityInfo targetInfo) {
        ActivityInfo stubInfo = null;
        try {
            stubInfo = PluginActivityManagerNative.getInstance().selectStubReceiver(targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stubInfo;
    }

    /**
     * Pass the same stub and target pair that selectStubReceiver matched.
     */
    public static void notifyReceiverFinished(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().receiverFinished(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProviderInfo selectStubProvider(ProviderInfo targetInfo) {
        ProviderInfo stubInfo = null;
        try {
            stubInfo = PluginActivityManagerNative.getInstance().selectStubProvider(targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stubInfo;
    }

    public static ServiceInfo selectStubService(ServiceInfo targetInfo) {
        ServiceInfo stubInfo = null;
        try {
            stubInfo = PluginActivityManagerNative.getInstance().selectStubService(targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stubInfo;
    }

    /**
     * apkPath goes into the manager parameter that PluginActivityManagerProxy writes as a string
     * right after the application info. applicationThread may be null; in that case the proxy
     * sends no binder.
     */
    public static void notifyApplicationCreated(ApplicationInfo appInfo, String apkPath, int packageVersionCode, IApplicationThread applicationThread) {
        try {
            PluginActivityManagerNative.getInstance().applicationCreated(appInfo, apkPath, packageVersionCode, applicationThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart to notifyActivityCreated and takes the same stub and target pair.
     */
    public static void notifyActivityDestroyed(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().activityDestory(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyActivityCreated(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().activityCreated(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyServiceDestroyed(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().serviceDestory(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the new Intent together with both infos, so the manager sees it alongside the pair
     * it already knows.
     */
    public static void notifyActivityNewIntent(ActivityInfo stubInfo, ActivityInfo targetInfo, Intent intent) {
        try {
            PluginActivityManagerNative.getInstance().activtyOnNewIntent(stubInfo, targetInfo, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyServiceCreated(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().serviceCreated(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyProviderCreated(ProviderInfo stubInfo, ProviderInfo targetInfo) {
        try {
            PluginActivityManagerNative.getInstance().providerCreated(stubInfo, targetInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the service is not a stub and when the call fails. A false result
     * therefore does not prove the service is not a stub.
     */
    public static boolean isStubService(ServiceInfo info) {
        boolean result = false;
        try {
            result = PluginActivityManagerNative.getInstance().isStubService(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
