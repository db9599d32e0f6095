package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event with a trace, such as an error or a page load, and its metric.
 */
public class ErrorEvent extends MonitorEvent {
    public final String event;
    public final JSONObject trace;
    public final JSONObject metric;
    public final JSONObject extraLog;

    public ErrorEvent(String event, String logType, JSONObject trace, JSONObject metric, JSONObject extraLog) {
        super(logType);
        this.event = event;
        this.trace = trace;
        this.metric = metric;
        this.extraLog = extraLog;
    }

    @Override
    public void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("trace", trace);
        json.put("metric", metric);
        json.put("extra_log", extraLog);
    }
}
