package apm.monitor.report.dispatch;

import apm.monitor.ApmConfig;
import apm.monitor.report.event.MonitorEvent;
import app.network.api.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends monitor events to the monitor's collect address, each with the header params. A send that
 * fails is dropped.
 */
public class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher("https://apm.example/monitor/collect/");

    public final String url;

    public EventDispatcher(String url) {
        this.url = url;
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(MonitorEvent event) {
        try {
            JSONObject body = new JSONObject();
            body.put("header", ApmConfig.getHeaderParams());
            body.put("data", new JSONArray().put(event.toJson()));
            ApmConfig.doPost(ApiUrls.onHost(url), body.toString().getBytes("UTF-8"), ApmConfig.getHeaders());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
