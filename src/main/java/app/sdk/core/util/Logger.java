package app.sdk.core.util;

import android.util.Log;

public class Logger {
    public static final String TAG = "crash";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }
}
