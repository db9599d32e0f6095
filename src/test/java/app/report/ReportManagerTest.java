package app.report;

import static org.junit.Assert.assertEquals;

import com.mitara.appstore.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.monitor.CollectServer;

/** The app's reports reach the system's tracker, which posts them to its collector. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    CollectServer server;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    /** The entries posted to path under the given names, in order, once count of them came. */
    List<JSONObject> posted(String path, int count, String... names) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        long end = System.currentTimeMillis() + StandIns.WAIT;
        while (found.size() < count && System.currentTimeMillis() < end) {
            server.await(path, server.received(path).size() + 1, 100);
            found.clear();
            for (CollectServer.Request r : server.received(path)) {
                JSONObject entry = new JSONObject(r.text());
                for (String name : names) {
                    if (name.equals(entry.optString("name"))) {
                        found.add(entry);
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void eventsGoToTheTrackerWithTheirParams() throws Exception {
        ReportManager reports = ReportManager.getInstance();
        reports.reportSearchKeyword("");
        reports.reportSearchKeyword("chess");
        reports.reportWithParams("0003", ReportManager.buildParams("pkg,com.example.chess", "from", "home"));
        reports.reportPackageType("com.example.chess", 1);

        List<JSONObject> events = posted("/tracker/agent", 2, "0068", "0003");
        assertEquals(2, events.size());
        assertEquals("chess", events.get(0).getJSONObject("params").getString("keyword"));
        JSONObject params = events.get(1).getJSONObject("params");
        assertEquals("com.example.chess", params.getString("pkg"));
        assertEquals("home", params.getString("from"));
        JSONObject agent = posted("/tracker/os", 1, "O000012").get(0);
        assertEquals(1, agent.getJSONObject("params").getInt("type"));
    }
}
