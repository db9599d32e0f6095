package plugin.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;

import app.plugin.intent.PluginPackageManagerHelper;
import plugin.reflect.MethodInvoker;
import plugin.resource.ResourcePatcher;

/**
 * The process's ActivityThread (hidden API) and the steps a plug-in component needs before that
 * thread creates it.
 */
public final class ActivityThreadHelper {

    public static Object currentActivityThread() throws Exception {
        Class<?> clazz = Class.forName("android.app.ActivityThread");
        return MethodInvoker.getMethod(clazz, "currentActivityThread", new Class[0]).invoke(null);
    }

    /**
     * Makes sure the component's plug-in is installed, resolved and marked active, and that a
     * plug-in sharing the host's resources has its apk added to them. Host components pass
     * through untouched.
     */
    public static void prepareComponent(ApplicationInfo applicationInfo, ComponentInfo componentInfo) {
        if (componentInfo == null || !PluginPackageManagerHelper.isPluginPackage(componentInfo.packageName)) {
            return;
        }
        String packageName = componentInfo.packageName;
        PluginPackageManagerHelper.tryLoad(packageName);
        PluginPackageManagerHelper.activate(packageName);
        if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.sourceDir)
                && !PluginPackageManagerHelper.isStandalone(packageName)
                && PluginPackageManagerHelper.shareResources(packageName)) {
            ResourcePatcher.getInstance().loadResources(PluginApplication.getContext().getResources(), applicationInfo.sourceDir);
        }
    }
}
