package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named event of the app's own with its data; immediate ones are not held back for a batch.
 */
public class CustomEvent extends MonitorEvent {
    public final JSONObject data;
    public final boolean immediate;

    public CustomEvent(String event, JSONObject data, boolean immediate) {
        super(event);
        this.data = data;
        this.immediate = immediate;
    }

    @Override
    public void fill(JSONObject json) throws JSONException {
        json.put("data", data);
        json.put("immediate", immediate);
    }
}
