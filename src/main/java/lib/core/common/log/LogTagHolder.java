package lib.core.common.log;

import android.util.Log;

import app.util.LogUtils;

/**
 * Tagged logging for the network library code; debug mode follows the app's own log level.
 */
public class LogTagHolder {
    public static boolean isDebugMode() {
        return LogUtils.isLoggable(Log.DEBUG);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    public static boolean isLoggable() {
        return isDebugMode();
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
