package com.bytedance.frameworks.plugin.pm;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.plugin.report.PluginReporter;
import plugin.resolve.DependRequirement;
import plugin.resolve.PluginScanner;
import plugin.resource.DexOptimizer;
import plugin.resource.PluginClassLoader;
import plugin.resource.PluginPaths;
import plugin.resource.PluginRegistry;
import app.plugin.intent.IntentResolver;
import app.plugin.intent.PluginAttributeStore;
import app.plugin.intent.PluginConfigLoader;
import app.plugin.framework.core.nativelib.SoCopier;
import app.plugin.framework.core.util.ApkVerifier;
import app.plugin.framework.core.util.FileCopier;
import app.plugin.framework.core.util.FileDeleter;
import plugin.util.PluginLog;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.CheckFlag;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.LifeCycle;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.LoadSign;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ActivityIntentInfo;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ParsedActivity;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ParsedPackage;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ParsedProvider;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ParsedService;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ProviderIntentInfo;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser.ServiceIntentInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the provider-side plugin package manager; it is also the Runnable that onCreate hands
 * to the thread pool for the second, background half of startup.
 */
public class PluginPackageManagerProvider extends PluginPackageManagerNative implements Runnable {
    public static final String TAG = PluginPackageManagerProvider.class.getSimpleName();

    /**
     * Maps a package name to its parsed package. Entries are added only by registerPackage and
     * removed only by unregisterPackage, both under this map's monitor; every component lookup and
     * intent query also holds this monitor, so it guards the four resolvers as well.
     */
    public final HashMap<String, ParsedPackage> packageCache;
    /**
     * Holds activities only; filters registered here with type "activity" have any positive
     * priority forced to 0.
     */
    public final ActivityResolver activityResolver;
    /**
     * A second ActivityResolver used for broadcast receivers; registering with type "receiver"
     * keeps the filters' own priorities.
     */
    public final ActivityResolver receiverResolver;
    public final ServiceResolver serviceResolver;
    public final ProviderResolver providerResolver;
    /**
     * Becomes true once run() has initialized the normal plugins; it never goes back to false in
     * this class.
     */
    public final AtomicBoolean ready;
    /**
     * Its monitor serializes lifecycle changes made by tryLoad, the resolve step of
     * installLocalPlugin, installPackage's attribute swap and activate.
     */
    public final PluginAttributeStore attributeStore;
    /**
     * Used only as the monitor that waitForReady sleeps on and run() notifies.
     */
    public final Object readyLock;
    /**
     * Sorts results best first: higher priority, then higher preferredOrder, then default filters
     * before others, then higher match value. For priorities 5 and 0, compare(5, 0) finds 5 <= 0
     * false and returns -1, so the priority-5 result comes first; the <= can only meet unequal
     * values because equality is tested first.
     */
    public static final Comparator<ResolveInfo> RESOLVE_PRIORITY_COMPARATOR = new Comparator<ResolveInfo>() {
        @Override
        public int compare(ResolveInfo o1, ResolveInfo o2) {
            // Sort by priority.
            if (o1.priority != o2.priority) {
                return (o1.priority <= o2.priority) ? 1 : -1;
            }
            if (o1.preferredOrder != o2.preferredOrder) {
                return (o1.preferredOrder <= o2.preferredOrder) ? 1 : -1;
            }
            if (o1.isDefault != o2.isDefault) {
                return o1.isDefault ? -1 : 1;
            }
            if (o1.match != o2.match) {
                return (o1.match <= o2.match) ? 1 : -1;
            }
            return 0;
        }
    };
    /**
     * Raw-typed accessor through which each resolver's sortResults gets the shared comparator.
     */
    public static Comparator getResolvePriorityComparator() {
        return RESOLVE_PRIORITY_COMPARATOR;
    }

    /**
     * Builds empty caches and resolvers only; no plugin is loaded until onCreate runs.
     */
    public PluginPackageManagerProvider() {
        this.packageCache = new HashMap();
        this.activityResolver = new ActivityResolver();
        this.receiverResolver = new ActivityResolver();
        this.serviceResolver = new ServiceResolver();
        this.providerResolver = new ProviderResolver();
        this.ready = new AtomicBoolean(false);
        this.attributeStore = new PluginAttributeStore();
        this.readyLock = new Object();
    }

    /**
     * Static bridge that the anonymous Runnables below call; the force argument becomes
     * installLocalPlugin's isLoad, so true forces a resolve after install.
     */
    public static void installFromProvider(PluginPackageManagerProvider provider, PluginAttribute attribute, boolean force) {
        provider.installLocalPlugin(attribute, force);
    }

    @Override
    public boolean onCreate() {
        // The shared context is set only when nothing has set it yet; the permission check and
        // every resolver's host alias check read it later.
        if (PluginApplication.getContext() == null) {
            PluginApplication.setContext(getContext());
        }
        // Loads the declared plugins from configuration; the store is then reset to exactly this
        // set.
        Collection<PluginAttribute> attributes = PluginConfigLoader.loadPlugins(PluginApplication.getContext());
        this.attributeStore.clearAttributes();
        this.attributeStore.addAllAttributes(attributes);
        // Core plugins are initialized and installed on the calling thread's path before onCreate
        // returns, while normal plugins wait for run() on the thread pool.
        PluginScanner.getInstance().initializePlugins(this.attributeStore, PluginAttribute.TYPE_CORE);
        installPlugins(PluginAttribute.TYPE_CORE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        return true;
    }

    /**
     * Attributes already INSTALLED are handled inline: installLocalPlugin skips its install block
     * for them and only runs the resolve step, which happens when their load sign is RIGHTNOW.
     * Every other attribute is queued to the thread pool, so onCreate does not wait for copying
     * and dex optimization.
     */
    public final void installPlugins(int pluginType) {
        Iterator<PluginAttribute> iterator = this.attributeStore.getAttributesByType(pluginType).iterator();
        // The null test on the iterator is repeated in every loop over the store.
        while (iterator != null && iterator.hasNext()) {
            final PluginAttribute attribute = iterator.next();
            if (attribute.mLifeCycle == LifeCycle.INSTALLED) {
                installLocalPlugin(attribute, false);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        PluginPackageManagerProvider.installFromProvider(PluginPackageManagerProvider.this, attribute, false);
                    }
                });
            }
        }
    }

    /**
     * Queues every attribute of the type whatever its lifecycle; installLocalPlugin itself skips
     * those already installed or being installed. Each task catches and prints its own exception
     * so one failing plugin does not end the worker task with an uncaught error.
     */
    public final void installInBackground(int type) {
        Iterator<PluginAttribute> iterator = this.attributeStore.getAttributesByType(type).iterator();
        while (iterator != null && iterator.hasNext()) {
            final PluginAttribute attribute = iterator.next();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PluginPackageManagerProvider.installFromProvider(PluginPackageManagerProvider.this, attribute, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The first check avoids locking once ready is set. Inside the lock the loop repeats the test,
     * which covers spurious wake-ups, and because run() sets the flag before calling notifyAll
     * under the same lock, a waiter cannot miss the signal. An interrupt ends the wait after
     * printing the stack trace, so the method can then return while ready is still false.
     */
    @Override
    public void waitForReady() {
        if (!this.ready.get()) {
            synchronized (this.readyLock) {
                try {
                    while (!this.ready.get()) {
                        this.readyLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return this.ready.get();
    }

    /**
     * Forces one package to be installed and resolved now. Unknown names do nothing. The attribute
     * is found and marked under the store lock, then the caller polls in 5 ms steps while another
     * thread holds it in INSTALLING or RESOLVING, then makes up to three
     * installLocalPlugin(target, true) attempts, each of which both installs if needed and
     * resolves because isLoad is true.
     */
    @Override
    public void tryLoad(String packageName) {
        PluginAttribute target = null;
        synchronized (this.attributeStore) {
            Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
            while (iterator != null && iterator.hasNext()) {
                PluginAttribute attribute = iterator.next();
                if (attribute != null && TextUtils.equals(packageName, attribute.mPackageName)) {
                    // A non-null mLoadTrigger makes installPackage leave this attribute in the
                    // store (see its replace check) while this load is in progress.
                    attribute.mLoadTrigger = new Object();
                    target = attribute;
                    break;
                }
            }
        }
        if (target != null) {
            // This wait lasts as long as another thread keeps the state at INSTALLING or
            // RESOLVING; the interrupt is swallowed and polling goes on.
            while (target.mLifeCycle == LifeCycle.INSTALLING || target.mLifeCycle == LifeCycle.RESOLVING) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                }
            }
            // The state is re-read before every attempt, so once one attempt reaches RESOLVED or
            // beyond, the remaining iterations call nothing.
            for (int i = 0; i < 3; i++) {
                if (target.mLifeCycle.getIndex() < LifeCycle.RESOLVED.getIndex()) {
                    installLocalPlugin(target, true);
                }
            }
            // Only a load that never reached RESOLVED clears the trigger, which lets a later
            // installPackage replace the attribute again; after a successful load the trigger
            // stays set.
            if (target.mLifeCycle.getIndex() < LifeCycle.RESOLVED.getIndex()) {
                synchronized (this.attributeStore) {
                    target.mLoadTrigger = null;
                }
            }
        }
    }

    /**
     * Works in two phases. The install phase runs only when the attribute has an existing plugin
     * file and a lifecycle below INSTALLED other than INSTALLING. The resolve phase then runs
     * under the store lock on the store's current attribute for the same name, which may differ
     * from the argument if installPackage swapped one in.
     */
    public final void installLocalPlugin(PluginAttribute attribute, boolean isLoad) {
        // Start time for the cost log written at the end, whichever phases ran.
        long startTime = System.currentTimeMillis();
        if (attribute != null && !TextUtils.isEmpty(attribute.mPluginPath) && new File(attribute.mPluginPath).exists()
                && attribute.mLifeCycle.getIndex() < LifeCycle.INSTALLED.getIndex() && attribute.mLifeCycle != LifeCycle.INSTALLING) {
            try {
                // Across this file status reports use 1 for a started step, 2 for success and -1
                // for failure.
                PluginReporter.sendInstallStatus(attribute.mPluginPath, 1, "\u5f00\u59cb\u5b89\u88c5");
                // Marking INSTALLING before any work makes other calls skip the install block,
                // since the guard excludes that state, and makes tryLoad poll until it changes.
                attribute.mLifeCycle = LifeCycle.INSTALLING;
                // Any previous data directory is removed before installing. It is removed again on
                // failure.
                FileDeleter.delete(PluginPaths.getDataDir(attribute.mPackageName));
                // A failed signature check deletes the source APK; the thrown exception reaches
                // the outer catch, which sets INSTALL_FAILED and wipes the data directory again.
                if (!ApkVerifier.verify(attribute.mPluginPath)) {
                    PluginReporter.sendInstallStatus(attribute.mPluginPath, -1, "\u5b89\u88c5\u5305\u7b7e\u540d\u6821\u9a8c\u5931\u8d25");
                    FileDeleter.delete(attribute.mPluginPath);
                    throw new Exception("checkSignature failed");
                }
                // The plugin may only request permissions the host also requests; failing this
                // also deletes the source APK.
                if (!hasRequiredPermissions(attribute.mPluginPath)) {
                    PluginReporter.sendInstallStatus(attribute.mPluginPath, -1, "\u5b89\u88c5\u5305\u6743\u9650\u6821\u9a8c\u5931\u8d25");
                    FileDeleter.delete(attribute.mPluginPath);
                    throw new Exception("checkPermission failed");
                }
                // The installed copy lives at a path built from package name and version code, so
                // two versions of one package get separate files.
                String apkPath = PluginPaths.getApkPath(attribute.mPackageName, attribute.mVersionCode);
                // The version is marked unregistered before copying and marked registered again
                // only after every step succeeds, so a partly written version is never recorded as
                // registered.
                PluginRegistry.getInstance().setRegistered(attribute.mPackageName, attribute.mVersionCode, false);
                try {
                    // A copy failure is reported here and rethrown so the outer catch can set the
                    // failed state and clean up.
                    FileCopier.copyFile(attribute.mPluginPath, apkPath);
                } catch (Exception e) {
                    PluginReporter.sendInstallStatus(attribute.mPluginPath, -1, "\u5b89\u88c5\u5305\u62f7\u8d1d\u5931\u8d25");
                    throw e;
                }
                String soDir = PluginPaths.getSoDir(attribute.mPackageName, attribute.mVersionCode);
                // copySo signals success with 1; any other result fails the install.
                if (SoCopier.copySo(new File(apkPath), new File(soDir), attribute.mPackageName) != 1) {
                    PluginReporter.sendInstallStatus(attribute.mPluginPath, -1, "\u5b89\u88c5\u5305\u52a8\u6001\u5e93\u62f7\u8d1d\u5931\u8d25");
                    throw new Exception("copy so failed");
                }
                try {
                    // Dex optimization output goes to files/secondary-dexes under the package
                    // directory. A failure here is only printed and the install continues.
                    DexOptimizer.optimize(attribute.mPackageName, new File(apkPath), new File(PluginPaths.getPackageDir(attribute.mPackageName), "files/secondary-dexes"), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new loader is not kept; the call is made for whatever its constructor does
                // with the copied APK, the version directory and the native library directory.
                new PluginClassLoader(apkPath, PluginPaths.getVersionDir(attribute.mPackageName, attribute.mVersionCode), PluginPaths.getSoDir(attribute.mPackageName, attribute.mVersionCode), ClassLoader.getSystemClassLoader());
                attribute.mLifeCycle = LifeCycle.INSTALLED;
                PluginRegistry.getInstance().setRegistered(attribute.mPackageName, attribute.mVersionCode, true);
                // The source file is deleted only when its path starts with the plugin root
                // directory; a source outside that root is left in place.
                if (attribute.mPluginPath.startsWith(PluginPaths.getPluginRootDir())) {
                    new File(attribute.mPluginPath).delete();
                }
                // From here on mPluginPath names the installed copy, so later reports and
                // getExistedPluginPackageNames see that path.
                attribute.mPluginPath = apkPath;
                PluginReporter.sendInstallStatus(attribute.mPluginPath, 2, "\u5b89\u88c5\u6210\u529f");
                PluginLog.info("Install plugin " + attribute.mPackageName + " success");
            } catch (Exception e) {
                // Any failure above lands here: the state becomes INSTALL_FAILED, the package's
                // data directory is removed and the exception message is reported.
                attribute.mLifeCycle = LifeCycle.INSTALL_FAILED;
                FileDeleter.delete(PluginPaths.getDataDir(attribute.mPackageName));
                PluginReporter.sendInstallStatus(attribute.mPluginPath, -1, e.getMessage());
                PluginLog.info("Install plugin " + attribute.mPackageName + " failed");
            }
        }
        // The resolve phase accepts only INSTALLED or RESOLVE_FAILED, so an attribute already
        // RESOLVED or ACTIVED is left alone. It runs when the plugin's load sign is RIGHTNOW or
        // the caller forces it through isLoad.
        synchronized (this.attributeStore) {
            PluginAttribute target = this.attributeStore.getAttribute(attribute.mPackageName);
            if (target != null && (target.mLifeCycle == LifeCycle.INSTALLED || target.mLifeCycle == LifeCycle.RESOLVE_FAILED)) {
                if (target.mLoadSign == LoadSign.RIGHTNOW || isLoad) {
                    try {
                        PluginReporter.sendStartStatus(target.mPluginPath, 1, "\u5f00\u59cb\u89e3\u6790");
                        // Any earlier registration of this package is dropped first so the
                        // resolvers and cache hold only the components of the APK parsed next.
                        unregisterPackage(target.mPackageName);
                        target.mLifeCycle = LifeCycle.RESOLVING;
                        // Parses the APK at the version path rather than mPluginPath; flags 0 is
                        // passed to the parser.
                        registerPackage(PluginPaths.getApkPath(target.mPackageName, target.mVersionCode), 0);
                        target.mLifeCycle = LifeCycle.RESOLVED;
                        PluginReporter.sendStartStatus(target.mPluginPath, 2, "\u89e3\u6790\u6210\u529f");
                        PluginLog.info("Resolve plugin " + target.mPackageName + " success");
                    } catch (Exception e) {
                        // A failure leaves the state RESOLVE_FAILED, which the lifecycle check above
                        // accepts for a retry.
                        target.mLifeCycle = LifeCycle.RESOLVE_FAILED;
                        PluginLog.info("Resolve plugin " + target.mPackageName + " failed");
                        PluginReporter.sendStartStatus(target.mPluginPath, -1, e.getMessage());
                    }
                }
            }
        }
        // Logs the elapsed time, for example 1250 minus 1000 gives "250 ms".
        Log.d(TAG, String.format("installLocalPlugin cost time %s ms", new Object[]{Long.valueOf(System.currentTimeMillis() - startTime)}));
    }

    /**
     * True for any declared name, whatever its lifecycle and whether or not its file exists. The
     * store is read without its lock.
     */
    @Override
    public boolean isPluginPackage(String packageName) {
        Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
        while (iterator != null && iterator.hasNext()) {
            PluginAttribute attribute = iterator.next();
            if (attribute != null && TextUtils.equals(attribute.mPackageName, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists each declared package whose plugin file currently exists, whatever its lifecycle;
     * after install that file is the installed copy.
     */
    @Override
    public List<String> getExistedPluginPackageNames() {
        List<String> packageNames = new ArrayList();
        Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
        while (iterator != null && iterator.hasNext()) {
            PluginAttribute attribute = iterator.next();
            if (!(attribute == null || TextUtils.isEmpty(attribute.mPluginPath) || !new File(attribute.mPluginPath).exists())) {
                packageNames.add(attribute.mPackageName);
            }
        }
        return packageNames;
    }

    /**
     * Reading under the store lock keeps the result consistent with lifecycle changes made under
     * the same lock.
     */
    @Override
    public BaseAttribute getPluginBaseAttribute(String packageName) {
        synchronized (this.attributeStore) {
            return this.attributeStore.getAttribute(packageName);
        }
    }

    /**
     * Attributes with a version code of 0 or less are left out, so a declared but unversioned
     * plugin does not appear.
     */
    @Override
    public List<BaseAttribute> getAllPluginBaseAttribute() {
        List<BaseAttribute> attributes = new ArrayList();
        Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
        while (iterator != null && iterator.hasNext()) {
            PluginAttribute attribute = iterator.next();
            if (!(attribute == null || attribute.mVersionCode <= 0)) {
                attributes.add(attribute);
            }
        }
        return attributes;
    }

    /**
     * Returns null when the store has no king attribute.
     */
    @Override
    public String getKingPluginPackageName() {
        BaseAttribute kingAttribute = this.attributeStore.getKingAttribute();
        if (kingAttribute != null) {
            return kingAttribute.mPackageName;
        }
        return null;
    }

    /**
     * Falls back to the given name when the package is not parsed yet or declares no context
     * package name.
     */
    @Override
    public String generateContextPackageName(String pkgName) {
        synchronized (this.packageCache) {
            ParsedPackage parsedPackage = this.packageCache.get(pkgName);
            if (parsedPackage == null || TextUtils.isEmpty(parsedPackage.contextPackageName)) {
                return pkgName;
            }
            return parsedPackage.contextPackageName;
        }
    }

    /**
     * Standalone status is known only after parsing; an unparsed package reports false.
     */
    @Override
    public boolean isStandalone(String packageName) {
        synchronized (this.packageCache) {
            ParsedPackage parsedPackage = this.packageCache.get(packageName);
            if (parsedPackage != null) {
                return parsedPackage.standalone;
            }
            return false;
        }
    }

    /**
     * A standalone or unparsed package never shares resources; otherwise the answer comes from the
     * attribute's mShareRes flag.
     */
    @Override
    public boolean shareResources(String packageName) {
        synchronized (this.packageCache) {
            ParsedPackage parsedPackage = this.packageCache.get(packageName);
            if (parsedPackage == null || parsedPackage.standalone) {
                return false;
            }
            return this.attributeStore.getAttribute(packageName).mShareRes;
        }
    }

    /**
     * Once ACTIVED, installPackage no longer swaps in a new attribute for this package unless its
     * mPluginPath is empty. Unknown names are ignored.
     */
    @Override
    public void activate(String packageName) {
        // Changes the state under the store lock so it cannot interleave with installPackage's
        // swap check.
        synchronized (this.attributeStore) {
            PluginAttribute attribute = this.attributeStore.getAttribute(packageName);
            if (attribute != null) {
                attribute.mLifeCycle = LifeCycle.ACTIVED;
            }
        }
    }

    /**
     * Returns a parsed plugin's own info when it exists. For any other name, GET_META_DATA yields
     * a copy of the host's ApplicationInfo with merged meta-data; without that flag the result is
     * null.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ApplicationInfo applicationInfo;
            ParsedPackage parsedPackage = this.packageCache.get(packageName);
            if (parsedPackage != null) {
                return PluginPackageParser.getApplicationInfo(parsedPackage, flags);
            } else if ((flags & PackageManager.GET_META_DATA) != 0) {
                // The copy constructor keeps the host's own ApplicationInfo from being changed by
                // the merge below.
                applicationInfo = new ApplicationInfo(PluginApplication.getContext().getApplicationInfo());
                if (applicationInfo.metaData == null) {
                    applicationInfo.metaData = new Bundle();
                }
                // Merge the meta-data of plugins running under the requested package's context.
                for (ParsedPackage pkg : this.packageCache.values()) {
                    // When two plugins share a key, the one visited later in the map's iteration
                    // order wins, since putAll overwrites.
                    if (TextUtils.equals(pkg.contextPackageName, packageName) && pkg.metaData != null && !pkg.metaData.isEmpty()) {
                        applicationInfo.metaData.putAll(pkg.metaData);
                    }
                }
                return applicationInfo;
            } else {
                return null;
            }
        }
    }

    /**
     * Looks up the plugin's own component name first, then the host-package alias kept for
     * components whose owner runs under the host's context package. Both maps are read under the
     * cache lock.
     */
    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedActivity activity = (ParsedActivity) ActivityResolver.getActivitiesByComponent(this.activityResolver).get(component);
            if (activity == null) {
                activity = (ParsedActivity) ActivityResolver.getHostActivitiesByComponent(this.activityResolver).get(component);
            }
            if (activity != null) {
                return PluginPackageParser.getActivityInfo(activity, flags);
            } else {
                return null;
            }
        }
    }

    /**
     * Same two-step lookup as getActivityInfo but in the receiver resolver, so an activity name
     * never matches here.
     */
    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedActivity receiver = (ParsedActivity) ActivityResolver.getActivitiesByComponent(this.receiverResolver).get(component);
            if (receiver == null) {
                receiver = (ParsedActivity) ActivityResolver.getHostActivitiesByComponent(this.receiverResolver).get(component);
            }
            if (receiver != null) {
                return PluginPackageParser.getActivityInfo(receiver, flags);
            } else {
                return null;
            }
        }
    }

    /**
     * Same two-step lookup against the service resolver's maps.
     */
    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedService service = (ParsedService) ServiceResolver.getServicesByComponent(this.serviceResolver).get(component);
            if (service == null) {
                service = (ParsedService) ServiceResolver.getHostServicesByComponent(this.serviceResolver).get(component);
            }
            if (service != null) {
                return PluginPackageParser.getServiceInfo(service, flags);
            } else {
                return null;
            }
        }
    }

    /**
     * Same two-step lookup against the provider resolver's maps.
     */
    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedProvider provider = (ParsedProvider) ProviderResolver.getProvidersByComponent(this.providerResolver).get(component);
            if (provider == null) {
                provider = (ParsedProvider) ProviderResolver.getHostProvidersByComponent(this.providerResolver).get(component);
            }
            if (provider != null) {
                return PluginPackageParser.getProviderInfo(provider, flags);
            } else {
                return null;
            }
        }
    }

    /**
     * Only parsed packages produce a PackageInfo; a package that is installed but not yet resolved
     * returns null.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedPackage parsedPackage = this.packageCache.get(packageName);
            if (parsedPackage != null) {
                return PluginPackageParser.getPackageInfo(parsedPackage, flags);
            } else {
                return null;
            }
        }
    }

    /**
     * Counts as installed any attribute whose lifecycle index is at or above INSTALLED, so
     * resolved and activated plugins are included. The store is read without its lock.
     */
    @Override
    public List<String> getInstalledPackageNames() {
        deleteStalePackages();
        List<String> installedNames = new ArrayList();
        Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
        while (iterator != null && iterator.hasNext()) {
            PluginAttribute attribute = iterator.next();
            if (attribute != null && attribute.mLifeCycle.getIndex() >= LifeCycle.INSTALLED.getIndex()) {
                installedNames.add(attribute.mPackageName);
            }
        }
        return installedNames;
    }

    /**
     * Uses the same INSTALLED-or-later test as getInstalledPackageNames, after stale packages have
     * been removed.
     */
    @Override
    public boolean checkPluginInstalled(String packageName) {
        deleteStalePackages();
        synchronized (this.attributeStore) {
            boolean installed;
            PluginAttribute attribute = this.attributeStore.getAttribute(packageName);
            if (attribute != null) {
                if (attribute.mLifeCycle.getIndex() >= LifeCycle.INSTALLED.getIndex()) {
                    installed = true;
                } else {
                    installed = false;
                }
            } else {
                installed = false;
            }
            return installed;
        }
    }

    /**
     * Returns 0 for unknown or not-yet-installed packages, and when the stored attribute's name
     * differs from the one asked for.
     */
    @Override
    public int getInstalledPluginVersion(String packageName) {
        deleteStalePackages();
        synchronized (this.attributeStore) {
            PluginAttribute attribute = this.attributeStore.getAttribute(packageName);
            if (attribute == null || attribute.mLifeCycle.getIndex() < LifeCycle.INSTALLED.getIndex() || !TextUtils.equals(packageName, attribute.mPackageName)) {
                return 0;
            }
            return attribute.mVersionCode;
        }
    }

    /**
     * An empty processName returns every provider of the package; otherwise only those whose
     * processName equals it. A package that is unparsed or has no providers gives the shared
     * immutable empty list.
     */
    @Override
    public List<ProviderInfo> getProviders(String packageName, String processName, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            ParsedPackage pkg = this.packageCache.get(packageName);
            if (pkg != null && pkg.providers != null && pkg.providers.size() > 0) {
                List<ProviderInfo> infos = new ArrayList();
                Iterator it = pkg.providers.iterator();
                while (it.hasNext()) {
                    ProviderInfo pi = PluginPackageParser.getProviderInfo((ParsedProvider) it.next(), flags);
                    if (pi != null && (TextUtils.isEmpty(processName) || TextUtils.equals(processName, pi.processName))) {
                        infos.add(pi);
                    }
                }
                return infos;
            }
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns the first provider whose authority string equals the argument exactly. With
     * duplicates across plugins, which one is found depends on the map's iteration order.
     */
    @Override
    public ProviderInfo resolveContentProvider(String authority, int flags) {
        deleteStalePackages();
        synchronized (this.packageCache) {
            for (ParsedPackage pkg : this.packageCache.values()) {
                if (!(pkg.providers == null || pkg.providers.size() <= 0)) {
                    Iterator it = pkg.providers.iterator();
                    while (it.hasNext()) {
                        ProviderInfo pi = PluginPackageParser.getProviderInfo((ParsedProvider) it.next(), flags);
                        if (!(pi == null || !TextUtils.equals(authority, pi.authority))) {
                            return pi;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Installs an APK file given by path. Results: 2 file missing, 4 signature rejected, 5
     * permission rejected, 3 no attribute could be built or the package is not declared in the
     * store, 6 dependencies unmet, 8 APK copy failed, 9 native library copy failed, 1 installed, 7
     * this version was already registered so nothing was copied. For example a valid APK of a
     * declared package at an unregistered version returns 1.
     */
    @Override
    public int installPackage(String packagePath, boolean verifyPermission, int installFlags) {
        PluginReporter.sendInstallStatus(packagePath, 1, "\u5f00\u59cb\u5b89\u88c5");
        if (TextUtils.isEmpty(packagePath) || !new File(packagePath).exists()) {
            PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u4e0d\u5b58\u5728");
            return 2;
        }
        if (!ApkVerifier.verify(packagePath)) {
            // Rejected source files are deleted for both signature and permission failures.
            new File(packagePath).delete();
            PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u7b7e\u540d\u6821\u9a8c\u5931\u8d25");
            return 4;
        }
        if (!hasRequiredPermissions(packagePath)) {
            new File(packagePath).delete();
            PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u6743\u9650\u6821\u9a8c\u5931\u8d25");
            return 5;
        }
        PluginAttribute attribute = PluginScanner.getInstance().buildAttribute(new File(packagePath));
        // Only packages already declared in the store can be installed this way; a new package
        // name returns 3.
        if (attribute == null || this.attributeStore.getAttribute(attribute.mPackageName) == null) {
            PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u914d\u7f6e\u4fe1\u606f\u7f3a\u5931");
            return 3;
        }
        if (attribute != null && checkDependencies(attribute) != CheckFlag.MATCHED) {
            PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u4f9d\u8d56\u6821\u9a8c\u5931\u8d25");
            return 6;
        }
        // The version is installed only if the registry does not already hold it; otherwise
        // control skips to the final return of 7.
        if (!PluginRegistry.getInstance().isRegistered(attribute.mPackageName, attribute.mVersionCode)) {
            PluginRegistry.getInstance().setRegistered(attribute.mPackageName, attribute.mVersionCode, false);
            File versionDir = new File(PluginPaths.getVersionDir(attribute.mPackageName, attribute.mVersionCode));
            // Deletes any leftover directory of this version. Other version directories of the
            // package, including the one in use, are kept.
            if (versionDir.exists()) {
                FileDeleter.delete(versionDir.getPath());
            }
            // The state is set on the freshly built attribute, not on the one in the store, so the
            // store's attribute keeps serving callers during the copy.
            attribute.mLifeCycle = LifeCycle.INSTALLING;
            String pluginAbsPath = PluginPaths.getApkPath(attribute.mPackageName, attribute.mVersionCode);
            try {
                FileCopier.copyFile(packagePath, pluginAbsPath);
            } catch (IOException e) {
                PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u62f7\u8d1d\u5931\u8d25");
                attribute.mLifeCycle = LifeCycle.INSTALL_FAILED;
                return 8;
            }
            String soPath = PluginPaths.getSoDir(attribute.mPackageName, attribute.mVersionCode);
            // As in installLocalPlugin, copySo must return 1.
            if (SoCopier.copySo(new File(pluginAbsPath), new File(soPath), attribute.mPackageName) != 1) {
                PluginReporter.sendInstallStatus(packagePath, -1, "\u5b89\u88c5\u5305\u7684\u52a8\u6001\u5e93\u62f7\u8d1d\u5931\u8d25");
                attribute.mLifeCycle = LifeCycle.INSTALL_FAILED;
                return 9;
            }
            try {
                DexOptimizer.optimize(attribute.mPackageName, new File(pluginAbsPath), new File(PluginPaths.getPackageDir(attribute.mPackageName), "files/secondary-dexes"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new PluginClassLoader(pluginAbsPath, PluginPaths.getVersionDir(attribute.mPackageName, attribute.mVersionCode), PluginPaths.getSoDir(attribute.mPackageName, attribute.mVersionCode), ClassLoader.getSystemClassLoader());
            attribute.mLifeCycle = LifeCycle.INSTALLED;
            // Points the new attribute at the installed copy before the swap below.
            attribute.mPluginPath = pluginAbsPath;
            PluginRegistry.getInstance().setRegistered(attribute.mPackageName, attribute.mVersionCode, true);
            // The source file is deleted after a successful install wherever it lies, unlike
            // installLocalPlugin, which deletes only under the plugin root.
            new File(packagePath).delete();
            PluginLog.info("Install plugin " + attribute.mPackageName + " success");
            PluginReporter.sendInstallStatus(attribute.mPluginPath, 2, "\u5b89\u88c5\u6210\u529f");
            // Swaps in the new attribute only when the stored one is below ACTIVED with no load in
            // progress, or has an empty path. Otherwise the new version stays on disk and in the
            // registry while the store keeps the old attribute, and the method still returns 1.
            synchronized (this.attributeStore) {
                PluginAttribute target = this.attributeStore.getAttribute(attribute.mPackageName);
                if (target != null && ((target.mLifeCycle.getIndex() < LifeCycle.ACTIVED.getIndex() && target.mLoadTrigger == null) || TextUtils.isEmpty(target.mPluginPath))) {
                    // copyIfMissing is called with the old attribute before the new one replaces
                    // it in the store.
                    attribute.copyIfMissing(target);
                    this.attributeStore.putAttribute(attribute);
                    // Resolves at once when the new plugin loads RIGHTNOW or the old one had
                    // already been resolved or failed to resolve, so a plugin that was in use is
                    // re-registered from the new APK.
                    if (attribute.mLoadSign == LoadSign.RIGHTNOW || target.mLifeCycle == LifeCycle.RESOLVED
                            || target.mLifeCycle == LifeCycle.RESOLVE_FAILED) {
                        try {
                            PluginReporter.sendStartStatus(attribute.mPluginPath, 1, "\u5f00\u59cb\u89e3\u6790");
                            // Drops the old version's components, keyed by package name, before
                            // the new APK is parsed and registered.
                            unregisterPackage(target.mPackageName);
                            attribute.mLifeCycle = LifeCycle.RESOLVING;
                            registerPackage(pluginAbsPath, 0);
                            attribute.mLifeCycle = LifeCycle.RESOLVED;
                            PluginLog.info("Resolve plugin " + attribute.mPackageName + " success");
                            PluginReporter.sendStartStatus(attribute.mPluginPath, 2, "\u89e3\u6790\u6210\u529f");
                        } catch (Exception e) {
                            attribute.mLifeCycle = LifeCycle.RESOLVE_FAILED;
                            PluginReporter.sendStartStatus(attribute.mPluginPath, -1, e.getMessage());
                            PluginLog.info("Resolve plugin " + attribute.mPackageName + " failed");
                        }
                    }
                }
                return 1;
            }
        }
        // Reached only when the version was already registered; success is reported under the
        // source path and nothing else changes.
        PluginReporter.sendInstallStatus(packagePath, 2, "\u5b89\u88c5\u6210\u529f");
        return 7;
    }

    @Override
    public int deletePackage(String packageName, int flags) {
        // The attribute is read without the store lock. Unknown names are ignored and the method
        // returns 0 in every case.
        BaseAttribute attribute = this.attributeStore.getAttribute(packageName);
        if (attribute != null) {
            // Components are unregistered before the attribute is removed, so queries no longer
            // see them.
            unregisterPackage(packageName);
            this.attributeStore.removeAttribute(packageName);
            FileDeleter.delete(PluginPaths.getDataDir(packageName));
            PluginReporter.sendPackageInfo(attribute.mPackageName, attribute.mVersionCode);
        }
        return 0;
    }

    /**
     * The resolver sorts results best first, so element 0 is the preferred match; an empty or null
     * list gives null.
     */
    @Override
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
        List<ResolveInfo> query = queryIntentActivities(intent, resolvedType, flags);
        if (query == null || query.size() <= 0) {
            return null;
        }
        return query.get(0);
    }

    /**
     * Same rule as resolveIntent, applied to services.
     */
    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {
        List<ResolveInfo> query = queryIntentServices(intent, resolvedType, flags);
        if (query == null || query.size() <= 0) {
            return null;
        }
        return query.get(0);
    }

    /**
     * An explicit component yields a list of at most one entry. Without a component, the selector,
     * when present on API 15 and later, replaces the intent. An implicit intent naming a parsed
     * package is matched only against that package's activities; otherwise every registered
     * activity filter is searched.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) {
        ComponentName comp = intent.getComponent();
        if (comp == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        if (comp != null) {
            List<ResolveInfo> list = new ArrayList(1);
            // A component that is not registered gives an empty list, not null.
            ActivityInfo ai = getActivityInfo(comp, flags);
            if (ai != null) {
                ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }
            return list;
        }
        deleteStalePackages();
        synchronized (this.packageCache) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                ParsedPackage pkg = this.packageCache.get(pkgName);
                if (pkg != null) {
                    // If the named package is not parsed, control falls through to the search over
                    // all plugins.
                    return this.activityResolver.queryIntentFromList(intent, resolvedType, pkg.activities, flags);
                }
            }
            return this.activityResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags) {
        ComponentName comp = intent.getComponent();
        List<ResolveInfo> list;
        if (comp != null) {
            list = new ArrayList(1);
            ProviderInfo pi = getProviderInfo(comp, flags);
            if (pi != null) {
                ResolveInfo ri = new ResolveInfo();
                ri.providerInfo = pi;
                list.add(ri);
            }
            return list;
        }
        deleteStalePackages();
        synchronized (this.packageCache) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                ParsedPackage pkg = this.packageCache.get(pkgName);
                if (pkg != null) {
                    return this.providerResolver.queryIntentFromList(intent, resolvedType, pkg.providers, flags);
                }
            }
            return this.providerResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) {
        // Receivers follow the same selector, explicit and package-restricted rules as activities,
        // using the receiver resolver and each package's receiver list.
        ComponentName comp = intent.getComponent();
        if (comp == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        if (comp != null) {
            List<ResolveInfo> list = new ArrayList(1);
            ActivityInfo ri = getReceiverInfo(comp, flags);
            if (ri != null) {
                ResolveInfo rri = new ResolveInfo();
                rri.activityInfo = ri;
                list.add(rri);
            }
            return list;
        }
        deleteStalePackages();
        synchronized (this.packageCache) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                ParsedPackage pkg = this.packageCache.get(pkgName);
                if (pkg != null) {
                    return this.receiverResolver.queryIntentFromList(intent, resolvedType, pkg.receivers, flags);
                }
            }
            return this.receiverResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) {
        // Services follow the same selector, explicit and package-restricted rules, using the
        // service resolver.
        ComponentName comp = intent.getComponent();
        if (comp == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {
                intent = intent.getSelector();
                comp = intent.getComponent();
            }
        }
        if (comp != null) {
            List<ResolveInfo> list = new ArrayList(1);
            ServiceInfo si = getServiceInfo(comp, flags);
            if (si != null) {
                ResolveInfo ri = new ResolveInfo();
                ri.serviceInfo = si;
                list.add(ri);
            }
            return list;
        }
        deleteStalePackages();
        synchronized (this.packageCache) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                ParsedPackage pkg = this.packageCache.get(pkgName);
                if (pkg != null) {
                    return this.serviceResolver.queryIntentFromList(intent, resolvedType, pkg.services, flags);
                }
            }
            return this.serviceResolver.queryIntent(intent, resolvedType, flags);
        }
    }

    /**
     * Removes each component of the parsed package from its resolver and then drops the package
     * from the cache, all under the cache lock. An empty name or an unparsed package does nothing.
     */
    public final void unregisterPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            synchronized (this.packageCache) {
                ParsedPackage pkg = this.packageCache.get(packageName);
                if (pkg != null) {
                    if (pkg.activities != null && pkg.activities.size() > 0) {
                        for (ParsedActivity activity : pkg.activities) {
                            if (activity != null) {
                                this.activityResolver.unregisterActivity(activity, "activity");
                            }
                        }
                    }
                    if (pkg.receivers != null && pkg.receivers.size() > 0) {
                        for (ParsedActivity receiver : pkg.receivers) {
                            if (receiver != null) {
                                this.receiverResolver.unregisterActivity(receiver, "receiver");
                            }
                        }
                    }
                    if (pkg.services != null && pkg.services.size() > 0) {
                        for (ParsedService service : pkg.services) {
                            if (service != null) {
                                this.serviceResolver.unregisterService(service);
                            }
                        }
                    }
                    if (pkg.providers != null && pkg.providers.size() > 0) {
                        for (ParsedProvider provider : pkg.providers) {
                            if (provider != null) {
                                this.providerResolver.unregisterProvider(provider);
                            }
                        }
                    }
                    this.packageCache.remove(packageName);
                }
            }
        }
    }

    /**
     * Parses the APK, registers each non-null component in its resolver and caches the package. A
     * missing path or a null parse result returns without throwing, so callers still go on to mark
     * the plugin RESOLVED; exceptions from parsing reach callers, which mark it RESOLVE_FAILED.
     */
    public final void registerPackage(String pluginPath, int flags) throws Exception {
        if (!(TextUtils.isEmpty(pluginPath) || !new File(pluginPath).exists())) {
            ParsedPackage pkg = PluginPackageParser.getInstance().parsePackage(new File(pluginPath), flags);
            if (pkg != null) {
                // Parsing happens before the cache lock is taken; only the resolver and map
                // updates run under it.
                synchronized (this.packageCache) {
                    if (!(pkg.activities == null || pkg.activities.size() <= 0)) {
                        for (ParsedActivity activity : pkg.activities) {
                            if (activity != null) {
                                this.activityResolver.registerActivity(activity, "activity");
                            }
                        }
                    }
                    if (!(pkg.receivers == null || pkg.receivers.size() <= 0)) {
                        for (ParsedActivity receiver : pkg.receivers) {
                            if (receiver != null) {
                                this.receiverResolver.registerActivity(receiver, "receiver");
                            }
                        }
                    }
                    if (!(pkg.services == null || pkg.services.size() <= 0)) {
                        for (ParsedService service : pkg.services) {
                            if (service != null) {
                                this.serviceResolver.registerService(service);
                            }
                        }
                    }
                    if (!(pkg.providers == null || pkg.providers.size() <= 0)) {
                        for (ParsedProvider provider : pkg.providers) {
                            if (provider != null) {
                                this.providerResolver.registerProvider(provider);
                            }
                        }
                    }
                    // Cached under the name the parser read from the APK.
                    this.packageCache.put(pkg.packageName, pkg);
                }
            }
        }
    }

    /**
     * Checks compatibility with the king plugin first, then, for non-king plugins, each declared
     * dependency. Every dependency must be in the store with a version in its required range, and
     * if that dependency lists this plugin back, this plugin's version must fit that range too.
     * Example: A at 5 needs B from 2 to 4; B at 3 fits, but B needs A from 1 to 4, so A's 5 fails
     * and the result is UNMATCHED.
     */
    public final CheckFlag checkDependencies(PluginAttribute attribute) {
        if (!PluginScanner.getInstance().checkCompatibility(attribute, this.attributeStore.getKingAttribute())) {
            return CheckFlag.UNMATCHED;
        }
        if (attribute != null && !attribute.mPluginKing) {
            List<DependRequirement> dependRequirements = attribute.mDependOnPlugins;
            if (!(dependRequirements == null || dependRequirements.size() <= 0)) {
                synchronized (this.attributeStore) {
                    for (DependRequirement requirement : attribute.mDependOnPlugins) {
                        PluginAttribute dependAttribute = this.attributeStore.getAttribute(requirement.packageName);
                        if (dependAttribute != null && PluginScanner.getInstance().isVersionInRange(dependAttribute.mVersionCode, requirement.minVersionCode, requirement.maxVersionCode)) {
                            // The dependency must in turn accept this plugin's version.
                            for (int i = 0; dependAttribute.mDependOnPlugins != null && i < dependAttribute.mDependOnPlugins.size(); i++) {
                                DependRequirement dependDependRequirement = dependAttribute.mDependOnPlugins.get(i);
                                if (dependDependRequirement != null && TextUtils.equals(attribute.mPackageName, dependDependRequirement.packageName)) {
                                    if (!PluginScanner.getInstance().isVersionInRange(attribute.mVersionCode, dependDependRequirement.minVersionCode, dependDependRequirement.maxVersionCode)) {
                                        return CheckFlag.UNMATCHED;
                                    }
                                }
                            }
                        } else {
                            return CheckFlag.UNMATCHED;
                        }
                    }
                }
            }
        }
        return CheckFlag.MATCHED;
    }

    /**
     * Collects stale names first and deletes afterwards, so the store is not changed while its
     * iterator is still in use. An attribute counts as stale when it is INSTALLED or later but its
     * installed APK file is gone.
     */
    public final void deleteStalePackages() {
        List<String> stalePackages = new ArrayList();
        Iterator<PluginAttribute> iterator = this.attributeStore.attributeIterator();
        while (iterator != null && iterator.hasNext()) {
            PluginAttribute attribute = iterator.next();
            if (attribute != null && attribute.mLifeCycle.getIndex() >= LifeCycle.INSTALLED.getIndex() && !new File(PluginPaths.getApkPath(attribute.mPackageName, attribute.mVersionCode)).exists()) {
                stalePackages.add(attribute.mPackageName);
            }
        }
        for (String stalePackage : stalePackages) {
            deletePackage(stalePackage, 0);
        }
    }

    /**
     * Returns true only when every permission the plugin APK requests is also requested by the
     * host; a plugin requesting none passes. Any exception, such as one from an archive that
     * cannot be read, gives false.
     */
    public final boolean hasRequiredPermissions(String pluginApkPath) {
        try {
            PackageInfo hostInfo = PluginApplication.getContext().getPackageManager().getPackageInfo(PluginApplication.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            PackageInfo pkgInfo = PluginApplication.getContext().getPackageManager().getPackageArchiveInfo(pluginApkPath, PackageManager.GET_PERMISSIONS);
            List<String> permissions = Arrays.asList(hostInfo.requestedPermissions);
            if (pkgInfo.requestedPermissions == null || pkgInfo.requestedPermissions.length <= 0) {
                return true;
            }
            for (String permission : pkgInfo.requestedPermissions) {
                if (!permissions.contains(permission)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ready is set and waiters are woken right after normal plugins are initialized, before their
     * installs are queued, so waitForReady returns without waiting for those installs.
     */
    @Override
    public void run() {
        PluginScanner.getInstance().initializePlugins(this.attributeStore, PluginAttribute.TYPE_NORMAL);
        this.ready.set(true);
        synchronized (this.readyLock) {
            this.readyLock.notifyAll();
        }
        installInBackground(PluginAttribute.TYPE_NORMAL);
    }

    /**
     * Provider half of the resolver set: one map from plugin component names, one from
     * host-package aliases, and the base class's filter index. flags holds the flags of the latest
     * query so newResult can read them; every query in this file runs under the package cache
     * lock.
     */
    public static final class ProviderResolver extends IntentResolver<ProviderIntentInfo, ResolveInfo> {
        public int flags;
        public final HashMap<ComponentName, ParsedProvider> providers = new HashMap<>();
        public final HashMap<ComponentName, ParsedProvider> hostProviders = new HashMap<>();

        /**
         * Returns the live map, not a copy; callers read it under the package cache lock.
         */
        public static HashMap getProvidersByComponent(ProviderResolver resolver) {
            return resolver.providers;
        }

        public static HashMap getHostProvidersByComponent(ProviderResolver resolver) {
            return resolver.hostProviders;
        }

        /**
         * Removes the plugin-name entry, the host-name alias when the owner runs under the host's
         * context package, and each of the provider's filters.
         */
        public final void unregisterProvider(ParsedProvider provider) {
            ComponentName name = new ComponentName(provider.info.packageName, provider.info.name);
            providers.remove(name);
            if (TextUtils.equals(provider.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), provider.info.name);
                this.hostProviders.remove(hostName);
            }
            List intents = provider.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                removeFilter((ProviderIntentInfo) intents.get(i));
            }
        }

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            // flags is stored before the base query runs because newResult reads it while building
            // each result.
            this.flags = flags;
            // The MATCH_DEFAULT_ONLY flag becomes defaultOnly. The user id is always 0.
            return super.queryIntent(intent, resolvedType, (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        /**
         * A null list gives null. Each provider's filters become one array; providers without
         * filters add nothing, and the base class matches the intent against these arrays only.
         */
        public List<ResolveInfo> queryIntentFromList(Intent intent, String resolvedType, List<ParsedProvider> list, int flags) {
            if (list == null) {
                return null;
            }
            this.flags = flags;
            boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            int size = list.size();
            ArrayList filterArrays = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                List intents = list.get(i).intents;
                if (intents != null && intents.size() > 0) {
                    ProviderIntentInfo[] infos = new ProviderIntentInfo[intents.size()];
                    intents.toArray(infos);
                    filterArrays.add(infos);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, filterArrays, 0);
        }

        /**
         * A second provider with the same component name replaces the first in the maps; its
         * filters are added to the index in list order.
         */
        public final void registerProvider(ParsedProvider provider) {
            ComponentName name = new ComponentName(provider.info.packageName, provider.info.name);
            providers.put(name, provider);
            if (TextUtils.equals(provider.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), provider.info.name);
                this.hostProviders.put(hostName, provider);
            }
            List intents = provider.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                addFilter((ProviderIntentInfo) intents.get(i));
            }
        }

        /**
         * Scans the results built so far from the end and rejects this filter when one has the
         * same name and packageName references, so a provider matched by several filters is not
         * added again.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public boolean allowFilterResult(ProviderIntentInfo info, List<ResolveInfo> list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ProviderInfo providerInfo = list.get(i).providerInfo;
                if (providerInfo.name == info.provider.info.name && providerInfo.packageName == info.provider.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ProviderIntentInfo[] newArray(int size) {
            return new ProviderIntentInfo[size];
        }

        /**
         * Tells the base class which package a filter belongs to, using the provider's own package
         * name.
         */
        @Override
        public boolean isPackageForFilter(String packageName, ProviderIntentInfo info) {
            return TextUtils.equals(packageName, info.provider.info.packageName);
        }

        /**
         * Builds a result from the provider info at flags 0; a null info yields null. The matching
         * filter is attached under GET_RESOLVED_FILTER. isDefault is computed only for
         * MATCH_DEFAULT_ONLY queries, and preferredOrder is always 0, so the comparator orders
         * these results by priority, then isDefault, then match.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public ResolveInfo newResult(ProviderIntentInfo filter, int match, int userId) {
            ProviderInfo info = PluginPackageParser.getProviderInfo(filter.provider, 0);
            if (info == null) {
                return null;
            }
            ResolveInfo result = new ResolveInfo();
            result.providerInfo = info;
            // The matching filter is attached only when the query's GET_RESOLVED_FILTER flag is set.
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                result.filter = filter;
            }
            result.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            result.preferredOrder = 0;
            result.resolvePackageName = info.packageName;
            result.icon = info.icon;
            result.specificIndex = 1;
            result.labelRes = info.labelRes;
            result.priority = filter.getPriority();
            result.match = match;
            return result;
        }

        /**
         * Sorts with the shared comparator so element 0 is the best match.
         */
        @Override
        public void sortResults(List<ResolveInfo> list) {
            Collections.sort(list, PluginPackageManagerProvider.getResolvePriorityComparator());
        }
    }

    /**
     * Service half of the resolver set, built the same way as ProviderResolver, with flags again
     * carrying the latest query's flags to newResult.
     */
    public static final class ServiceResolver extends IntentResolver<ServiceIntentInfo, ResolveInfo> {
        public int flags;
        public final HashMap<ComponentName, ParsedService> services = new HashMap<>();
        public final HashMap<ComponentName, ParsedService> hostServices = new HashMap<>();

        public static HashMap getServicesByComponent(ServiceResolver resolver) {
            return resolver.services;
        }

        public static HashMap getHostServicesByComponent(ServiceResolver resolver) {
            return resolver.hostServices;
        }

        /**
         * Mirrors registerService: removes the plugin-name entry, the host alias when present and
         * every filter.
         */
        public final void unregisterService(ParsedService service) {
            ComponentName name = new ComponentName(service.info.packageName, service.info.name);
            services.remove(name);
            if (TextUtils.equals(service.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), service.info.name);
                this.hostServices.remove(hostName);
            }
            List intents = service.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                removeFilter((ServiceIntentInfo) intents.get(i));
            }
        }

        /**
         * The MATCH_DEFAULT_ONLY flag becomes defaultOnly. The user id is always 0.
         */
        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            this.flags = flags;
            return super.queryIntent(intent, resolvedType, (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        /**
         * Same list-restricted query as in ProviderResolver, over services; a null list gives
         * null.
         */
        public List<ResolveInfo> queryIntentFromList(Intent intent, String resolvedType, List<ParsedService> list, int flags) {
            if (list == null) {
                return null;
            }
            this.flags = flags;
            boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            int size = list.size();
            ArrayList filterArrays = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                List intents = list.get(i).intents;
                if (intents != null && intents.size() > 0) {
                    ServiceIntentInfo[] infos = new ServiceIntentInfo[intents.size()];
                    intents.toArray(infos);
                    filterArrays.add(infos);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, filterArrays, 0);
        }

        /**
         * Keeps a host-package alias only when the owner runs under the host's context package, so
         * getServiceInfo can find it under the host's name.
         */
        public final void registerService(ParsedService service) {
            ComponentName name = new ComponentName(service.info.packageName, service.info.name);
            services.put(name, service);
            if (TextUtils.equals(service.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), service.info.name);
                this.hostServices.put(hostName, service);
            }
            List intents = service.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                addFilter((ServiceIntentInfo) intents.get(i));
            }
        }

        /**
         * Keeps one result per service by rejecting a filter whose component already appears,
         * compared by reference.
         */
        @Override
        public boolean allowFilterResult(ServiceIntentInfo info, List<ResolveInfo> list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ServiceInfo serviceInfo = list.get(i).serviceInfo;
                if (serviceInfo.name == info.service.info.name && serviceInfo.packageName == info.service.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ServiceIntentInfo[] newArray(int size) {
            return new ServiceIntentInfo[size];
        }

        @Override
        public boolean isPackageForFilter(String packageName, ServiceIntentInfo info) {
            return TextUtils.equals(packageName, info.service.info.packageName);
        }

        /**
         * Builds a ResolveInfo the same way as the provider resolver, with serviceInfo set;
         * priority comes from the filter and match from the base class.
         */
        @Override
        public ResolveInfo newResult(ServiceIntentInfo filter, int match, int userId) {
            ServiceInfo info = PluginPackageParser.getServiceInfo(filter.service, 0);
            if (info == null) {
                return null;
            }
            ResolveInfo result = new ResolveInfo();
            result.serviceInfo = info;
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                result.filter = filter;
            }
            result.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            result.preferredOrder = 0;
            result.resolvePackageName = info.packageName;
            result.icon = info.icon;
            result.specificIndex = 1;
            result.labelRes = info.labelRes;
            result.priority = filter.getPriority();
            result.match = match;
            return result;
        }

        /**
         * Sorted best first, which resolveService relies on.
         */
        @Override
        public void sortResults(List<ResolveInfo> list) {
            Collections.sort(list, PluginPackageManagerProvider.getResolvePriorityComparator());
        }
    }

    /**
     * Serves both activities and receivers. The type string passed to registerActivity matters
     * only for the priority clamp; unregisterActivity ignores it.
     */
    public static final class ActivityResolver extends IntentResolver<ActivityIntentInfo, ResolveInfo> {
        public int flags;
        public final HashMap<ComponentName, ParsedActivity> activities = new HashMap<>();
        public final HashMap<ComponentName, ParsedActivity> hostActivities = new HashMap<>();

        public static HashMap getActivitiesByComponent(ActivityResolver resolver) {
            return resolver.activities;
        }

        public static HashMap getHostActivitiesByComponent(ActivityResolver resolver) {
            return resolver.hostActivities;
        }

        /**
         * Removes the plugin-name entry, the host alias when the owner runs under the host's
         * context package, and every filter.
         */
        public final void unregisterActivity(ParsedActivity activity, String type) {
            ComponentName name = new ComponentName(activity.info.packageName, activity.info.name);
            activities.remove(name);
            if (TextUtils.equals(activity.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), activity.info.name);
                this.hostActivities.remove(hostName);
            }
            List intents = activity.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                removeFilter((ActivityIntentInfo) intents.get(i));
            }
        }

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flags) {
            // The MATCH_DEFAULT_ONLY flag becomes defaultOnly. The user id is always 0.
            this.flags = flags;
            return super.queryIntent(intent, resolvedType, (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0, 0);
        }

        /**
         * Same list-restricted query as the other resolvers, over activities or receivers as
         * passed in.
         */
        public List<ResolveInfo> queryIntentFromList(Intent intent, String resolvedType, List<ParsedActivity> list, int flags) {
            if (list == null) {
                return null;
            }
            this.flags = flags;
            boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            int size = list.size();
            ArrayList filterArrays = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                List intents = list.get(i).intents;
                if (intents != null && intents.size() > 0) {
                    ActivityIntentInfo[] infos = new ActivityIntentInfo[intents.size()];
                    intents.toArray(infos);
                    filterArrays.add(infos);
                }
            }
            return super.queryIntentFromList(intent, resolvedType, defaultOnly, filterArrays, 0);
        }

        /**
         * Registers the component under its plugin name and, when its owner runs under the host's
         * context package, under the host's name too, then indexes its filters.
         */
        public final void registerActivity(ParsedActivity activity, String type) {
            ComponentName name = new ComponentName(activity.info.packageName, activity.info.name);
            activities.put(name, activity);
            if (TextUtils.equals(activity.owner.contextPackageName, PluginApplication.getContext().getPackageName())) {
                ComponentName hostName = new ComponentName(PluginApplication.getContext().getPackageName(), activity.info.name);
                this.hostActivities.put(hostName, activity);
            }
            List intents = activity.intents;
            if (intents == null) {
                return;
            }
            int size = intents.size();
            for (int i = 0; i < size; i++) {
                ActivityIntentInfo filter = (ActivityIntentInfo) intents.get(i);
                // Activity filters may not claim a positive priority.
                if (filter.getPriority() > 0 && "activity".equals(type)) {
                    // For example an activity filter declaring priority 100 is registered with 0;
                    // negative priorities and receiver filters keep their values.
                    filter.setPriority(0);
                }
                addFilter(filter);
            }
        }

        @Override
        public boolean isPackageForFilter(String packageName, ActivityIntentInfo info) {
            return TextUtils.equals(packageName, info.activity.info.packageName);
        }

        /**
         * Rejects a filter whose activity already has a result in the list, comparing name and
         * package references, so each activity appears once.
         */
        @Override
        public boolean allowFilterResult(ActivityIntentInfo info, List<ResolveInfo> list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ActivityInfo activityInfo = list.get(i).activityInfo;
                if (activityInfo.name == info.activity.info.name && activityInfo.packageName == info.activity.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ActivityIntentInfo[] newArray(int size) {
            return new ActivityIntentInfo[size];
        }

        /**
         * Builds a result from the activity info at flags 0, returning null when none is produced;
         * the filter is attached only under GET_RESOLVED_FILTER and isDefault is set only for
         * MATCH_DEFAULT_ONLY queries.
         */
        @Override
        public ResolveInfo newResult(ActivityIntentInfo filter, int match, int userId) {
            ActivityInfo info = PluginPackageParser.getActivityInfo(filter.activity, 0);
            if (info == null) {
                return null;
            }
            ResolveInfo result = new ResolveInfo();
            result.activityInfo = info;
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                result.filter = filter;
            }
            result.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            result.resolvePackageName = info.packageName;
            result.labelRes = info.labelRes;
            result.icon = info.icon;
            result.specificIndex = 1;
            result.preferredOrder = 0;
            result.priority = filter.getPriority();
            result.match = match;
            return result;
        }

        /**
         * Sorted best first, which resolveIntent relies on when it takes element 0.
         */
        @Override
        public void sortResults(List<ResolveInfo> list) {
            Collections.sort(list, PluginPackageManagerProvider.getResolvePriorityComparator());
        }
    }
}
