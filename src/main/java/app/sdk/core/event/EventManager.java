package app.sdk.core.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The events that the crash reporting records while the process runs.
 */
public class EventManager {
    public static final EventManager INSTANCE = new EventManager();

    public final List<JSONObject> events = new ArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(JSONObject event) {
        events.add(event);
    }

    /**
     * Whether a sent report's file is recorded as not deleted.
     */
    public synchronized boolean isSent(String filePath) {
        for (JSONObject event : events) {
            if (filePath.equals(event.optString("file"))) {
                return true;
            }
        }
        return false;
    }
}
