package lib.base.framework.plugin.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;

import org.json.JSONArray;

import plugin.util.PluginLog;

/**
 * The host's plug-in configuration: the JSON array in its application meta-data "plugin_config",
 * one object per plug-in package the host knows.
 */
public final class ConfigManager {
    public static final String META_PLUGIN_CONFIG = "plugin_config";
    public static volatile ConfigManager instance;

    public JSONArray plugins = new JSONArray();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the configuration again; a missing or malformed one leaves no plug-ins configured.
     */
    public synchronized void init() {
        JSONArray config = new JSONArray();
        try {
            Context context = PluginApplication.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(META_PLUGIN_CONFIG);
            if (!TextUtils.isEmpty(value)) {
                config = new JSONArray(value);
            }
        } catch (Exception e) {
            PluginLog.error("read plugin config failed: " + e);
        }
        plugins = config;
    }

    public synchronized JSONArray getPlugins() {
        return plugins;
    }
}
