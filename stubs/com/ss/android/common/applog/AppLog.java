// Stand-in for the event log of the bytedance applog SDK (not served), under the SDK's short
// member names that the app calls: a(context, category, tag, label, value, extValue, flag, ext)
// logs one event and sends it at once to the log address that init names; a(count) counts events
// the app dropped before logging them, sent with the next event; a(url, urlOnly) appends the
// device's ids to a request url. The device and install ids stand in for the ones the SDK's
// server would assign: made here once and kept in the app's preferences.
package com.ss.android.common.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bytedance.apm.net.DefaultHttpServiceImpl;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLog {

    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    public interface ILogSessionHook {
        void onLogSessionStart(long sessionTime);

        void onLogSessionBatchEvent(long sessionTime, String sessionId, JSONObject eventParams);

        void onLogSessionTerminate(long sessionTime, String sessionId, JSONObject autoTerminateEvent);
    }

    public static volatile Context context;
    public static volatile String logUrl;
    public static volatile JSONObject header = new JSONObject();
    public static volatile ILogSessionHook sessionHook;
    public static volatile String sessionId;
    public static volatile long sessionStart;
    public static final AtomicInteger dropped = new AtomicInteger();
    public static final ExecutorService sender = Executors.newSingleThreadExecutor();
    public static final Map<String, String> JSON = Collections.singletonMap("Content-Type", "application/json; charset=utf-8");

    public static void init(Context appContext, String url, JSONObject appHeader) {
        context = appContext;
        logUrl = url;
        header = appHeader;
    }

    public static void setSessionHook(ILogSessionHook hook) {
        sessionHook = hook;
    }

    public static String getServerDeviceId() {
        return id("device_id");
    }

    public static String getInstallId() {
        return id("install_id");
    }

    public static synchronized String id(String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    /** A page coming to the front starts a session when none runs. */
    public static void onActivityResumed(Activity activity) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            sessionStart = System.currentTimeMillis();
            ILogSessionHook hook = sessionHook;
            if (hook != null) {
                hook.onLogSessionStart(sessionStart);
            }
        }
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivityCreated(Activity activity) {
    }

    public static void a(int count) {
        dropped.addAndGet(count);
    }

    public static void a(Context ctx, String category, String tag, String label, long value, long extValue,
                         boolean flag, JSONObject ext) {
        final JSONObject event = new JSONObject();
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
        final String url = logUrl;
        if (url == null) {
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
                    ILogSessionHook hook = sessionHook;
                    if (hook != null && sessionId != null) {
                        hook.onLogSessionBatchEvent(sessionStart, sessionId, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The url with the device id, install id and app id added; urlOnly is whether they go only in
     * the url (and not also in a request body), which here they always do.
     */
    public static String a(String url, boolean urlOnly) {
        if (url == null || context == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("device_id", getServerDeviceId());
        builder.appendQueryParameter("iid", getInstallId());
        String aid = header == null ? "" : header.optString("aid");
        if (!aid.isEmpty()) {
            builder.appendQueryParameter("aid", aid);
        }
        return builder.build().toString();
    }
}
