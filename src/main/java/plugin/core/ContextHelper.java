package plugin.core;

import android.content.Context;

import com.bytedance.frameworks.plugin.PluginApplication;

import plugin.reflect.FieldReader;

/**
 * Lets a plug-in component's base context speak to the system as the host package, the only
 * package the process's uid owns.
 */
public final class ContextHelper {

    public static void fixBaseContext(Context base) {
        if (base == null || PluginApplication.getContext() == null) {
            return;
        }
        String hostPackage = PluginApplication.getContext().getPackageName();
        for (String field : new String[]{"mBasePackageName", "mOpPackageName"}) {
            try {
                FieldReader.writeField(base, field, hostPackage);
            } catch (Exception e) {
                // the platform has no such field
            }
        }
    }
}
