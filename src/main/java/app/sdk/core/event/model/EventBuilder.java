package app.sdk.core.event.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    /**
     * The event of a crash report that was sent but whose saved file could not be deleted, so the
     * next pass over the saved reports deletes it instead of sending it again.
     */
    public static JSONObject create(String filePath) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", "crash_file_not_deleted");
            event.put("file", filePath);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // keys are constant
        }
        return event;
    }
}
