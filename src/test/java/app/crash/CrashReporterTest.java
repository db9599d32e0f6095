package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.logging.AlogWriter;
import app.sdk.core.util.UploadScene;
import app.telemetry.DeviceIdentity;

import com.mitara.appstore.StandIns;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.monitor.CollectServer;

/** A Java crash, caught once the app's start has started crash reporting, reaches the collector. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    static final String CRASH = "/monitor/collect/c/crash";

    CollectServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the start hands the rest of crash reporting's setup to a background task, whose last step sets the limit
        StandIns.await(() -> CrashReporter.getConfig().limit == 200);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.catcher.previous);
        CrashReporter.catcher = null;
        CrashReporter.getConfig().setLimit(Integer.MAX_VALUE);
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
        AlogWriter.info("CrashReporterTest", "the last line before the crash");
        crash("disk full");

        List<CollectServer.Request> sent = server.await(CRASH, 1, StandIns.WAIT);
        assertEquals(1, sent.size());
        assertEquals("aid=0", sent.get(0).query);
        JSONObject report = new JSONObject(sent.get(0).text());
        assertTrue(report.getString("data").contains("IllegalStateException: disk full"));
        assertEquals(DeviceIdentity.getDeviceId(), report.getJSONObject("header").getString("device_id"));
        assertEquals("7.11.0", report.getJSONObject("header").getString("app_version"));
        assertTrue(report.getJSONObject("custom").has("foreground"));
        assertEquals(0, saved());
        // the crash wrote the buffered log lines out
        List<String> logs = AlogWriter.getLogFiles(System.currentTimeMillis(), System.currentTimeMillis());
        assertTrue(new String(Files.readAllBytes(new File(logs.get(0)).toPath()), "UTF-8")
                .contains("the last line before the crash"));
    }
    @Test
    public void aReportThatCouldNotBeSentIsSentLaterWithinTheLimit() throws Exception {
        server.fail(CRASH, 500);
        crash("first");
        crash("second");
        server.await(CRASH, 2, StandIns.WAIT);
        assertEquals(2, saved());

        server.clearFailures();
        CrashReporter.getConfig().setLimit(1);
        CrashReporter.checkPendingReports();
        assertEquals(3, server.await(CRASH, 3, StandIns.WAIT).size());
        assertEquals(1, saved());
        assertTrue(server.received(CRASH).get(2).text().contains("first"));

        CrashReporter.getConfig().setLimit(200);
        CrashReporter.checkPendingReports();
        assertEquals(0, saved());
        assertTrue(server.await(CRASH, 4, StandIns.WAIT).get(3).text().contains("second"));
    }
}
