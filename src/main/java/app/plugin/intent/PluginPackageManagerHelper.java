/*
 * Routes package, component and intent queries to the singleton from
 * PluginPackageManagerNative.getInstance(), with one static method per native call. Intent-based
 * lookups first resolve the intent's MIME type against the content resolver of
 * PluginApplication.getContext(). The component and package getters rely on isPluginPackage. When
 * the native lookup yields nothing for a package the manager recognises as a plugin, they return a
 * bare info object carrying just the package name, so a known plugin still gets a non-null result.
 * The class keeps no state of its own.
 */
package app.plugin.intent;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManagerNative;

import java.util.Collections;
import java.util.List;

/**
 * Static wrappers around PluginPackageManagerNative.getInstance(). Every exception is printed and swallowed,
 * and the caller gets a fallback value instead: null, false, 0, an empty list or a stub.
 */
public class PluginPackageManagerHelper {
    /**
     * componentName must be non-null. When the lookup fails, componentName.getPackageName() runs
     * outside the try, so a null argument throws instead of being caught. The same holds for
     * getServiceInfo, getProviderInfo and getReceiverInfo.
     */
    public static ActivityInfo getActivityInfo(ComponentName componentName, int flags)
    {
        ActivityInfo activityInfo = null;
        try
        {
            activityInfo = PluginPackageManagerNative.getInstance().getActivityInfo(componentName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A null or failed lookup for a package that isPluginPackage accepts yields a new
        // ActivityInfo with only packageName filled in, and any other package gets null. If
        // isPluginPackage itself fails, it reports false, so the result is null.
        if ((activityInfo == null) && (isPluginPackage(componentName.getPackageName())))
        {
            activityInfo = new ActivityInfo();
            activityInfo.packageName = componentName.getPackageName();
        }
        return activityInfo;
    }

    /**
     * Uses the same stub rule as getActivityInfo: a plugin package with no native result gets an
     * ApplicationInfo carrying only packageName, and anything else gets null.
     */
    public static ApplicationInfo getApplicationInfo(String packageName, int flags)
    {
        ApplicationInfo applicationInfo = null;
        try
        {
            applicationInfo = PluginPackageManagerNative.getInstance().getApplicationInfo(packageName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ((applicationInfo == null) && (isPluginPackage(packageName)))
        {
            applicationInfo = new ApplicationInfo();
            applicationInfo.packageName = packageName;
        }
        return applicationInfo;
    }

    /**
     * Makes a second native call through isPluginPackage only when the first lookup gives nothing.
     * A recognised plugin then gets a PackageInfo holding only packageName.
     */
    public static PackageInfo getPackageInfo(String packageName, int flags)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = PluginPackageManagerNative.getInstance().getPackageInfo(packageName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ((packageInfo == null) && (isPluginPackage(packageName)))
        {
            packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
        }
        return packageInfo;
    }

    /**
     * Falls back to a ServiceInfo holding only the package name, under the rule explained at
     * getActivityInfo.
     */
    public static ServiceInfo getServiceInfo(ComponentName componentName, int flags)
    {
        ServiceInfo serviceInfo = null;
        try
        {
            serviceInfo = PluginPackageManagerNative.getInstance().getServiceInfo(componentName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ((serviceInfo == null) && (isPluginPackage(componentName.getPackageName())))
        {
            serviceInfo = new ServiceInfo();
            serviceInfo.packageName = componentName.getPackageName();
        }
        return serviceInfo;
    }

    /**
     * A null intent makes resolveTypeIfNeeded throw inside the try, so it also yields null rather
     * than an exception.
     */
    public static ResolveInfo resolveService(Intent intent, int flags)
    {
        try
        {
            // The MIME type is resolved through the content resolver of PluginApplication.getContext(). If
            // that or the lookup throws, null is returned.
            return PluginPackageManagerNative.getInstance().resolveService(intent, intent.resolveTypeIfNeeded(PluginApplication.getContext().getContentResolver()), flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every stub fallback in this class depends on this check. Returning false on failure makes
     * those getters return null instead of a stub.
     */
    public static boolean isPluginPackage(String packageName)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().isPluginPackage(packageName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the call fails, so a failure reads the same as a package that is not
     * standalone.
     */
    public static boolean isStandalone(String packageName)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().isStandalone(packageName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the call fails, which looks the same as a package that does not share
     * resources.
     */
    public static boolean shareResources(String packageName)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().shareResources(packageName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gives the caller no outcome, since success and a printed failure both just return.
     */
    public static void tryLoad(String packageName)
    {
        try
        {
            PluginPackageManagerNative.getInstance().tryLoad(packageName);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on failure, and also whenever the native manager returns null for the package.
     */
    public static BaseAttribute getPluginBaseAttribute(String packageName)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().getPluginBaseAttribute(packageName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ResolveInfo> queryIntentActivities(Intent intent, int flags)
    {
        try
        {
            // Returns null on failure, not an empty list. Callers must null-check this method and
            // the other query methods, unlike getExistedPluginPackageNames.
            return PluginPackageManagerNative.getInstance().queryIntentActivities(intent, intent.resolveTypeIfNeeded(PluginApplication.getContext().getContentResolver()), flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the stub rule of getActivityInfo, creating a ProviderInfo with only packageName set.
     */
    public static ProviderInfo getProviderInfo(ComponentName componentName, int flags)
    {
        ProviderInfo providerInfo = null;
        try
        {
            providerInfo = PluginPackageManagerNative.getInstance().getProviderInfo(componentName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ((providerInfo == null) && (isPluginPackage(componentName.getPackageName())))
        {
            providerInfo = new ProviderInfo();
            providerInfo.packageName = componentName.getPackageName();
        }
        return providerInfo;
    }

    /**
     * Android describes receivers with ActivityInfo, so the stub here is an ActivityInfo with only
     * packageName set, as in getActivityInfo.
     */
    public static ActivityInfo getReceiverInfo(ComponentName componentName, int flags)
    {
        ActivityInfo receiverInfo = null;
        try
        {
            receiverInfo = PluginPackageManagerNative.getInstance().getReceiverInfo(componentName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ((receiverInfo == null) && (isPluginPackage(componentName.getPackageName())))
        {
            receiverInfo = new ActivityInfo();
            receiverInfo.packageName = componentName.getPackageName();
        }
        return receiverInfo;
    }

    /**
     * Resolves the MIME type the same way as resolveService; a null intent or a failed lookup
     * gives null.
     */
    public static ResolveInfo resolveIntent(Intent intent, int flags)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().resolveIntent(intent, intent.resolveTypeIfNeeded(PluginApplication.getContext().getContentResolver()), flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int installPackage(String packagePath, boolean installFlag, int flags)
    {
        try
        {
            // A failure returns 0, which cannot be told apart from a native result of 0. The same
            // holds for deletePackage and getInstalledPluginVersion.
            return PluginPackageManagerNative.getInstance().installPackage(packagePath, installFlag, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Has no stub fallback, since only an authority is known, so any failure gives null.
     */
    public static ProviderInfo resolveContentProvider(String authority, int flags)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().resolveContentProvider(authority, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int deletePackage(String packageName, int flags)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().deletePackage(packageName, flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInstalledPluginVersion(String packageName)
    {
        try
        {
            return PluginPackageManagerNative.getInstance().getInstalledPluginVersion(packageName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like queryIntentActivities, returns null on failure and resolves the MIME type through
     * PluginApplication.getContext().
     */
    public static List<ResolveInfo> queryIntentReceivers(Intent intent, int flags)
    {
        try
    {
        return PluginPackageManagerNative.getInstance().queryIntentReceivers(intent, intent.resolveTypeIfNeeded(PluginApplication.getContext().getContentResolver()), flags);
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return null;
    }

    /**
     * Uses the same failure value and MIME resolution as queryIntentReceivers.
     */
    public static List<ResolveInfo> queryIntentServices(Intent intent, int flags)
    {
        try
    {
        return PluginPackageManagerNative.getInstance().queryIntentServices(intent, intent.resolveTypeIfNeeded(PluginApplication.getContext().getContentResolver()), flags);
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return null;
    }

    /**
     * Returns null on failure, unlike the empty list that getExistedPluginPackageNames falls back
     * to.
     */
    public static List<ProviderInfo> getProviders(String processName, String packageName, int flags)
    {
        try
    {
        return PluginPackageManagerNative.getInstance().getProviders(packageName, processName, flags);
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return null;
    }

    public static void waitForReady()
    {
        try
    {
        // Returns normally even if waiting threw. Use isReady to confirm the manager is ready.
        PluginPackageManagerNative.getInstance().waitForReady();
        return;
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
    }

    /**
     * Returns false when the call fails, so a failed check cannot be told apart from a plugin that
     * is not installed.
     */
    public static boolean checkPluginInstalled(String packageName)
    {
        try
    {
        return PluginPackageManagerNative.getInstance().checkPluginInstalled(packageName);
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return false;
    }

    /**
     * A failed call reports false, the same answer as a manager that is not ready yet.
     */
    public static boolean isReady()
    {
        try
    {
        return PluginPackageManagerNative.getInstance().isReady();
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return false;
    }

    /**
     * The only list method here that falls back to an empty list. Collections.emptyList is
     * immutable, so a caller that adds to the result gets UnsupportedOperationException.
     */
    public static List<String> getExistedPluginPackageNames()
    {
        try
    {
        return PluginPackageManagerNative.getInstance().getExistedPluginPackageNames();
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return Collections.emptyList();
    }

    /**
     * Callers must handle null, which a failed call returns.
     */
    public static String getKingPluginPackageName()
    {
        try
    {
        return PluginPackageManagerNative.getInstance().getKingPluginPackageName();
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return null;
    }

    /**
     * On failure, returns the input unchanged, so the caller still gets a name to use; a null
     * input comes back as null.
     */
    public static String generateContextPackageName(String packageName)
    {
        try
    {
        return PluginPackageManagerNative.getInstance().generateContextPackageName(packageName);
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
        return packageName;
    }

    /**
     * Like tryLoad, returns nothing, and a failure leaves only a printed stack trace.
     */
    public static void activate(String packageName)
    {
        try
    {
        PluginPackageManagerNative.getInstance().activate(packageName);
        return;
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }
    }
}
