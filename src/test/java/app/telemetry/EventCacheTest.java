package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.common.AppContext;

import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.monitor.CollectServer;

/** Cached usage events are sent, in order, to the app log with the device's ids once flushed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCacheTest {
    static final String LOG = "/service/2/app_log/";

    CollectServer server;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // what the app tells about itself: its id 1234, no other value
        AppContext appContext = (AppContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppContext.class}, (proxy, method, args) ->
                        method.getName().equals("getAid") ? (Object) 1234 : method.getReturnType() == int.class ? (Object) 0 : null);
        DeviceIdentity.init(AppLogClient.create(app, true, AppLogConstants.DEFAULT_CONFIG, appContext).build());
    }

    @After
    public void tearDown() {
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

        List<CollectServer.Request> sent = server.await(LOG, 2, 5000);
        assertEquals(2, sent.size());
        CollectServer.Request first = sent.get(0);
        assertTrue(first.query.contains("device_id=" + DeviceIdentity.getDeviceId()));
        JSONObject body = new JSONObject(first.text());
        assertEquals("1234", body.getJSONObject("header").getString("aid"));
        assertEquals(1, body.getInt("dropped"));
        JSONObject event = body.getJSONArray("event").getJSONObject(0);
        assertEquals("umeng", event.getString("category"));
        assertEquals("e200", event.getString("label"));
        assertEquals("e201", new JSONObject(sent.get(1).text()).getJSONArray("event").getJSONObject(0).getString("label"));
    }
}
