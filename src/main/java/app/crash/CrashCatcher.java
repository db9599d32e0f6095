package app.crash;

import android.os.Process;

import app.crash.data.CrashDataSupplier;
import app.sdk.core.SdkContext;
import app.sdk.core.runtime.SessionCollector;
import app.sdk.core.util.Logger;

import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.alog.IALogCrashObserver;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

/**
 * Catches a Java crash of any thread: writes the logs out, reports the crash, then hands it to the
 * handler that was in place before.
 */
public class CrashCatcher implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;
    public volatile IALogCrashObserver alogObserver;
    public volatile CrashDataSupplier dataSupplier;

    public CrashCatcher(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (alogObserver != null) {
                alogObserver.flushAlogDataToFile();
            }
            CrashReporter.getInstance().uploadJavaCrash(buildReport(thread, error), null, false);
        } catch (Throwable e) {
            Logger.log(e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    public JSONObject buildReport(Thread thread, Throwable error) throws Exception {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        JSONObject json = new JSONObject();
        json.put("crash_type", "java");
        json.put("data", trace.toString());
        json.put("crash_time", System.currentTimeMillis());
        json.put("crash_thread_name", thread.getName());
        json.put("pid", Process.myPid());
        json.put("header", buildHeader());
        json.put("session", SessionCollector.session);
        if (dataSupplier != null) {
            json.put("custom", dataSupplier.getCustomData());
        }
        return json;
    }

    public static JSONObject buildHeader() throws Exception {
        JSONObject header = new JSONObject();
        for (Map.Entry<String, Object> e : SdkContext.getConfig().commonParams.entrySet()) {
            header.put(e.getKey(), e.getValue());
        }
        ICommonParams params = SdkContext.getConfig().getParams();
        if (params != null) {
            Map<String, Object> common = params.getCommonParams();
            if (common != null) {
                for (Map.Entry<String, Object> e : common.entrySet()) {
                    header.put(e.getKey(), e.getValue());
                }
            }
            header.put("device_id", params.getDeviceId());
            header.put("session_id", params.getSessionId());
            header.put("user_id", params.getUserId());
        }
        header.put("process_name", SdkContext.getConfig().getProcessName());
        return header;
    }
}
