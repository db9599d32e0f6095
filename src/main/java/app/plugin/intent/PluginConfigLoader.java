package app.plugin.intent;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.base.framework.plugin.config.ConfigManager;

/**
 * Turns the host's plug-in configuration into fresh attributes. Each entry names packageName and
 * may give pluginName (the file a host-bundled copy ships as), pluginType, versionCode,
 * pluginKing, shareRes and loadSign ("RIGHTNOW" or "LAZY"). Entries without a package name are
 * skipped.
 */
public final class PluginConfigLoader {

    public static List<PluginAttribute> loadPlugins(Context context) {
        if (PluginApplication.getContext() == null) {
            PluginApplication.setContext(context);
        }
        ConfigManager.getInstance().init();
        JSONArray config = ConfigManager.getInstance().getPlugins();
        List<PluginAttribute> attributes = new ArrayList<>();
        for (int i = 0; i < config.length(); i++) {
            JSONObject entry = config.optJSONObject(i);
            if (entry == null || TextUtils.isEmpty(entry.optString("packageName"))) {
                continue;
            }
            PluginAttribute attribute = new PluginAttribute();
            attribute.mPackageName = entry.optString("packageName");
            attribute.mPluginName = entry.optString("pluginName", null);
            attribute.mPluginType = entry.optInt("pluginType", PluginAttribute.TYPE_NORMAL);
            attribute.mVersionCode = entry.optInt("versionCode");
            attribute.mPluginKing = entry.optBoolean("pluginKing");
            attribute.mShareRes = entry.optBoolean("shareRes", true);
            attribute.mLoadSign = "RIGHTNOW".equals(entry.optString("loadSign"))
                    ? PluginAttribute.LoadSign.RIGHTNOW : PluginAttribute.LoadSign.LAZY;
            attributes.add(attribute);
        }
        return attributes;
    }
}
