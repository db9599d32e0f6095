// Stand-in for the usage-log library of bytedance (not served); see the class comment.
package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.telemetry.DeviceIdentity;

import com.bytedance.apm.net.DefaultHttpServiceImpl;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain stand-in for the usage-log library (not served), under its short member names that the
 * app calls: it adds the device's identity to request URLs and names the hooks that the app gives
 * it; a(context, category, tag, label, value, extValue, flag, ext) logs one event and sends it at
 * once to the address that init names, with the header; a(count) counts events the app dropped
 * before logging them, reported with the next event.
 */
public class AppLog {

    /** Whether the log is encrypted and which event format it uses. */
    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    /** Hears when a usage session starts, reports a batch and ends. */
    public interface ILogSessionHook {
        void onLogSessionBatchEvent(long sessionTime, String sessionId, JSONObject eventParams);

        void onLogSessionStart(long sessionTime);

        void onLogSessionTerminate(long sessionTime, String sessionId, JSONObject autoTerminateEvent);
    }

    /** The URL with the device id and install id added, unless it holds them already. */
    public static String a(String url, boolean urlOnly) {
        if (TextUtils.isEmpty(url) || url.contains("device_id=")) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("device_id", DeviceIdentity.getDeviceId());
        builder.appendQueryParameter("iid", DeviceIdentity.getInstallId());
        return builder.build().toString();
    }

    public static volatile String logUrl;
    public static volatile JSONObject header = new JSONObject();
    public static final AtomicInteger dropped = new AtomicInteger();
    public static final ExecutorService sender = Executors.newSingleThreadExecutor();
    public static final Map<String, String> JSON = Collections.singletonMap("Content-Type", "application/json; charset=utf-8");

    public static void init(String url, JSONObject appHeader) {
        logUrl = url;
        header = appHeader;
    }

    public static void a(int count) {
        dropped.addAndGet(count);
    }

    /** Nothing is sent before init. The session's hook hears each batch that went. */
    public static void a(Context context, String category, String tag, String label, long value, long extValue,
                         boolean flag, JSONObject ext) {
        final String url = logUrl;
        if (url == null) {
            return;
        }
        final JSONObject event = new JSONObject();
        final String sessionId = DeviceIdentity.sessionId;
        try {
            event.put("category", category);
            event.put("tag", tag);
            event.put("label", label);
            event.put("value", value);
            event.put("ext_value", extValue);
            event.put("flag", flag);
            event.put("ext_json", ext);
            event.put("session_id", sessionId);
            event.put("datetime", System.currentTimeMillis());
        } catch (Exception e) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("header", header);
                    body.put("event", new JSONArray().put(event));
                    body.put("dropped", dropped.getAndSet(0));
                    new DefaultHttpServiceImpl().doPost(a(url, true), body.toString().getBytes("UTF-8"), JSON);
                    ILogSessionHook hook = DeviceIdentity.sessionHook;
                    if (hook != null && sessionId != null) {
                        hook.onLogSessionBatchEvent(System.currentTimeMillis(), sessionId, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
