package app.sdk.core.runtime;

import android.content.Context;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the session of this process (its name, pid and start time) that crash reports carry.
 */
public class SessionCollector {
    public static volatile JSONObject session = new JSONObject();

    public final Context context;

    public SessionCollector(Context context) {
        this.context = context;
    }

    public void collect(String processName) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("process_name", processName);
        json.put("pid", Process.myPid());
        json.put("start_time", System.currentTimeMillis());
        session = json;
    }
}
