package apm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mitara.appstore.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.monitor.CollectServer;

/** Monitor events reach the collector, each with the header params and a timestamp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventReporterTest {
    static final String COLLECT = "/monitor/collect/";
    static final String BATCH = "/monitor/collect/batch/";

    CollectServer server;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        ApmConfig.putHeaderParam("aid", "1234");
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    /** The first event of each request sent to exactly path, waiting until count came. */
    List<JSONObject> events(String path, int count) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        long end = System.currentTimeMillis() + StandIns.WAIT;
        while (events.size() < count && System.currentTimeMillis() < end) {
            server.await(path, count, 200);
            events.clear();
            for (CollectServer.Request r : server.received(path)) {
                if (r.path.equals(path)) {
                    JSONObject body = new JSONObject(r.text());
                    assertEquals("1234", body.getJSONObject("header").getString("aid"));
                    events.add(body.getJSONArray("data").getJSONObject(0));
                }
            }
        }
        return events;
    }

    @Test
    public void customAndApiEventsAreSent() throws Exception {
        EventReporter.reportCustomEvent("launch_time", new JSONObject().put("cost", 120));
        EventReporter.reportApiEvent(1000, 1250, "http://127.0.0.1/x", "get", "store", 200, null);

        JSONObject custom = events(COLLECT, 1).get(0);
        assertEquals("launch_time", custom.getString("log_type"));
        assertEquals(120, custom.getJSONObject("data").getInt("cost"));
        assertTrue(custom.getJSONObject("data").has("timestamp"));
        JSONObject api = events(BATCH, 1).get(0);
        assertEquals(250, api.getLong("duration"));
    }

    @Test
    public void anErrorEventWithoutTraceIsDroppedAndAGivenTimestampKept() throws Exception {
        EventReporter.reportErrorEvent("oom", "error", null, null, null);
        EventReporter.reportMetric("page", "home", new JSONObject().put("fps", 58));
        EventReporter.reportErrorEvent("anr", "error", new JSONObject().put("stack", "main"), null,
                new JSONObject().put("timestamp", 42));

        List<JSONObject> sent = events(COLLECT, 2);
        assertEquals(2, sent.size());
        assertEquals("page", sent.get(0).getString("log_type"));
        assertEquals("anr", sent.get(1).getString("event"));
        assertEquals(42, sent.get(1).getJSONObject("extra_log").getLong("timestamp"));
    }
}
