/*
 * Keeps one process-wide holder for a resource source path and a class loader, created lazily by
 * getInstance with double-checked locking. Each getter falls back to the host application's value
 * while its field is unset, so the legacy AssetManager builder in ResourcePatcher gets the host
 * APK path until a plugin path is set.
 */
package plugin.resource;

import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;

/**
 * Holds the plugin's source directory and class loader.
 */

public final class PluginEnvironment {

    /**
     * Volatile so the double-checked read in getInstance never sees a partly constructed object
     * from another thread.
     */
    public volatile static PluginEnvironment instance;

    public String sourceDir;

    public ClassLoader classLoader;

    public static PluginEnvironment getInstance() {
        if (instance == null) {
            synchronized (PluginEnvironment.class) {
                if (instance == null) {
                    instance = new PluginEnvironment();
                }
            }
        }
        return instance;
    }

    public void setSourceDir(String sourceDir) {
        // Empty or unchanged paths are ignored, so once a path is set this setter can't clear it
        // back to the host default.
        if (!TextUtils.isEmpty(sourceDir) && !TextUtils.equals(this.sourceDir, sourceDir)) {
            this.sourceDir = sourceDir;
        }
    }

    public String getSourceDir() {
        return this.sourceDir == null ? PluginApplication.getContext().getApplicationInfo().sourceDir : this.sourceDir;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader getClassLoader() {
        // Null clears any stored loader, after which the getter again returns the loader that
        // loaded PluginApplication.
        return this.classLoader == null ? PluginApplication.class.getClassLoader() : this.classLoader;
    }

    public void reserved(int params) {
    }
}
