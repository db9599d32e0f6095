package plugin.util;

import android.util.Log;

/**
 * The plug-in framework's log, under one tag.
 */
public final class PluginLog {
    public static final String TAG = "Plugin";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
