package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One monitor event: its log type and the fields it reports.
 */
public abstract class MonitorEvent {
    public final String logType;

    public MonitorEvent(String logType) {
        this.logType = logType;
    }

    /**
     * The fields of this event besides log_type; absent values are left out.
     */
    public abstract void fill(JSONObject json) throws JSONException;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("log_type", logType);
        fill(json);
        return json;
    }
}
