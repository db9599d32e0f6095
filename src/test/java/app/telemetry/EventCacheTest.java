package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitara.appstore.StandIns;

import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.monitor.CollectServer;

/**
 * Cached usage events are sent, in order, to the app log that the app's start set up, with the
 * device's ids, once flushed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {
    static final String LOG = "/service/2/app_log/";

    static CollectServer server;

    /** The app log takes its address when the app starts, so the host is named before that. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    @Test
    public void flushedEventsAreSentInOrderAndTheOldestPastTheCapIsDropped() throws Exception {
        EventCache cache = EventCache.getInstance();
        for (int i = 0; i < 202; i++) {
            cache.addEvent("umeng", "click", "e" + i, i, 0, false, null);
        }
        assertEquals(201, cache.pendingEvents.size());
        assertEquals("e1", cache.pendingEvents.getFirst().label);
        cache.pendingEvents.subList(0, 199).clear(); // two are enough to see the order
        cache.flushEvents();

        List<CollectServer.Request> sent = server.await(LOG, 2, StandIns.WAIT);
        assertEquals(2, sent.size());
        CollectServer.Request first = sent.get(0);
        assertTrue(first.query.contains("device_id=" + DeviceIdentity.getDeviceId()));
        JSONObject body = new JSONObject(first.text());
        assertEquals("0", body.getJSONObject("header").getString("aid"));
        assertEquals(1, body.getInt("dropped"));
        JSONObject event = body.getJSONArray("event").getJSONObject(0);
        assertEquals("umeng", event.getString("category"));
        assertEquals("e200", event.getString("label"));
        assertEquals("e201", new JSONObject(sent.get(1).text()).getJSONArray("event").getJSONObject(0).getString("label"));
    }
}
