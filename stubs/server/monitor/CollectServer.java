/*
 * Plain stand-in of the collecting servers that the push, crash and monitoring code reports to
 * (crash reports, monitor events, file and log uploads, command results, usage-log events), which
 * can't be had here. It listens on 127.0.0.1 only, keeps every request it gets (gzip bodies
 * unpacked) and answers {"message":"success"}, or the body set for a path with answer() (such as
 * the detail that a push message's callback fetches), or the status set with fail(). The app
 * reaches it when the system property store.api.host names it (see app.network.api.ApiUrls.onHost).
 * It stops by itself after a few minutes. Own code.
 */
package server.monitor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class CollectServer {
    public static final long LIFETIME_SECONDS = 300;

    /** One request as it came: method, path, query and body. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.ISO_8859_1);
        }
    }

    public final HttpServer http;
    public final List<Request> requests = new ArrayList<>();
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    public CollectServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "collect-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "collect-server-stop");
            t.setDaemon(true);
            return t;
        }).schedule(this::stop, LIFETIME_SECONDS, TimeUnit.SECONDS);
    }

    /** scheme, host and port, the value for store.api.host */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Requests to paths starting with prefix are answered with status from now on. */
    public void fail(String prefix, int status) {
        failures.put(prefix, status);
    }

    /** Requests to paths starting with prefix are answered with body (JSON) from now on. */
    public void answer(String prefix, String body) {
        answers.put(prefix, body);
    }

    public void clearFailures() {
        failures.clear();
    }

    public void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        byte[] body = in.readAllBytes();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        for (Map.Entry<String, Integer> f : failures.entrySet()) {
            if (path.startsWith(f.getKey())) {
                status = f.getValue();
            }
        }
        String text = status == 200 ? "{\"message\":\"success\"}" : "{\"message\":\"error\"}";
        for (Map.Entry<String, String> a : answers.entrySet()) {
            if (status == 200 && path.startsWith(a.getKey())) {
                text = a.getValue();
            }
        }
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, answer.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer);
        out.close();
        // kept once answered, so that whoever waits for it may stop the server at once
        synchronized (requests) {
            requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body));
            requests.notifyAll();
        }
    }

    /** The requests so far whose path starts with prefix. */
    public List<Request> received(String prefix) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.startsWith(prefix)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Waits until count requests to paths starting with prefix came, or the time is up. */
    public List<Request> await(String prefix, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (received(prefix).size() < count && System.currentTimeMillis() < end) {
                requests.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        return received(prefix);
    }
}
