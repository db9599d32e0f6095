package app.plugin.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.am.PluginActivityManagerProvider.ShareRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One stub process of the host: the stub components declared in it (by stub class name) and the
 * plug-in components now placed on them. A standard-mode stub activity takes any number of
 * plug-in activities; every other stub (single-top/task/instance activities, services,
 * providers) stands for one plug-in component at a time. The host's main process is persistent.
 */
public class PluginProcess {
    public final String processName;
    public int pid;
    public boolean persistent;
    public IBinder.DeathRecipient deathRecipient;

    public final Map<String, ActivityInfo> activities = new HashMap<>();
    public final Map<String, ActivityInfo> receivers = new HashMap<>();
    public final Map<String, ServiceInfo> services = new HashMap<>();
    public final Map<String, ProviderInfo> providers = new HashMap<>();

    /** Plug-in packages and plug-in process names placed here since the process started. */
    public final Set<String> packages = new HashSet<>();
    public final Set<String> pluginProcesses = new HashSet<>();
    /** Running plug-in components by their class name, each with its stub. */
    public final Map<String, ActivityInfo> activeActivities = new HashMap<>();
    public final Map<String, ServiceInfo> activeServices = new HashMap<>();
    public final Map<String, ActivityInfo> activeReceivers = new HashMap<>();
    public final Map<String, ProviderInfo> activeProviders = new HashMap<>();
    /** Bound intents of each created stub service. */
    public final Map<String, ArrayList<Intent>> serviceBindings = new HashMap<>();
    /** Single stubs taken: stub class name to the plug-in class standing on it. */
    public final Map<String, String> assigned = new HashMap<>();

    public PluginProcess(String processName) {
        this.processName = processName;
        this.persistent = PluginApplication.getContext() != null
                && TextUtils.equals(processName, PluginApplication.getContext().getPackageName());
    }

    /**
     * A process takes a component when nothing is placed in it yet, when the component's process
     * already runs here, or when a share group holds all of them.
     */
    public boolean matches(ComponentInfo info, ShareRegistry registry) {
        if (pluginProcesses.isEmpty() || pluginProcesses.contains(info.processName)) {
            return true;
        }
        List<String> names = new ArrayList<>(pluginProcesses);
        names.add(info.processName);
        return registry != null && registry.hasShareGroup(names);
    }

    public ActivityInfo takeActivity(ActivityInfo target) {
        ActivityInfo stub = null;
        for (ActivityInfo candidate : activities.values()) {
            if (candidate.launchMode != target.launchMode) {
                continue;
            }
            if (target.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                stub = candidate;
                break;
            }
            String owner = assigned.get(candidate.name);
            if (target.name.equals(owner)) {
                stub = candidate;
                break;
            }
            if (owner == null && stub == null) {
                stub = candidate;
            }
        }
        if (stub != null && target.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            assigned.put(stub.name, target.name);
        }
        return place(target, stub);
    }

    public ServiceInfo takeService(ServiceInfo target) {
        return place(target, takeSingle(services, target));
    }

    public ProviderInfo takeProvider(ProviderInfo target) {
        ProviderInfo stub = place(target, takeSingle(providers, target));
        if (stub != null) {
            activeProviders.put(target.name, stub);
        }
        return stub;
    }

    public ActivityInfo takeReceiver(ActivityInfo target) {
        ActivityInfo stub = null;
        for (ActivityInfo candidate : receivers.values()) {
            stub = candidate;
            break;
        }
        if (stub != null) {
            activeReceivers.put(target.name, stub);
        }
        return place(target, stub);
    }

    /** The stub already standing for the target, else a free one. */
    public final <T extends ComponentInfo> T takeSingle(Map<String, T> stubs, ComponentInfo target) {
        T free = null;
        for (T candidate : stubs.values()) {
            String owner = assigned.get(candidate.name);
            if (target.name.equals(owner)) {
                return candidate;
            }
            if (owner == null && free == null) {
                free = candidate;
            }
        }
        if (free != null) {
            assigned.put(free.name, target.name);
        }
        return free;
    }

    public final <T> T place(ComponentInfo target, T stub) {
        if (stub != null) {
            packages.add(target.packageName);
            pluginProcesses.add(target.processName);
        }
        return stub;
    }

    public boolean containsActivity(ActivityInfo target) {
        return activeActivities.containsKey(target.name);
    }

    public void addActivity(ActivityInfo stub, ActivityInfo target) {
        activeActivities.put(target.name, stub);
    }

    public void removeActivity(ActivityInfo stub, ActivityInfo target) {
        activeActivities.remove(target.name);
        if (target.name.equals(assigned.get(stub.name))) {
            assigned.remove(stub.name);
        }
    }

    public boolean containsService(ServiceInfo target) {
        return activeServices.containsKey(target.name);
    }

    public void addService(ServiceInfo stub, ServiceInfo target) {
        activeServices.put(target.name, stub);
        if (!serviceBindings.containsKey(stub.name)) {
            serviceBindings.put(stub.name, new ArrayList<Intent>());
        }
    }

    public void removeService(ServiceInfo stub, ServiceInfo target) {
        activeServices.remove(target.name);
        serviceBindings.remove(stub.name);
        assigned.remove(stub.name);
    }

    public void receiverFinished(ActivityInfo stub, ActivityInfo target) {
        activeReceivers.remove(target.name);
    }

    /** Forgets everything placed here, as when the process has died. */
    public void release() {
        pid = 0;
        deathRecipient = null;
        packages.clear();
        pluginProcesses.clear();
        activeActivities.clear();
        activeServices.clear();
        activeReceivers.clear();
        activeProviders.clear();
        serviceBindings.clear();
        assigned.clear();
    }
}
