package plugin.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.frameworks.plugin.PluginApplication;

/**
 * Remembers which package versions were installed completely, across restarts.
 */
public final class PluginRegistry {
    public static volatile PluginRegistry instance;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            synchronized (PluginRegistry.class) {
                if (instance == null) {
                    instance = new PluginRegistry();
                }
            }
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return PluginApplication.getContext().getSharedPreferences("plugin_registry", Context.MODE_PRIVATE);
    }

    public boolean isRegistered(String packageName, int versionCode) {
        return prefs().getBoolean(packageName + "_" + versionCode, false);
    }

    public void setRegistered(String packageName, int versionCode, boolean registered) {
        prefs().edit().putBoolean(packageName + "_" + versionCode, registered).commit();
    }
}
