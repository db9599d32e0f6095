package com.bytedance.frameworks.plugin.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

/**
 * Hands out the host's stub components for plug-in components and tracks their lifecycles.
 */
public interface IPluginActivityManager {
    ActivityInfo selectStubActivity(ActivityInfo info);

    ActivityInfo selectStubReceiver(ActivityInfo info);

    ServiceInfo selectStubService(ServiceInfo info);

    ProviderInfo selectStubProvider(ProviderInfo info);

    void applicationCreated(ApplicationInfo applicationInfo, String processName, int pid, IApplicationThread applicationThread);

    void activityCreated(ActivityInfo stubInfo, ActivityInfo targetInfo);

    void activtyOnNewIntent(ActivityInfo stubInfo, ActivityInfo targetInfo, Intent intent);

    void activityDestory(ActivityInfo stubInfo, ActivityInfo targetInfo);

    void serviceCreated(ServiceInfo stubInfo, ServiceInfo targetInfo);

    void serviceDestory(ServiceInfo stubInfo, ServiceInfo targetInfo);

    void providerCreated(ProviderInfo stubInfo, ProviderInfo targetInfo);

    void receiverFinished(ActivityInfo stubInfo, ActivityInfo targetInfo);

    boolean isStubActivity(ActivityInfo info);

    boolean isStubService(ServiceInfo info);

    boolean isStubReceiver(ActivityInfo info);

    boolean isStubProvider(ProviderInfo info);

    void runInStubProcess(String processName, String stubProcessName);

    void shareStubProcess(List<String> processNames);
}
