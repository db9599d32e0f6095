package app.crash.data;

import android.app.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own state that a crash report carries: how important the process was to the system
 * (100 in the foreground) and whether the system had asked it to free memory.
 */
public class CrashDataSupplier {

    public JSONObject getCustomData() throws JSONException {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        JSONObject custom = new JSONObject();
        custom.put("importance", state.importance);
        custom.put("foreground", state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        custom.put("trim_memory_level", state.lastTrimLevel);
        return custom;
    }
}
