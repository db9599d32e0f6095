/*
 * Adds a plugin's APK path to the app's asset set and pushes the resulting AssetManager into the
 * live Application and Activity objects that share resources with the host. loadResources chooses
 * how to get the manager: from Lollipop up, the nested AssetManagerExpander either appends the
 * path in place or rebuilds a new manager; below that, a fresh manager is filled with the
 * environment source dir, the WebView package and every path loaded so far. The result is stored
 * in assetManager, then updateReferences rewrites hidden Resources and Theme fields by reflection
 * and clears drawable, color and animator caches so entries loaded through the old manager are not
 * reused. Finally a Resources object wrapping the new manager is returned.
 */
package plugin.resource;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import plugin.core.ActivityThreadHelper;
import app.plugin.intent.PluginPackageManagerHelper;
import plugin.reflect.FieldReader;
import plugin.reflect.MethodInvoker;
import plugin.util.AssetUtils;
import plugin.util.PluginLog;

/**
 * 通过修改 AssetManager 添加资源路径。
 */
public class ResourcePatcher {

    /**
     * Log tag used only by the legacy builder's cookie messages.
     */
    public static final String TAG = "g";

    public static volatile ResourcePatcher instance;

    public static final ResourcePatcher getInstance() {
        if (instance == null) {
            synchronized (ResourcePatcher.class) {
                if (instance == null) {
                    instance = new ResourcePatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Last manager produced by loadResources; stays null until the first successful load and is
     * read through getAssetManager.
     */
    public volatile AssetManager assetManager;

    /**
     * Paths gathered across legacy loads; each createLegacyAssetManager call adds all of them to a
     * brand-new manager, so earlier plugin paths stay visible after a later load. The contains
     * check keeps each path once.
     */
    public ArrayList<String> assetPaths = new ArrayList<>();

    /**
     * MIUI 上通过反射构造 MiuiResources，其余情况直接 new Resources。
     */
    public final Resources createResources(Resources preResources, AssetManager am) {
        // Compares the runtime class name of the existing Resources; when it is the named vendor
        // subclass, the new object is built through that subclass's (AssetManager, DisplayMetrics,
        // Configuration) constructor so the same type is kept. Any reflection failure returns
        // null, so callers must handle a null Resources.
        if (TextUtils.equals(preResources.getClass().getName(), "android.content.res.MiuiResources")) {
            try {
                Class<?> miuiResourcesClazz = Class.forName("android.content.res.MiuiResources");
                Constructor<?> ctor = miuiResourcesClazz.getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                ctor.setAccessible(true);

                return (Resources) ctor.newInstance(am, preResources.getDisplayMetrics(), preResources.getConfiguration());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Reuses the old display metrics and configuration so the new Resources resolves
            // qualifiers the same way as the one it replaces.
            return new Resources(am, preResources.getDisplayMetrics(), preResources.getConfiguration());
        }
    }

    /**
     * Created on the first expandAssetManager call and then reused, so its appliedPaths history
     * carries over between loads.
     */
    public AssetManagerExpander expander = null;

    public final AssetManager expandAssetManager(Resources originRes, String sourceDir) {
        if (expander == null) {
            expander = new AssetManagerExpander();
        }
        // Hands over the manager of the current Resources; the expander decides whether that same
        // manager comes back extended or a new one is built.
        return expander.expandAssets(originRes.getAssets(), sourceDir);
    }

    /**
     * 将新的 AssetManager 设置给所有关联的 Application 以及 Activity，并用它构造 Resources。
     */
    public synchronized Resources loadResources(Resources preResources, String sourceDir) {
        // Both a base Resources and a non-empty path are required; either missing throws before
        // any state changes.
        if (preResources == null || TextUtils.isEmpty(sourceDir)) {
            throw new IllegalArgumentException();
        }

        AssetManager am;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am = expandAssetManager(preResources, sourceDir);
        } else {
            am = createLegacyAssetManager(preResources, sourceDir);
        }

        // A null manager, from a failed legacy build, leaves assetManager unchanged and returns
        // null without touching any Application or Activity.
        if (am != null) {
            this.assetManager = am;
            List<Application> apps = getApplications();
            List<Activity> activities = getAliveActivities();
            // Activities are updated before applications inside updateReferences, after the new
            // manager is already stored in the field.
            updateReferences(this.assetManager, apps, activities);

            // Wraps the new manager with the old metrics and configuration; can be null when the
            // vendor-subclass constructor fails.
            return createResources(preResources, am);
        } else {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final List<Activity> getAliveActivities() {
        List<Activity> activities = new ArrayList<>();
        try {
            Object activityThread = ActivityThreadHelper.currentActivityThread();

            Class<?> clazz = activityThread.getClass();
            // Reads the ActivityThread's hidden mActivities collection of client records; it is a
            // HashMap on older releases and an ArrayMap on newer ones, and any other type leaves
            // the result empty.
            Field activitiesField = FieldReader.getField(clazz, "mActivities");
            Object activityRecords = activitiesField.get(activityThread);

            // 收集所有 mActivities
            List<Object> activityClientRecords = new ArrayList<>();
            if (activityRecords instanceof HashMap) {
                activityClientRecords.addAll(((HashMap) activityRecords).values());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (activityRecords instanceof ArrayMap) {
                    activityClientRecords.addAll(((ArrayMap) activityRecords).values());
                }
            }

            for (Object activityClientRecord : activityClientRecords) {
                Class activityClientRecordClazz = activityClientRecord.getClass();
                Field activityField = FieldReader.getField(activityClientRecordClazz, "activity");
                Activity activity = (Activity) activityField.get(activityClientRecord);
                if (activity != null) {
                    ApplicationInfo ai = activity.getApplicationInfo();
                    if (ai != null) {
                        // Keeps activities of the host package, and of other packages only when
                        // they are not standalone and share resources with the host.
                        if (TextUtils.equals(ai.packageName, PluginApplication.getContext().getPackageName())) {
                            activities.add(activity);
                        } else if (!PluginPackageManagerHelper.isStandalone(ai.packageName) && PluginPackageManagerHelper.shareResources(ai.packageName)) {
                            activities.add(activity);
                        }
                    }
                }
            }
        } catch (Throwable thr) {
        }

        // Any reflection failure is swallowed, returning whatever activities were gathered before
        // it, possibly none.
        return activities;
    }

    public final AssetManager createLegacyAssetManager(Resources preResources, String sourceDir) {
        AssetManager am = null;
        try {
            // Starts from an empty manager made through its hidden no-arg constructor; the order
            // of addAssetPath calls below sets package order: environment source dir, then
            // WebView, then accumulated paths.
            am = AssetManager.class.newInstance();
            Method addAssetPathMethod = MethodInvoker.getMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
            if (addAssetPathMethod != null) {
                String pluginSourcePath = PluginEnvironment.getInstance().getSourceDir();
                if (!TextUtils.isEmpty(pluginSourcePath)) {
                    // The returned cookie is only logged, so a zero cookie here does not stop the
                    // build.
                    int cookie = (Integer) addAssetPathMethod.invoke(am, pluginSourcePath);
                    Log.d(TAG, String.format("addAssetPath %s returned cookie is %d", pluginSourcePath, cookie));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // 加入 WebView 包的资源路径
                        int packageId = preResources.getIdentifier("android:string/config_webViewPackageName", "string", "android");
                        String webViewPackageName = preResources.getString(packageId);
                        String webViewSourceDir = PluginApplication.getContext().createPackageContext(webViewPackageName, 0).getApplicationInfo().sourceDir;
                        if (!TextUtils.isEmpty(webViewSourceDir)) {
                            int cookie = (Integer) addAssetPathMethod.invoke(am, webViewSourceDir);
                            Log.d(TAG, String.format("addAssetPath %s returned cookie is %d", webViewSourceDir, cookie));
                        }
                    } catch (Exception e) {
                        // Used when the lookup throws: tries two fixed system WebView APK paths,
                        // the second only if the first returns cookie 0. An exception thrown here
                        // reaches the outer handler and the method returns null.
                        int cookie = (Integer) addAssetPathMethod.invoke(am, "/system/app/WebViewGoogle/WebViewGoogle.apk");
                        if (cookie == 0) {
                            cookie = (Integer) addAssetPathMethod.invoke(am, "/system/app/webview/webview.apk");
                        }
                        Log.d(TAG, String.format("addAssetPath webview sourcedir returned cookie is %d", cookie));
                    }
                }

                // 加上目标路径
                if (!assetPaths.contains(sourceDir)) {
                    assetPaths.add(sourceDir);
                }

                for (String eachPath : assetPaths) {
                    if (TextUtils.isEmpty(eachPath)) {
                        continue;
                    }
                    int cookie = (Integer) addAssetPathMethod.invoke(am, eachPath);
                    Log.d(TAG, String.format("addAssetPath %s returned cookie is %d", eachPath, cookie));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any reflection failure discards the partly built manager and returns null, which
            // loadResources treats as no result.
            return null;
        }
        return am;
    }

    public synchronized AssetManager getAssetManager() {
        return this.assetManager;
    }

    public final List<Application> getApplications() {
        List<Application> apps = new ArrayList<>();
        try {
            Object activityThread = ActivityThreadHelper.currentActivityThread();

            Class<?> clazz = activityThread.getClass();
            // mAllApplications holds the Applications created in the process; the same package
            // filter as getAliveActivities selects the host and resource-sharing packages,
            // skipping null entries and a null or empty list.
            Field applicationField = FieldReader.getField(clazz, "mAllApplications");
            List<Application> applications = (List<Application>) applicationField.get(activityThread);
            if (applications != null && applications.size() > 0) {
                for (Application application : applications) {
                    if (application == null) {
                        continue;
                    }

                    ApplicationInfo ai = application.getApplicationInfo();
                    if (ai != null) {
                        if (TextUtils.equals(ai.packageName, PluginApplication.getContext().getPackageName())) {
                            apps.add(application);
                        } else if (!PluginPackageManagerHelper.isStandalone(ai.packageName) && PluginPackageManagerHelper.shareResources(ai.packageName)) {
                            apps.add(application);
                        }
                    }
                }
            }
        } catch (Throwable thr) {
        }
        // Like getAliveActivities, a failure returns the partial list gathered so far.
        return apps;
    }

    @SuppressWarnings("unchecked")
    public final void updateReferences(AssetManager am, Collection<Application> applications, Collection<Activity> activities) {
        if (am == null) {
            return;
        }

        try {
            // Loads the new manager's string blocks before any Resources reads through it; if this
            // throws, the catch below skips every Activity and Application update.
            Method ensureStringBlocks = MethodInvoker.getMethod(AssetManager.class, "ensureStringBlocks",
                    new Class[0]);
            ensureStringBlocks.invoke(am);

            // 更新每个 Activity 的 AssetManager
            if (activities != null && activities.size() > 0) {
                for (Activity activity : activities) {
                    updateActivityAssets(activity, am);
                }
            }

            // 更新每个 Application 的和全局的
            if (applications != null && applications.size() > 0) {
                for (Application application : applications) {
                    Resources resources = application.getResources();
                    // Applications whose Resources already use am are skipped, so repeated calls
                    // with the same manager change nothing for them.
                    if (resources != null && resources.getAssets() != am) {
                        try {
                            // Older releases hold the manager directly in Resources.mAssets; when
                            // that field can't be set, the manager is written into the mAssets of
                            // the object held in mResourcesImpl instead.
                            FieldReader.getField(Resources.class, "mAssets").set(resources, am);
                        } catch (Exception e) {
                            // 无法直接设置 Resources.mAssets 时改写 ResourcesImpl.mAssets
                            Object resourcesImpl = FieldReader.getField(Resources.class, "mResourcesImpl").get(resources);
                            FieldReader.getField(resourcesImpl.getClass(), "mAssets").set(resourcesImpl, am);
                        }

                        // Caches are cleared and the configuration reapplied after the swap so
                        // values loaded through the old manager are not served again.
                        clearResourceCaches(resources);
                        resources.updateConfiguration(resources.getConfiguration(),
                                resources.getDisplayMetrics());

                        // Above API 23 the application's base context also gets its mResources
                        // replaced by a new Resources built from the host context's Resources and
                        // am; a null result leaves it unchanged.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            Resources beforeResources = PluginApplication.getContext().getResources();
                            Resources newResources = createResources(beforeResources, am);
                            if (newResources != null) {
                                FieldReader.writeField(application.getBaseContext(), "mResources", newResources);
                            }
                        }
                    }
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized void updateActivityAssets(Activity activity, AssetManager am) {
        updateActivityAssetsAndTheme(activity, am, true);
    }

    public synchronized void updateActivityAssetsAndTheme(Activity activity, AssetManager am, boolean useRt) {
        if (activity != null && am != null) {
            Resources activityResource = activity.getResources();
            // Returns early when the activity already reads through am, so no theme reset or cache
            // clearing happens for it.
            if (activityResource.getAssets() == am) {
                return;
            } else {
                // With useRt false above API 23, a new Resources is stored in both the activity's
                // and ContextThemeWrapper's mResources and the theme is rebuilt; failures are only
                // printed and the field patching below still runs.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !useRt) {
                    try {
                        Resources newResources = createResources(PluginApplication.getContext().getResources(), am);

                        FieldReader.writeField(activity, "mResources", newResources);
                        Field resourcesField = FieldReader.getField(ContextThemeWrapper.class, "mResources");
                        if (resourcesField != null && newResources != null) {
                            resourcesField.set(activity, newResources);
                        }

                        Field themeField = FieldReader.getField(ContextThemeWrapper.class, "mTheme");
                        themeField.set(activity, null);
                        Method initializeTheme = MethodInvoker.getMethod(ContextThemeWrapper.class, "initializeTheme", new Class[0]);
                        initializeTheme.invoke(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                try {
                    // Same two-level fallback as for applications: Resources.mAssets first, then
                    // the mAssets of the object held in mResourcesImpl.
                    FieldReader.getField(Resources.class, "mAssets").set(activityResource, am);
                } catch (Exception e) {
                    Object resourceImpl = FieldReader.getField(Resources.class, "mResourcesImpl").get(activityResource);
                    FieldReader.getField(resourceImpl.getClass(), "mAssets").set(resourceImpl, am);
                }

                // The old Theme's manager reference is patched the same way, through mThemeImpl
                // when Theme has no mAssets field.
                Resources.Theme theme = activity.getTheme();
                try {
                    FieldReader.getField(Resources.Theme.class, "mAssets").set(theme, am);
                } catch (Exception e) {
                    Object resImpl = FieldReader.getField(Resources.Theme.class, "mThemeImpl").get(theme);
                    FieldReader.getField(resImpl.getClass(), "mAssets").set(resImpl, am);
                }
                // 重新初始化 Activity 的 Theme
                FieldReader.getField(ContextThemeWrapper.class, "mTheme").set(activity, null);
                Method initializeTheme = MethodInvoker.getMethod(ContextThemeWrapper.class, "initializeTheme", new Class[0]);
                initializeTheme.invoke(activity);

                // 用新 AssetManager 创建的 theme 替换原 Theme 中的 mTheme
                Method createTheme = MethodInvoker.getMethod(AssetManager.class, "createTheme", new Class[0]);
                // A native theme created by am replaces the old Theme's mTheme, or its impl's, and
                // setTo then copies the reinitialized activity theme into it, so code still
                // holding the old Theme object resolves attributes through am.
                Object newTheme = createTheme.invoke(am);

                try {
                    FieldReader.getField(Resources.Theme.class, "mTheme").set(theme, newTheme);
                } catch (Exception e) {
                    Object resImpl = FieldReader.getField(Resources.Theme.class, "mThemeImpl").get(theme);
                    FieldReader.getField(resImpl.getClass(), "mTheme").set(resImpl, newTheme);
                }

                theme.setTo(activity.getTheme());
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

            clearResourceCaches(activityResource);
        }
    }

    /**
     * Takes Object because above API 23 res is replaced by its mResourcesImpl object, which holds
     * the caches; if that read fails, the Resources itself is used.
     */
    public final void clearResourceCaches(Object res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Empties the TypedArray pool by calling acquire until it returns null, so no
                // pooled array from the old manager is handed out again.
                Object arrayPool = FieldReader.getField(Resources.class, "mTypedArrayPool").get(res);

                Method acquireMethod = MethodInvoker.getMethod(arrayPool.getClass(), "acquire", new Class[0]);
                while (true) {
                    // 不断弹出，直到返回null，其实就是清空了
                    if (acquireMethod.invoke(arrayPool) == null) {
                        break;
                    }
                }
            } catch (Throwable thr) {
            }
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                res = FieldReader.getField(Resources.class, "mResourcesImpl").get(res);
            } catch (Throwable ignored) {
            }
        }

        Object lock = null;
        int apiVersion = Build.VERSION.SDK_INT;
        try {
            // Locks the same object used to guard cache access: mAccessLock from API 18, mTmpValue
            // before it; if neither can be read, the ResourcePatcher class is the lock.
            if (apiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                lock = FieldReader.getField(res.getClass(), "mAccessLock").get(res);
            } else {
                lock = FieldReader.getField(Resources.class, "mTmpValue").get(res);
            }
        } catch (Throwable thr) {
        }
        if (lock == null) {
            lock = ResourcePatcher.class;
        }

        synchronized (lock) {
            clearCacheField(res, "mDrawableCache");
            clearCacheField(res, "mColorDrawableCache");
            clearCacheField(res, "mColorStateListCache");
            // Animator and state-list-animator caches are cleared only from API 23 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearCacheField(res, "mAnimatorCache");
                clearCacheField(res, "mStateListAnimatorCache");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final boolean clearCacheField(Object object, String field) {
        boolean cleared = false;
        try {
            // Looks the field up on the runtime class first, which above API 23 can be the
            // resources impl object, then falls back to Resources.
            Field cacheField = FieldReader.getField(object.getClass(), field);
            if (cacheField == null) {
                cacheField = FieldReader.getField(Resources.class, field);
            }
            Object cacheFieldVal = cacheField.get(object);
            Class<?> cacheFieldType = cacheField.getType();
            // Before API 16, sparse-array caches are cleared directly: SparseArray always,
            // LongSparseArray from API 14.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (cacheFieldVal instanceof SparseArray) {
                    ((SparseArray) cacheFieldVal).clear();
                    cleared = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (cacheFieldVal instanceof android.util.LongSparseArray) {
                        ((android.util.LongSparseArray) cacheFieldVal).clear();
                        cleared = true;
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // From API 16 up to 22, the color state list cache is cleared directly and other
                // caches go to hidden Resources.clearDrawableCachesLocked with mask -1 (every bit
                // set), the overload chosen by the field's declared type.
                if ("mColorStateListCache".equals(field)) {
                    if (cacheFieldVal instanceof android.util.LongSparseArray) {
                        android.util.LongSparseArray arrayCache = ((android.util.LongSparseArray) cacheFieldVal);
                        arrayCache.clear();
                    }
                } else {
                    if (cacheFieldType.isAssignableFrom(ArrayMap.class)) {
                        ArrayMap arrayCache = (ArrayMap) cacheFieldVal;
                        Method clearCache = MethodInvoker.getMethod(Resources.class, "clearDrawableCachesLocked", new Class[]{ArrayMap.class, int.class});
                        clearCache.invoke(object, arrayCache, -1);
                        cleared = true;
                    } else if (cacheFieldType.isAssignableFrom(android.util.LongSparseArray.class)) {
                        android.util.LongSparseArray arrayCache = (android.util.LongSparseArray) cacheFieldVal;
                        Method clearCache = MethodInvoker.getMethod(Resources.class, "clearDrawableCachesLocked", new Class[]{android.util.LongSparseArray.class, int.class});
                        clearCache.invoke(object, arrayCache, -1);
                        cleared = true;
                    }
                }
            } else {
                // 沿类继承链查找 onConfigurationChange 并调用
                while (cacheFieldType != null) {
                    try {
                        Method clearCache = MethodInvoker.getMethod(cacheFieldType, "onConfigurationChange", new Class[]{int.class});
                        clearCache.invoke(cacheFieldVal, -1);
                        cleared = true;
                        break;
                    } catch (Throwable ignored) {
                    }

                    // Reaching null after Object ends the search with cleared still false.
                    cacheFieldType = cacheFieldType.getSuperclass();
                }
            }
        } catch (Throwable thr) {
        }
        return cleared;
    }

    /**
     * Remembers which paths were applied so a rebuilt manager can add them again in order: host
     * APK first, then each applied plugin path in insertion order.
     */
    public static class AssetManagerExpander {
        /**
         * 构建新 AssetManager 时需要过滤的路径
         */
        public static Map<String, Integer> excludedPaths = new HashMap<>();
        /**
         * 记录已应用的路径，构建新 AssetManager 时会先重新加入
         */
        public LinkedHashMap<String, Integer> appliedPaths = new LinkedHashMap<>();

        /**
         * Set by the first isExpandSupported call and never cleared, so only that first call below
         * API 24 can differ from later ones.
         */
        public boolean expandChecked = false;

        static {
            List<String> paths = AssetUtils.getPresetAssetPaths();
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    excludedPaths.put(path, 0);
                }
            }
        }

        public AssetManagerExpander() {
            appliedPaths.put(PluginApplication.getContext().getApplicationInfo().sourceDir, 0);
        }

        /**
         * Returns true on every call from API 24. Below that, the first call returns false, so the
         * first expansion rebuilds the manager; later calls return true on API 21 to 23 unless the
         * brand matches one of the two checked strings.
         */
        public final boolean isExpandSupported() {
            boolean supported = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0 以后都支持了
                return true;
            }

            if (expandChecked) {
                // 仅在非首次检查时，5.0 以上且非 SONY 机型支持
                boolean isSonyMobile = Build.BRAND.equalsIgnoreCase("sony") || Build.BRAND.equalsIgnoreCase("semc");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !isSonyMobile) {
                    supported = true;
                } else {
                    supported = false;
                }
            }
            expandChecked = true;
            return supported;
        }

        /**
         * 新建 AssetManager 并依次加入已应用路径、新路径和原 AssetManager 中的其余路径，失败时在原 AssetManager 上追加新路径。
         */
        public AssetManager createNewAssetManager(AssetManager origin, String newPath) {
            // 筛选出校正过的当前需要被重新应用的路径
            List<String> supplies = AssetUtils.getAssetPaths(origin);
            List<String> filtered = new ArrayList<>();
            for (String path : supplies) {
                if (!excludedPaths.containsKey(path)
                        && !appliedPaths.containsKey(path)
                        && !path.equals(newPath)) {
                    filtered.add(path);
                }
            }
            try {
                // Uses the hidden no-arg constructor; applied paths that are also preset are
                // skipped so presets are not added twice.
                AssetManager newInstance = AssetManager.class.newInstance();
                for (Map.Entry<String, Integer> element : appliedPaths.entrySet()) {
                    if (!excludedPaths.containsKey(element.getKey())) {
                        appendAssetPath(newInstance, element.getKey());
                    }
                }
                appendAssetPath(newInstance, newPath);
                if (!filtered.isEmpty()) {
                    for (String path : filtered) {
                        appendAssetPath(newInstance, path);
                    }
                }
                return newInstance;
            } catch (Exception e) {
                PluginLog.error("Create new AssetManager failed: " + e.getMessage());
                e.printStackTrace();
            }
            // Reached only when building the new manager throws; the new path is then appended to
            // the original manager, which is returned.
            return appendAssetPath(origin, newPath);
        }

        public AssetManager expandAssets(AssetManager originAssets, String sourcePath) {
            AssetManager newAssets;
            if (isExpandSupported()) {
                PluginLog.debug("Support expand AssetManager.");
                newAssets = appendAssetPath(originAssets, sourcePath);
            } else {
                PluginLog.debug("Not support expand AssetManager.");
                newAssets = createNewAssetManager(originAssets, sourcePath);
            }
            // 记录已应用过的路径
            appliedPaths.put(sourcePath, 0);
            PluginLog.debug("Updated AssetsManager: " + AssetUtils.describeAssetPaths(newAssets));
            return newAssets;
        }

        public final AssetManager appendAssetPath(AssetManager instance, String sourcePath) {
            Method addAssetPathMethod = MethodInvoker.getMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
            if (addAssetPathMethod != null) {
                int retry = 3;
                // Post-decrement allows four attempts: retry is checked as 3, 2, 1 and 0, and the
                // loop ends when it reaches -1.
                while (retry-- >= 0) {
                    try {
                        int cookie = (Integer) addAssetPathMethod.invoke(instance, sourcePath);
                        // A zero cookie means the path was not added; it is logged and retried,
                        // while a nonzero cookie ends the loop.
                        if (cookie != 0) {
                            PluginLog.debug(String.format("appendAssetPath success[cookie:%d]:%s: ", cookie, sourcePath));
                            break;
                        } else {
                            PluginLog.error("appendAssetPath failed: cookie is " + cookie);
                        }
                    } catch (Exception e) {
                        PluginLog.error("appendAssetPath failed: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } else {
                PluginLog.error("appendAssetPath failed: addAssetPathMethod is null!!!");
            }
            // Returns the manager it was given whether or not any attempt succeeded, so callers
            // can't tell failure from the return value.
            return instance;
        }

    }
}
