/*
 * Static slots where the app installs optional callbacks, plus the two counters AbsActivity keeps
 * to detect foreground and background switches. Each getter returns its slot as is, so an
 * uninstalled hook comes back null and callers check for it.
 */
package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppHooks {
    public static ActivityResultHook activityResultHook;
    public static AppBackgroundHook backgroundHook;
    public static InitHook initHook;
    /**
     * Raised on each activity instance's first start and lowered when it stops while finishing or
     * being recreated.
     */
    public static int foregroundCount = 0;
    public static ActivityLifeCycleHook lifeCycleHook;
    public static AppStartMonitorHook startMonitorHook;
    /**
     * Number of activities between onStart and onStop; crossing 0 drives the background hook.
     */
    public static int startedCount = 0;

    public interface ActivityLifeCycleHook {
        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

    public interface ActivityResultHook {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    }

    public interface AppBackgroundHook {
        /**
         * Gets true when the last started activity stops and false when the first one starts.
         */
        void onAppBackgoundSwitch(boolean background);
    }

    public interface AppStartMonitorHook {
        void onAppStartMonitor();
    }

    public interface IANRMonitorHook {
        void initANRMonitor(int i);
    }

    public interface IHotFixHook {
        void initHotFix(int i);
    }

    public interface ITraeLogHook {
        void initTraceLog(int i);
    }

    public interface InitHook {
        void tryInit(Context context);
    }

    public interface InitNativeCrashHook {
        void initNativeCrash(int i);
    }

    public static ActivityLifeCycleHook getLifeCycleHook() {
        return lifeCycleHook;
    }

    public static ActivityResultHook getActivityResultHook() {
        return activityResultHook;
    }

    public static AppBackgroundHook getBackgroundHook() {
        return backgroundHook;
    }

    public static AppStartMonitorHook getStartMonitorHook() {
        return startMonitorHook;
    }

    public static InitHook getInitHook() {
        return initHook;
    }
}
