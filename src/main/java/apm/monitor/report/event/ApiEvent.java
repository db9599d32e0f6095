package apm.monitor.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network request: its span (ms), url, kind, service and status.
 */
public class ApiEvent extends MonitorEvent {
    public final long startTime;
    public final long endTime;
    public final String url;
    public final String apiType;
    public final String service;
    public final int status;
    public final JSONObject extraLog;

    public ApiEvent(String logType, long startTime, long endTime, String url, String apiType, String service,
                    int status, JSONObject extraLog) {
        super(logType);
        this.startTime = startTime;
        this.endTime = endTime;
        this.url = url;
        this.apiType = apiType;
        this.service = service;
        this.status = status;
        this.extraLog = extraLog;
    }

    @Override
    public void fill(JSONObject json) throws JSONException {
        json.put("start_time", startTime);
        json.put("duration", endTime - startTime);
        json.put("uri", url);
        json.put("api_type", apiType);
        json.put("service", service);
        json.put("status", status);
        json.put("extra_log", extraLog);
    }
}
