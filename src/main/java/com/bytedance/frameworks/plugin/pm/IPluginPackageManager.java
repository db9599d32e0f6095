package com.bytedance.frameworks.plugin.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;

import java.util.List;

/**
 * Package-manager style queries and install operations for plug-in packages.
 */
public interface IPluginPackageManager {
    PackageInfo getPackageInfo(String packageName, int flags);

    boolean isPluginPackage(String packageName);

    ActivityInfo getActivityInfo(ComponentName component, int flags);

    ActivityInfo getReceiverInfo(ComponentName component, int flags);

    ServiceInfo getServiceInfo(ComponentName component, int flags);

    ProviderInfo getProviderInfo(ComponentName component, int flags);

    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags);

    ResolveInfo resolveService(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags);

    List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags);

    ProviderInfo resolveContentProvider(String authority, int flags);

    ApplicationInfo getApplicationInfo(String packageName, int flags);

    int installPackage(String packagePath, boolean verifyPermission, int flags);

    int deletePackage(String packageName, int flags);

    boolean checkPluginInstalled(String packageName);

    List<ProviderInfo> getProviders(String packageName, String processName, int flags);

    int getInstalledPluginVersion(String packageName);

    List<String> getInstalledPackageNames();

    boolean shareResources(String packageName);

    boolean isReady();

    void waitForReady();

    void tryLoad(String packageName);

    List<String> getExistedPluginPackageNames();

    BaseAttribute getPluginBaseAttribute(String packageName);

    List<BaseAttribute> getAllPluginBaseAttribute();

    void activate(String packageName);

    String getKingPluginPackageName();

    String generateContextPackageName(String packageName);

    boolean isStandalone(String packageName);
}
