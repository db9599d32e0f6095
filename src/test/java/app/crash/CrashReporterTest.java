package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.crash.data.CrashDataSupplier;
import app.sdk.core.util.UploadScene;

import com.bytedance.crash.ICommonParams;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.monitor.CollectServer;

/** A Java crash, caught once crash reporting started as the bootstrap starts it, reaches the collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    static final String CRASH = "/monitor/collect/c/crash";

    CollectServer server;
    Thread.UncaughtExceptionHandler before;
    Application app;
    int flushed;

    static final ICommonParams PARAMS = new ICommonParams() {
        public Map<String, Object> getCommonParams() {
            return Collections.<String, Object>singletonMap("aid", "1234");
        }

        public String getDeviceId() {
            return "did-1";
        }

        public String getSessionId() {
            return "s-1";
        }

        public long getUserId() {
            return 0;
        }

        public List<String> getPatchInfo() {
            return null;
        }

        public Map<String, Integer> getPluginInfo() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        before = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        CrashReporter.init(app, PARAMS, false, false, false);
        CrashReporter.setAlogConfig(app.getFilesDir().getPath(), () -> flushed++, new CrashDataSupplier());
        CrashReporter.start();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        CrashReporter.catcher = null;
        System.clearProperty("store.api.host");
        server.stop();
    }

    void crash(String message) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException(message));
    }

    int saved() {
        File[] files = UploadScene.getDir(app).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void aCrashIsReportedWithItsTraceAndTheAppsHeader() throws Exception {
        crash("disk full");

        List<CollectServer.Request> sent = server.await(CRASH, 1, 5000);
        assertEquals(1, sent.size());
        assertEquals("aid=1234", sent.get(0).query);
        JSONObject report = new JSONObject(sent.get(0).text());
        assertTrue(report.getString("data").contains("IllegalStateException: disk full"));
        assertEquals("did-1", report.getJSONObject("header").getString("device_id"));
        assertEquals("s-1", report.getJSONObject("header").getString("session_id"));
        assertTrue(report.getJSONObject("custom").has("foreground"));
        assertEquals(1, flushed);
        assertEquals(0, saved());
    }

    @Test
    public void aReportThatCouldNotBeSentIsSentLaterWithinTheLimit() throws Exception {
        server.fail(CRASH, 500);
        crash("first");
        crash("second");
        server.await(CRASH, 2, 5000);
        assertEquals(2, saved());

        server.clearFailures();
        CrashReporter.getConfig().setLimit(1);
        CrashReporter.checkPendingReports();
        assertEquals(3, server.await(CRASH, 3, 5000).size());
        assertEquals(1, saved());
        assertTrue(server.received(CRASH).get(2).text().contains("first"));

        CrashReporter.getConfig().setLimit(200);
        CrashReporter.checkPendingReports();
        assertEquals(0, saved());
        assertTrue(server.await(CRASH, 4, 5000).get(3).text().contains("second"));
    }
}
