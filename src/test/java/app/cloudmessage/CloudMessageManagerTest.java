package app.cloudmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.logging.AlogWriter;
import app.monitor.fileupload.FileUploadManager;

import com.mitara.appstore.StandIns;
import com.mitara.common.core.ui.StoreServerRule;
import com.monitor.cloudmessage.obversable.CloudMessageObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.monitor.CollectServer;

/**
 * A command, given to the manager that the app's start set up, runs its handler, which uploads what
 * it names, and its result reaches the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageManagerTest {
    static final String UPLOAD = "/file_report/upload";
    static final String RESULT = "/cloudmessage/result";

    CollectServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new CollectServer();
        System.setProperty("store.api.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        StoreServerRule.onWifi();
        FileUploadManager.uploadStates.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("store.api.host");
        server.stop();
    }

    JSONObject result() throws Exception {
        List<CollectServer.Request> results = server.await(RESULT, 1, StandIns.WAIT);
        assertEquals(1, results.size());
        return new JSONObject(results.get(0).text());
    }

    @Test
    public void aFileCommandUploadsACopyAndReportsSuccess() throws Exception {
        File file = new File(app.getFilesDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello cloud".getBytes("UTF-8"));
        out.close();

        assertTrue(CloudMessageManager.getInstance().handleCloudMessage(
                "{\"command_id\":\"c1\",\"type\":\"file\",\"body\":{\"file_path\":\"" + file + "\"}}"));

        JSONObject result = result();
        assertEquals("c1", result.getString("command_id"));
        assertEquals("success", result.getString("status"));
        List<CollectServer.Request> uploads = server.await(UPLOAD, 1, StandIns.WAIT);
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).text().contains("filename=\"notes.txt.gz\""));
        // the uploaded copy is deleted, the file itself stays
        assertTrue(file.exists());
    }

    @Test
    public void anAlogCommandUploadsTheLogsOfItsTimeSpan() throws Exception {
        AlogWriter.info("CloudMessageManagerTest", "a line to find");
        long now = System.currentTimeMillis();

        assertTrue(CloudMessageManager.getInstance().handleCloudMessage("{\"command_id\":\"c3\",\"type\":\"alog\","
                + "\"body\":{\"start_time\":" + (now - 60000) + ",\"end_time\":" + now + "}}"));

        assertEquals("success", result().getString("status"));
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        assertTrue(server.await(UPLOAD, 1, StandIns.WAIT).get(0).text().contains("filename=\"" + day + ".alog.gz\""));
    }

    @Test
    public void aSettingsFileThatIsMissingFailsTheCommand() throws Exception {
        assertTrue(CloudMessageManager.getInstance().handleCloudMessage(
                "{\"command_id\":\"c2\",\"type\":\"sp\",\"body\":{\"sp_name\":\"no_such_prefs\"}}"));

        JSONObject result = result();
        assertEquals("failed", result.getString("status"));
        assertEquals("no file to upload", result.getString("err_msg"));
        assertEquals(0, server.received(UPLOAD).size());
    }

    @Test
    public void onlyATypeSomeHandlerOrObserverTakesIsHandled() throws Exception {
        assertFalse(CloudMessageManager.getInstance().handleCloudMessage("{\"type\":\"unknown\"}"));
        assertFalse(CloudMessageManager.getInstance().handleCloudMessage("not json"));

        CloudMessageObserver observer = message -> "custom".equals(message.getType());
        CloudMessageManager.getInstance().observers.add(observer);
        try {
            assertTrue(CloudMessageManager.getInstance().handleCloudMessage("{\"type\":\"custom\"}"));
        } finally {
            CloudMessageManager.getInstance().observers.remove(observer);
        }
    }
}
