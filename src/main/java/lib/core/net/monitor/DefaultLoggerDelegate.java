package lib.core.net.monitor;

import android.util.Log;

import com.bytedance.ttnet.hostmonitor.Logger;

/**
 * The host monitor's logger output: android.util.Log at the matching level.
 */
public class DefaultLoggerDelegate implements Logger.LoggerDelegate {
    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
