package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.util.Md5Utils;

import com.mitara.appstore.StandIns;
import com.ss.android.saveu.plugin.DownloadCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin downloader resumes a file from the bytes it already holds and reports how it went. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAsyncTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final byte[] plugin = new byte[10_000];
    final List<String> ranges = new ArrayList<>();
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        StandIns.device();
        for (int i = 0; i < plugin.length; i++) {
            plugin[i] = (byte) (i * 7);
        }
        // a loopback server that answers Range requests with the rest of the file
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
        server.createContext("/plugin.jar", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (plugin.length - 1) + "/" + plugin.length);
            exchange.sendResponseHeaders(206, plugin.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(plugin, from, plugin.length - from);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static class Outcome implements DownloadCallback {
        File file;
        Integer failure;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            this.file = file;
        }

        @Override
        public void onFailed(int code, String message) {
            failure = code;
        }
    }

    DownloadRequest request(String path, Outcome outcome) throws Exception {
        // the builder's two slots are read crosswise: its file name slot is the request's folder
        return new DownloadRequest.Builder()
                .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .setFileName(folder.getRoot().getPath())
                .setDir("com.example.plugin.jar")
                .setCallback(outcome)
                .addInterceptor(() -> false)
                .build();
    }

    @Test
    public void aDownloadResumesFromTheBytesOnDisk() throws Exception {
        Outcome outcome = new Outcome();
        DownloadRequest request = request("/plugin.jar", outcome);
        File partial = new File(folder.getRoot(), Md5Utils.md5Bytes(request.getUrl().getBytes()) + ".tmp");
        Files.write(partial.toPath(), Arrays.copyOf(plugin, 4096));

        assertEquals(Integer.valueOf(0), new DownloadAsyncTask(StandIns.app()).doInBackground(request));

        assertEquals(Arrays.asList("bytes=4096-"), ranges);
        assertEquals(new File(folder.getRoot(), "com.example.plugin.jar"), outcome.file);
        assertArrayEquals(plugin, Files.readAllBytes(outcome.file.toPath()));
        assertFalse(partial.exists());
    }

    @Test
    public void aFailedDownloadIsReportedAndKeptPending() throws Exception {
        Outcome outcome = new Outcome();
        DownloadRequest request = request("/missing.jar", outcome);
        new DownloadAsyncTask(StandIns.app()).doInBackground(request);
        assertEquals(Integer.valueOf(-1), outcome.failure);
        assertNull(outcome.file);
        assertTrue(DownloadAsyncTask.pendingTasks.contains(request));
    }

    @Test
    public void aServerThatSendsTheWholeFileReplacesThePartOnDisk() throws Exception {
        // a server that ignores Range answers 200 with the whole file
        server.createContext("/whole.jar", exchange -> {
            exchange.sendResponseHeaders(200, plugin.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(plugin);
            }
        });
        Outcome outcome = new Outcome();
        DownloadRequest request = request("/whole.jar", outcome);
        File partial = new File(folder.getRoot(), Md5Utils.md5Bytes(request.getUrl().getBytes()) + ".tmp");
        Files.write(partial.toPath(), Arrays.copyOf(plugin, 4096));

        new DownloadAsyncTask(StandIns.app()).doInBackground(request);

        assertNull(outcome.failure);
        assertArrayEquals(plugin, Files.readAllBytes(outcome.file.toPath()));
    }
}
