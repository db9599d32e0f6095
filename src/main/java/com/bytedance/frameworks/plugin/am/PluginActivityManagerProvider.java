/*
 * Keeps the host package's stub components grouped by the process they declare, and hands them out
 * to plugin components. A background scan fills stoppedProcesses at start, and the lookup and
 * select methods block until it finishes. Each select call refreshes and prunes the maps, then
 * tries the plugin's named or shared process, then any matching running process, then any matching
 * stopped one, which moves into runningProcesses. Lifecycle callbacks update the per-process
 * records. Idle background processes get a delayed kill message on the handler, which a later
 * selection of the same process cancels, and binder deaths move processes back to stopped.
 */
package com.bytedance.frameworks.plugin.am;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.plugin.am.PluginProcess;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginActivityManagerProvider extends PluginActivityManagerNative {
    public static final String TAG = PluginActivityManagerProvider.class.getSimpleName();

    /**
     * Stub processes with no known live OS process, keyed by process name. Being a TreeMap, the
     * fallback loops in the select methods visit candidates in ascending name order, so the first
     * match by name wins.
     */
    public final TreeMap<String, PluginProcess> stoppedProcesses = new TreeMap<>();
    /**
     * Stub processes believed to be alive, keyed by process name. Entries go back to
     * stoppedProcesses when cleanDeadProcesses no longer sees the name or when the process binder
     * dies.
     */
    public final TreeMap<String, PluginProcess> runningProcesses = new TreeMap<>();
    /**
     * Plugin-to-stub process mappings and groups of processes allowed to share, consulted by every
     * select method.
     */
    public final ShareRegistry shareRegistry = new ShareRegistry();
    /**
     * Monitor used only to wake threads in waitForReady once scanStubComponents sets ready. It is
     * separate from the instance monitor that the synchronized methods hold.
     */
    public final Object lock = new Object();
    /**
     * Set to true once, at the end of the scan, and never set back to false.
     */
    public AtomicBoolean ready = new AtomicBoolean(false);

    // Messages whose top byte is 1 carry a pid in the lower bits that should be killed.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The top byte marks a kill request and the low 24 bits hold the pid. For example, pid
            // 12345 is sent as 12345 | (1 << 24) = 16789561. Shifting right by 24 gives 1, and
            // masking with 0x00FFFFFF gives back 12345.
            if (msg.what >>> 24 == 1) {
                int pid = msg.what & 0x00FFFFFF;
                // Guards against a message built from pid 0, which would otherwise pass 0 to
                // killProcess.
                if (pid > 0) {
                    try {
                        // Any exception from the kill is swallowed.
                        Process.killProcess(pid);
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Runs the stub scan on a shared pool thread so creation returns at once. Any lookup or select
     * call made before the scan ends blocks in waitForReady. The static application context is set
     * only when nothing has set it already.
     */
    @Override
    public boolean onCreate() {
        if (PluginApplication.getContext() == null) {
            PluginApplication.setContext(getContext());
        }
        PluginActivityManagerNative.getInstance();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                scanStubComponents();
            }
        });
        return super.onCreate();
    }

    /**
     * Records the plugin activity against the stub's process only if that process is tracked as
     * running and does not already hold the activity, so a repeated callback adds nothing.
     * KeepAlive.start is still called for a non-persistent process even when the activity was
     * already recorded.
     */
    @Override
    public synchronized void activityCreated(ActivityInfo stub, ActivityInfo activity) {
        Log.d(TAG, String.format("Activity for %s is created", activity.name));
        PluginProcess process = runningProcesses.get(stub.processName);
        if (null != process && !process.containsActivity(activity)) {
            process.addActivity(stub, activity);
        }
        if (null != process && !process.persistent) {
            KeepAlive.start();
        }
    }

    /**
     * After removing the activity, sums the active activities over every non-persistent running
     * process and calls KeepAlive.stop when that sum is 0. The trailing refresh lets a process
     * that is now idle be scheduled for a delayed kill.
     */
    @Override
    public synchronized void activityDestory(ActivityInfo stub, ActivityInfo activity) {
        Log.d(TAG, String.format("Activity for %s is destoryed", activity.name));
        int nonPersistentCount = 0;
        PluginProcess process = runningProcesses.get(stub.processName);
        if (null != process) {
            process.removeActivity(stub, activity);
        }
        for (PluginProcess pluginProcess : runningProcesses.values()) {
            if (!pluginProcess.persistent) {
                nonPersistentCount += pluginProcess.activeActivities.size();
                continue;
            }
        }
        if (nonPersistentCount == 0) {
            KeepAlive.stop();
        }
        refreshRunningProcesses();
    }

    /**
     * Only logs; no process state changes.
     */
    @Override
    public synchronized void activtyOnNewIntent(ActivityInfo stub, ActivityInfo activity, Intent intent) {
        Log.d(TAG, String.format("Activity for %s is onNewIntent", activity.name));
    }

    /**
     * Binds a started OS process to its tracked stub process. A running record matches when it
     * lists the application's package and has the same name; otherwise a stopped record with that
     * name is moved to running. In both paths a death recipient is linked at most once per record,
     * and never for this provider's own pid, so binderDied can later move the record back. A
     * RemoteException from linkToDeath leaves deathRecipient null, so a later callback may try
     * again.
     */
    @Override
    public synchronized void applicationCreated(ApplicationInfo applicationInfo, String processName, int pid, IApplicationThread applicationThread) {
        Log.d(TAG, String.format("application created in process of %d", pid));
        for (PluginProcess process : runningProcesses.values()) {
            if (process.packages.contains(applicationInfo.packageName) && TextUtils.equals(processName, process.processName)) {
                process.pid = pid;
                if (null != applicationThread && pid != Process.myPid() && process.deathRecipient == null) {
                    try {
                        ProcessDeathRecipient deathRecipient = new ProcessDeathRecipient(applicationThread, processName, pid);
                        applicationThread.asBinder().linkToDeath(deathRecipient, 0);
                        process.deathRecipient = deathRecipient;
                    } catch (RemoteException e) {
                    }
                }
                // Returns after the first matching running record, so the stopped map is not
                // consulted.
                return;
            }
        }
        // No running record matched, so the name is looked up among stopped processes. If the name
        // is in neither map, the call changes nothing.
        PluginProcess process = stoppedProcesses.get(processName);
        if (null != process) {
            process.pid = pid;
            stoppedProcesses.remove(processName);
            runningProcesses.put(process.processName, process);
            if (null != applicationThread && pid != Process.myPid() && process.deathRecipient == null) {
                try {
                    ProcessDeathRecipient deathRecipient = new ProcessDeathRecipient(applicationThread, processName, pid);
                    applicationThread.asBinder().linkToDeath(deathRecipient, 0);
                    process.deathRecipient = deathRecipient;
                } catch (RemoteException e) {
                }
            }
        }
    }

    /**
     * Releases every running record whose name is missing from the system's list of running
     * processes and moves it to stoppedProcesses. Removal goes through the iterator so the TreeMap
     * can change while it is walked. KeepAlive.stop is called once the running map becomes empty.
     */
    public final void cleanDeadProcesses() {
        // With nothing to prune, the system service is not queried.
        if (runningProcesses.isEmpty()) {
            return;
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            Set<String> runningNames = new HashSet<>();
            // Only names are compared, so a restarted process with the same name counts as still
            // running.
            for (ActivityManager.RunningAppProcessInfo rapi : am.getRunningAppProcesses()) {
                runningNames.add(rapi.processName);
            }
            for (Iterator<Map.Entry<String, PluginProcess>> iterator = runningProcesses.entrySet().iterator(); iterator.hasNext() ; ) {
                Map.Entry<String, PluginProcess> entry = iterator.next();
                if (!runningNames.contains(entry.getKey())) {
                    PluginProcess process = entry.getValue();
                    process.release();
                    iterator.remove();
                    stoppedProcesses.put(entry.getKey(), process);
                    if (runningProcesses.size() == 0) {
                        KeepAlive.stop();
                    }
                }
            }
        }
    }

    /**
     * Builds the stub tables. Activities, receivers and services are found by resolving one intent
     * with a fixed action and category, limited to this package; providers come from the package's
     * own provider list. Each component is filed under the PluginProcess for its processName,
     * created in stoppedProcesses on first sight, and the first entry for a given component name
     * is kept. ready is set at the end even when the provider lookup fails.
     */
    public final void scanStubComponents() {
        Intent intent = new Intent();
        intent.setAction("com.intent.action.ACTION_STUB_PLUGIN");
        intent.addCategory("com.intent.category.PLUGIN_DEFAULT");
        intent.setPackage(getContext().getPackageName());
        List<ResolveInfo> results = getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (null != results && results.size() > 0) {
            for (ResolveInfo ri : results) {
                ActivityInfo ai = ri.activityInfo;
                PluginProcess process = stoppedProcesses.get(ai.processName);
                if (null == process) {
                    process = new PluginProcess(ai.processName);
                    stoppedProcesses.put(ai.processName, process);
                }
                // Duplicate names from the resolver are ignored, keeping the first ActivityInfo.
                if (!process.activities.containsKey(ai.name)) {
                    process.activities.put(ai.name, ai);
                }
            }
        }

        // The same intent is reused, so only receivers declared with that filter are returned.
        results = getContext().getPackageManager().queryBroadcastReceivers(intent, 0);
        if (null != results && results.size() > 0) {
            for (ResolveInfo ri : results) {
                ActivityInfo ai = ri.activityInfo;
                PluginProcess process = stoppedProcesses.get(ai.processName);
                if (null == process) {
                    process = new PluginProcess(ai.processName);
                    stoppedProcesses.put(ai.processName, process);
                }
                if (!process.receivers.containsKey(ai.name)) {
                    process.receivers.put(ai.name, ai);
                }
            }
        }

        List<ResolveInfo> list = getContext().getPackageManager().queryIntentServices(intent, 0);
        if (null != list && list.size() > 0) {
            for (ResolveInfo ri : list) {
                ServiceInfo si = ri.serviceInfo;
                PluginProcess process = stoppedProcesses.get(si.processName);
                if (null == process) {
                    process = new PluginProcess(si.processName);
                    stoppedProcesses.put(si.processName, process);
                }
                if (!process.services.containsKey(si.name)) {
                    process.services.put(si.name, si);
                }
            }
        }

        try {
            // A NameNotFoundException here skips providers only; components found above stay
            // registered.
            ProviderInfo[] pis = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (null != pis && pis.length > 0) {
                for (ProviderInfo pi : pis) {
                    // Because && binds tighter than ||, a provider qualifies by either test. One
                    // test is an authority matching the pattern, e.g. package com.host.app with
                    // authority com.host.app.stub.p1.STUB_AUTHORITY. The other is a description
                    // string resource whose text equals the stub provider class name, and the
                    // descriptionRes check means getString is never asked for resource 0.
                    if (pi.authority != null && pi.authority.matches(String.format("%s.stub.[_a-zA-Z0-9]+.STUB_AUTHORITY", getContext().getPackageName())) || pi.descriptionRes != 0 && TextUtils.equals(getContext().getString(pi.descriptionRes), "com.bytedance.frameworks.plugin.stub.StubContentProvider")) {
                        PluginProcess process = stoppedProcesses.get(pi.processName);
                        if (null == process) {
                            process = new PluginProcess(pi.processName);
                            stoppedProcesses.put(pi.processName, process);
                        }
                        if (!process.providers.containsKey(pi.name)) {
                            process.providers.put(pi.name, pi);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // ready is set before lock is taken. A waiter that saw false while holding lock is already
        // in wait() by the time notifyAll can run, so the wake-up is not lost.
        ready.set(true);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Schedules delayed kills for tracked processes of this app that the system ranks as gone,
     * empty, background or service; foreground and visible ones are left alone. It is called after
     * selections and after activity, receiver and service teardown, so idleness is rechecked at
     * those points.
     */
    public final void refreshRunningProcesses() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        // Keeps only processes with our uid that are tracked as running and are not this process.
        // The loop removes entries from a copy of the list the ActivityManager returned, which the
        // service may hand out unmodifiable.
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo process = iterator.next();
            Set<String> processNames = runningProcesses.keySet();
            // Drops other uids, names not in runningProcesses, and the provider's own process, so
            // this process is never scheduled for a kill.
            if (process.uid != Process.myUid()|| !processNames.contains(process.processName) || process.pid == Process.myPid()) {
                iterator.remove();
            }
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            int importance = process.importance;
            // scheduleProcessKill(RunningAppProcessInfo) still checks that nothing is active
            // before posting the message, so one of these importance values alone does not kill a
            // process.
            if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                scheduleProcessKill(process);
            }
        }
    }

    /**
     * Blocks until the stub scan has finished. The fast path skips the monitor once ready is true.
     * The loop re-checks ready after each wake-up, so a spurious wake-up just waits again. An
     * interrupt ends the wait, and the method then returns even if the scan is still running.
     */
    public final void waitForReady() {
        if (ready.get()) {
            return;
        }
        synchronized (lock) {
            try {
                while (!ready.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Recognises a stub by class name alone, looking the name up in the activity tables of every
     * running and then every stopped process. Callers hold this provider's monitor while waiting,
     * but the scan never takes that monitor, so it can still finish.
     */
    @Override
    public synchronized boolean isStubActivity(ActivityInfo activityInfo) {
        waitForReady();
        for (PluginProcess process : runningProcesses.values()) {
            if (null != process.activities.get(activityInfo.name)) {
                return true;
            }
        }
        for (PluginProcess process : stoppedProcesses.values()) {
            if (null != process.activities.get(activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same name-only check as isStubActivity, over the provider tables.
     */
    @Override
    public synchronized boolean isStubProvider(ProviderInfo providerInfo) {
        waitForReady();
        for (PluginProcess process : runningProcesses.values()) {
            if (null != process.providers.get(providerInfo.name)) {
                return true;
            }
        }
        for (PluginProcess process : stoppedProcesses.values()) {
            if (null != process.providers.get(providerInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same name-only check as isStubActivity, over the receiver tables.
     */
    @Override
    public synchronized boolean isStubReceiver(ActivityInfo stub) {
        waitForReady();
        for (PluginProcess process : runningProcesses.values()) {
            if (null != process.receivers.get(stub.name)) {
                return true;
            }
        }
        for (PluginProcess process : stoppedProcesses.values()) {
            if (null != process.receivers.get(stub.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same name-only check as isStubActivity, over the service tables.
     */
    @Override
    public synchronized boolean isStubService(ServiceInfo stub) {
        waitForReady();
        for (PluginProcess process : runningProcesses.values()) {
            if (null != process.services.get(stub.name)) {
                return true;
            }
        }
        for (PluginProcess process : stoppedProcesses.values()) {
            if (null != process.services.get(stub.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a plugin process name to a stub process name, which the select methods then try first.
     * The registry ignores empty arguments.
     */
    @Override
    public void runInStubProcess(String plugin, String stub) {
        shareRegistry.putSharedProcess(plugin, stub);
    }

    /**
     * Registers a group of process names allowed to share, and the registry drops lists with fewer
     * than two names. This method does not lock the provider because the registry has its own
     * monitor.
     */
    @Override
    public void shareStubProcess(List<String> processes) {
        shareRegistry.addShareGroup(processes);
    }

    /**
     * Chooses a stub activity for the plugin activity and marks its process as running. The
     * refresh first schedules kills for idle processes, and the cleanup moves dead ones to
     * stopped. Then the preferred process (the shared mapping, else the activity's own
     * processName) is tried as running and then as stopped. Next comes any running process whose
     * matches accepts the activity, then any stopped one in name order. Returns null when no
     * process fits.
     */
    @Override
    public synchronized ActivityInfo selectStubActivity(ActivityInfo activity) {
        waitForReady();
        refreshRunningProcesses();
        cleanDeadProcesses();
        String shared = shareRegistry.getSharedProcess(activity.processName);
        if (TextUtils.isEmpty(shared)) {
            shared = activity.processName;
        }
        // This is empty only when the activity has no processName and no mapping, and then the
        // by-name attempts are skipped.
        if (!TextUtils.isEmpty(shared)) {
            PluginProcess process = runningProcesses.get(shared);
            if (null != process) {
                ActivityInfo ai = process.takeActivity(activity);
                if (null != ai) {
                    // The process is being reused, so any kill queued for its pid is cancelled.
                    // The key is built the same way as the message what in scheduleProcessKill.
                    handler.removeMessages((process.pid | (1 << 24)));
                    return ai;
                }
            }

            process = stoppedProcesses.get(shared);
            if (null != process) {
                ActivityInfo ai = process.takeActivity(activity);
                // Before the stopped record is reused, any OS process still running under that
                // name is killed, so no leftover process of that name remains when the stub is
                // launched.
                scheduleProcessKill(process);
                stoppedProcesses.remove(process.processName);
                runningProcesses.put(process.processName, process);
                return ai;
            }
        }
        // Unlike the by-name path, a running candidate whose takeActivity returns null is passed
        // over and the search goes on.
        for (PluginProcess process : runningProcesses.values()) {
            if (process.matches(activity, shareRegistry)) {
                ActivityInfo ai = process.takeActivity(activity);
                if (null != ai) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return ai;
                }
            }
        }
        // Removing through the iterator keeps the walk over stoppedProcesses valid while the
        // record moves to runningProcesses.
        for (Iterator<Map.Entry<String, PluginProcess>> iterator = stoppedProcesses.entrySet().iterator(); iterator.hasNext() ; ) {
            Map.Entry<String, PluginProcess> entry = iterator.next();
            PluginProcess process = entry.getValue();
            if (process.matches(activity, shareRegistry)) {
                ActivityInfo ai = process.takeActivity(activity);
                scheduleProcessKill(process);
                iterator.remove();
                runningProcesses.put(process.processName, process);
                return ai;
            }
        }
        return null;
    }

    /**
     * Same selection order as selectStubActivity, using takeProvider on each candidate.
     */
    @Override
    public synchronized ProviderInfo selectStubProvider(ProviderInfo provider) {
        waitForReady();
        refreshRunningProcesses();
        cleanDeadProcesses();
        String shared = shareRegistry.getSharedProcess(provider.processName);
        if (TextUtils.isEmpty(shared)) {
            shared = provider.processName;
        }
        if (!TextUtils.isEmpty(shared)) {
            PluginProcess process = runningProcesses.get(shared);
            if (null != process) {
                ProviderInfo pi = process.takeProvider(provider);
                if (null != pi) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return pi;
                }
            }

            process = stoppedProcesses.get(shared);
            if (null != process) {
                ProviderInfo pi = process.takeProvider(provider);
                scheduleProcessKill(process);
                stoppedProcesses.remove(process.processName);
                runningProcesses.put(process.processName, process);
                return pi;
            }
        }
        for (PluginProcess process : runningProcesses.values()) {
            if (process.matches(provider, shareRegistry)) {
                ProviderInfo pi = process.takeProvider(provider);
                if (null != pi) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return pi;
                }
            }
        }
        for (Iterator<Map.Entry<String, PluginProcess>> iterator = stoppedProcesses.entrySet().iterator(); iterator.hasNext() ; ) {
            Map.Entry<String, PluginProcess> entry = iterator.next();
            PluginProcess process = entry.getValue();
            if (process.matches(provider, shareRegistry)) {
                ProviderInfo pi = process.takeProvider(provider);
                scheduleProcessKill(process);
                iterator.remove();
                runningProcesses.put(process.processName, process);
                return pi;
            }
        }
        return null;
    }

    /**
     * Only logs; provider records are not updated here.
     */
    @Override
    public synchronized void providerCreated(ProviderInfo stub, ProviderInfo provider) {
        Log.d(TAG, String.format("Provider for %s is created", provider.name));
    }

    /**
     * Same selection order as selectStubActivity, using takeReceiver on each candidate.
     */
    @Override
    public synchronized ActivityInfo selectStubReceiver(ActivityInfo activity) {
        waitForReady();
        refreshRunningProcesses();
        cleanDeadProcesses();
        String shared = shareRegistry.getSharedProcess(activity.processName);
        if (TextUtils.isEmpty(shared)) {
            shared = activity.processName;
        }
        if (!TextUtils.isEmpty(shared)) {
            PluginProcess process = runningProcesses.get(shared);
            if (null != process) {
                ActivityInfo ai = process.takeReceiver(activity);
                if (null != ai) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return ai;
                }
            }

            process = stoppedProcesses.get(shared);
            if (null != process) {
                ActivityInfo ai = process.takeReceiver(activity);
                scheduleProcessKill(process);
                stoppedProcesses.remove(process.processName);
                runningProcesses.put(process.processName, process);
                return ai;
            }
        }
        for (PluginProcess process : runningProcesses.values()) {
            if (process.matches(activity, shareRegistry)) {
                ActivityInfo ai = process.takeReceiver(activity);
                if (null != ai) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return ai;
                }
            }
        }
        for (Iterator<Map.Entry<String, PluginProcess>> iterator = stoppedProcesses.entrySet().iterator(); iterator.hasNext() ; ) {
            Map.Entry<String, PluginProcess> entry = iterator.next();
            PluginProcess process = entry.getValue();
            if (process.matches(activity, shareRegistry)) {
                ActivityInfo ai = process.takeReceiver(activity);
                scheduleProcessKill(process);
                iterator.remove();
                runningProcesses.put(process.processName, process);
                return ai;
            }
        }
        return null;
    }

    /**
     * Lets the stub process drop the finished receiver, then rechecks idleness so the process can
     * be scheduled for a kill.
     */
    @Override
    public synchronized void receiverFinished(ActivityInfo stub, ActivityInfo receiver) {
        Log.d(TAG, String.format("Receiver for %s is finished", receiver.name));
        PluginProcess process = runningProcesses.get(stub.processName);
        if (null != process) {
            process.receiverFinished(stub, receiver);
        }
        refreshRunningProcesses();
    }

    /**
     * Same selection order as selectStubActivity, using takeService on each candidate.
     */
    @Override
    public synchronized ServiceInfo selectStubService(ServiceInfo serviceInfo) {
        waitForReady();
        refreshRunningProcesses();
        cleanDeadProcesses();
        String shared = shareRegistry.getSharedProcess(serviceInfo.processName);
        if (TextUtils.isEmpty(shared)) {
            shared = serviceInfo.processName;
        }
        if (!TextUtils.isEmpty(shared)) {
            PluginProcess process = runningProcesses.get(shared);
            if (null != process) {
                ServiceInfo si = process.takeService(serviceInfo);
                if (null != si) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return si;
                }
            }

            process = stoppedProcesses.get(shared);
            if (null != process) {
                ServiceInfo si = process.takeService(serviceInfo);
                scheduleProcessKill(process);
                stoppedProcesses.remove(process.processName);
                runningProcesses.put(process.processName, process);
                return si;
            }
        }
        for (PluginProcess process : runningProcesses.values()) {
            if (process.matches(serviceInfo, shareRegistry)) {
                ServiceInfo si = process.takeService(serviceInfo);
                if (null != si) {
                    handler.removeMessages((process.pid | (1 << 24)));
                    return si;
                }
            }
        }
        for (Iterator<Map.Entry<String, PluginProcess>> iterator = stoppedProcesses.entrySet().iterator(); iterator.hasNext() ; ) {
            Map.Entry<String, PluginProcess> entry = iterator.next();
            PluginProcess process = entry.getValue();
            if (process.matches(serviceInfo, shareRegistry)) {
                ServiceInfo si = process.takeService(serviceInfo);
                scheduleProcessKill(process);
                iterator.remove();
                runningProcesses.put(process.processName, process);
                return si;
            }
        }
        return null;
    }

    /**
     * Records the plugin service in a running stub process unless it is already present. Nothing
     * is recorded if the stub's process is not running.
     */
    @Override
    public synchronized void serviceCreated(ServiceInfo stub, ServiceInfo service) {
        Log.d(TAG, String.format("Service for %s is created", service.name));
        PluginProcess process = runningProcesses.get(stub.processName);
        if (null != process) {
            if (!process.containsService(service)) {
                process.addService(stub, service);
            }
        }
    }

    /**
     * Removes the service, then refreshes so a process left idle can be scheduled for a kill.
     */
    @Override
    public synchronized void serviceDestory(ServiceInfo stub, ServiceInfo service) {
        Log.d(TAG, String.format("Service for %s is destoryed", service.name));
        PluginProcess process = runningProcesses.get(stub.processName);
        if (null != process) {
            process.removeService(stub, service);
        }
        refreshRunningProcesses();
    }

    /**
     * Kills at once every OS process whose name equals the stub process name, unless the record is
     * persistent. Exceptions are swallowed, and after each kill the thread sleeps 50 ms while
     * still holding the caller's monitor.
     */
    public final void scheduleProcessKill(PluginProcess process) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am && !process.persistent) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (TextUtils.equals(appProcess.processName, process.processName)) {
                    try {
                        Process.killProcess(appProcess.pid);
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Tidies a running stub process and, when it is idle, schedules its end. Service bindings with
     * no bound intents have their stub services stopped by class name and are then removed. If the
     * record then has no active activities, receivers, providers or bindings, a kill message is
     * posted for 30 seconds later, and a select call that reuses the process cancels it.
     */
    public final void scheduleProcessKill(ActivityManager.RunningAppProcessInfo process) {
        PluginProcess pluginProcess = runningProcesses.get(process.processName);
        if (null != pluginProcess) {
            // Walks a copy of the bindings so entries can be removed from the live map inside the
            // loop without a ConcurrentModificationException. iterator.remove only touches the
            // copy.
            for (Iterator<Map.Entry<String, ArrayList<Intent>>> iterator = new HashSet<>(pluginProcess.serviceBindings.entrySet()).iterator(); iterator.hasNext() ; ) {
                Map.Entry<String, ArrayList<Intent>> pair = iterator.next();
                if (null != pair && (pair.getValue()).size() == 0) {
                    iterator.remove();
                    for (ServiceInfo si : pluginProcess.services.values()) {
                        if (TextUtils.equals(si.name, pair.getKey())) {
                            Intent stopIntent = new Intent();
                            stopIntent.setClassName(si.packageName, si.name);
                            getContext().stopService(stopIntent);
                        }
                    }
                    // This removal is the one that changes the record.
                    pluginProcess.serviceBindings.remove(pair.getKey());
                }
            }
            if (pluginProcess.activeActivities.size() == 0 && pluginProcess.serviceBindings.size() == 0 && pluginProcess.activeReceivers.size() == 0 && pluginProcess.activeProviders.size() == 0) {
                Message msg = Message.obtain();
                // Uses the pid recorded by applicationCreated, or the OS pid when none was
                // recorded. For pid 4321 the message what is 4321 + 16777216 = 16781537.
                msg.what = ((pluginProcess.pid == 0 ? process.pid : pluginProcess.pid) | (1 << 24));
                // Each call posts a new message. Handler.removeMessages clears every queued
                // message with the same what, so repeated schedules are cancelled together.
                handler.sendMessageDelayed(msg, 1000 * 30); //30s
            }
        }
    }

    /**
     * Linked to a plugin process's application binder. When that binder dies, the matching running
     * records are moved back to stopped.
     */
    public final class ProcessDeathRecipient implements IBinder.DeathRecipient {

        public String processName;
        public int pid;

        /**
         * Only the name and pid are kept, and they pick out the records to move when the binder
         * dies.
         */
        public ProcessDeathRecipient(IApplicationThread applicationThread, String processName, int pid) {
            this.processName = processName;
            this.pid = pid;
        }

        @Override
        public void binderDied() {
            // binderDied runs on a binder thread, so it takes the provider's monitor to keep its
            // map changes in step with the synchronized methods.
            synchronized (PluginActivityManagerProvider.this) {
                int nonPersistentCount = 0;
                for (Iterator<Map.Entry<String, PluginProcess>> iterator = runningProcesses.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<String, PluginProcess> entry = iterator.next();
                    PluginProcess process = entry.getValue();
                    // A record matches by pid or by name, so every running record with either
                    // value is moved.
                    if (process.pid == pid || TextUtils.equals(process.processName, processName)) {
                        Log.d(PluginActivityManagerProvider.TAG, String.format("process of %d has died", pid));
                        process.release();
                        iterator.remove();
                        stoppedProcesses.put(entry.getKey(), process);
                        continue;
                    }
                    // Counts active activities of every remaining non-persistent running process.
                    if (!process.persistent) {
                        nonPersistentCount += process.activeActivities.size();
                    }
                }
                // As in activityDestory, KeepAlive.stop is called when no surviving non-persistent
                // process has an active activity.
                if (nonPersistentCount == 0) {
                    KeepAlive.stop();
                }
            }
        }
    }

    /**
     * Holds two kinds of sharing rule. Every method locks the registry itself, so callers need not
     * hold the provider's monitor.
     */
    public static final class ShareRegistry {

        /**
         * Maps a plugin process name to the stub process name it should run in. A later put for
         * the same plugin replaces the earlier one.
         */
        public final HashMap<String, String> sharedProcesses = new HashMap<>();

        /**
         * Groups of process names; groups with fewer than two names are rejected when added and
         * skipped when searched.
         */
        public final List<Collection<String>> shareGroups = new ArrayList<>();

        public synchronized void putSharedProcess(String plugin, String process) {
            // Empty or null names are ignored rather than stored.
            if (TextUtils.isEmpty(plugin) || TextUtils.isEmpty(process)) {
                return;
            }
            sharedProcesses.put(plugin, process);
        }

        public synchronized void addShareGroup(List<String> processes) {
            if (null == processes || processes.size() < 2) {
                return;
            }
            shareGroups.add(processes);
        }

        public synchronized String getSharedProcess(String plugin) {
            // Returns null for an empty name, and the select methods treat that like having no
            // mapping.
            if (TextUtils.isEmpty(plugin)) {
                return null;
            }
            return sharedProcesses.get(plugin);
        }

        public synchronized boolean isSharedGroup(String... processes) {
            // Fewer than two names cannot form a group, so the answer is false.
            if (null == processes || processes.length < 2) {
                return false;
            }
            return hasShareGroup(Arrays.asList(processes));
        }

        public synchronized boolean hasShareGroup(List<String> processes) {
            // True when any registered group contains every given name. For example, groups [[:a,
            // :b, :c]] give true for [:a, :c] and false for [:a, :d].
            if (null == processes || processes.size() < 2 || shareGroups.isEmpty()) {
                return false;
            }
            for (Collection<String> group : shareGroups) {
                // Skips groups that are null or too small.
                if (null == group || group.size() < 2) {
                    continue;
                }
                if (group.containsAll(processes)) {
                    return true;
                }
            }
            return false;
        }
    }
}
