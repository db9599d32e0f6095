package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measured values of one service.
 */
public class MetricEvent extends MonitorEvent {
    public final String service;
    public final JSONObject metric;
    public final JSONObject extraLog;

    public MetricEvent(String name, String service, JSONObject metric, JSONObject extraLog) {
        super(name);
        this.service = service;
        this.metric = metric;
        this.extraLog = extraLog;
    }

    @Override
    public void fill(JSONObject json) throws JSONException {
        json.put("service", service);
        json.put("metric", metric);
        json.put("extra_log", extraLog);
    }
}
