/*
 * Base application that runs full startup in the main process and a flag-gated startup in other
 * processes, and makes launches from the application context start a new task.
 */
package com.ss.android.common.app;

import android.content.Context;
import android.content.Intent;

import lib.app.core.plugin.PluginInitializer;
import lib.app.core.support.util.ProcessUtils;
import lib.base.boot.init.app.setup.AppInitializer;

import com.bytedance.common_business.services.AppCommonContext;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.ss.android.common.AppContext;

public abstract class AbsApplication extends PluginApplication implements AppContext, AppCommonContext {
    /**
     * Static handle returned by getInstance.
     */
    public static AbsApplication instance;

    public static AbsApplication getInstance() {
        return instance;
    }

    /**
     * In the main process only the superclass startup runs. Elsewhere the plugin_available_flag
     * setting (default true) is read first, the plugin and app initializers always run, and the
     * superclass startup runs only if the flag was true.
     */
    public void onCreate() {
        if (ProcessUtils.isMainProcess(this)) {
            super.onCreate();
        } else {
            boolean available = getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("plugin_available_flag", true);
            PluginInitializer.init(this);
            AppInitializer.init(this);
            if (available) {
                super.onCreate();
            }
        }
    }

    public void startActivity(Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The caller's
        // intent is modified in place.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }
}
