// Plain stand-in for the system's usage tracker (mitara.app.tracker.Agent), a host program that
// the app reaches by reflection (com.mitara.common.utils.ReflectTool): it takes the app's events
// and statuses and posts each one to the tracker's collect path on the host that the system
// property store.api.host names; with no host named it drops them. Own code.
package mitara.app.tracker;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Agent {
    public static final Agent INSTANCE = new Agent("/tracker/agent");

    public final String path;
    public final ExecutorService sender = Executors.newSingleThreadExecutor();

    public Agent(String path) {
        this.path = path;
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void onEvent(String name, String params) {
        record("event", name, params);
    }

    public void onEvent(String name) {
        record("event", name, null);
    }

    public void onStatus(String name, String params) {
        record("status", name, params);
    }

    public void onLaunch() {
        record("launch", null, null);
    }

    public void onPause() {
        record("pause", null, null);
    }

    public void onResume() {
        record("resume", null, null);
    }

    public void flush() {
    }

    public synchronized void record(String kind, String name, String params) {
        final JSONObject entry = new JSONObject();
        try {
            entry.put("kind", kind);
            entry.put("name", name);
            entry.put("params", params == null || params.isEmpty() ? null : new JSONObject(params));
            entry.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            return;
        }
        final String host = System.getProperty("store.api.host");
        if (host == null || host.isEmpty()) {
            return;
        }
        sender.execute(() -> {
            try {
                new com.bytedance.apm.net.DefaultHttpServiceImpl().doPost(host + path,
                        entry.toString().getBytes("UTF-8"),
                        java.util.Collections.singletonMap("Content-Type", "application/json"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
