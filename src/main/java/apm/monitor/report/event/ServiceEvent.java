package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service's status with its log value, category and metric, each optional.
 */
public class ServiceEvent extends MonitorEvent {
    public final int status;
    public final JSONObject value;
    public final JSONObject category;
    public final JSONObject metric;
    public final JSONObject extraLog;

    public ServiceEvent(String serviceName, int status, JSONObject value, JSONObject category, JSONObject metric,
                        JSONObject extraLog) {
        super(serviceName);
        this.status = status;
        this.value = value;
        this.category = category;
        this.metric = metric;
        this.extraLog = extraLog;
    }

    @Override
    public void fill(JSONObject json) throws JSONException {
        json.put("service", logType);
        json.put("status", status);
        json.put("value", value);
        json.put("category", category);
        json.put("metric", metric);
        json.put("extra_log", extraLog);
    }
}
