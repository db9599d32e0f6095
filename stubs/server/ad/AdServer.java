/*
 * Plain stand-in of the ad server, which can't be had here (ad services are not rebuilt). It
 * listens on 127.0.0.1 only and answers the ad requests that the app makes: the splash ad request
 * (POST ad, a JSON ad request naming its ad place) gets, for a splash place (type 1) with an ad
 * place id, one image ad shown for DISPLAY_SECONDS that opens nothing when tapped; its picture
 * (a 1x1 PNG) and its impression and click reports point back at this server, which counts the
 * reports. Any other place gets no ad. The app reaches it when the system property
 * store.api.host names it (the ad client's host setting). It stops by itself after a few
 * minutes. Own code.
 */
package server.ad;

// the store stand-in's answer writer and its 1x1 grey PNG, which is also the picture of every ad
import static storeserver.StoreServer.PNG;
import static storeserver.StoreServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdServer {
    public static final int LIFETIME_SECONDS = 300;
    public static final int DISPLAY_SECONDS = 3;
    public static final int PLACE_SPLASH = 1;

    public final HttpServer http;
    public final ExecutorService workers;
    /** Reports received while the server runs ("impression", "click"), by kind. */
    public final Map<String, Integer> reports = new ConcurrentHashMap<String, Integer>();

    public AdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        workers = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "ad-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
    }

    public static AdServer start() throws IOException {
        final AdServer server = new AdServer();
        server.http.start();
        Thread stopper = new Thread(() -> {
            try {
                Thread.sleep(LIFETIME_SECONDS * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            server.stop();
        }, "ad-server-stop");
        stopper.setDaemon(true);
        stopper.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/ad") && "POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex), StandardCharsets.UTF_8);
                send(ex, 200, "application/json", answer(new JsonParser().parse(body).getAsJsonObject(), host));
            } else if (path.startsWith("/ad/report/")) {
                reports.merge(path.substring("/ad/report/".length()), 1, Integer::sum);
                send(ex, 200, "application/json", "{\"code\":0,\"errinfo\":\"\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ad/creative/")) {
                send(ex, 200, "image/png", PNG);
            } else {
                send(ex, 404, "application/json", "{\"code\":404,\"errinfo\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", ("{\"code\":400,\"errinfo\":\"" + e.getClass().getSimpleName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    // one ad for a splash place that names its id, none for any other place
    public byte[] answer(JsonObject request, String host) {
        JsonObject place = request.has("adplace") ? request.getAsJsonObject("adplace") : new JsonObject();
        String aid = place.has("aid") ? place.get("aid").getAsString() : "";
        String requestId = request.has("request_id") ? request.get("request_id").getAsString() : "";
        JsonObject out = new JsonObject();
        JsonArray ads = new JsonArray();
        if (place.has("type") && place.get("type").getAsInt() == PLACE_SPLASH && !aid.isEmpty()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("aid", aid);
            settings.addProperty("display_time", DISPLAY_SECONDS);
            settings.addProperty("enable_click", 1);
            settings.addProperty("enable_skip", 1);
            JsonObject set = new JsonObject();
            set.addProperty("atype", 1); // an ad to show
            set.add("settings", settings);
            JsonObject media = new JsonObject();
            media.addProperty("creative_style", 1); // an image
            media.addProperty("creative_type", 0); // that opens nothing
            media.addProperty("creative_url", host + "/ad/creative/" + aid + "_"
                    + (place.has("size") ? place.get("size").getAsString() : "") + ".png");
            media.addProperty("title", "Stand-in ad");
            JsonObject creative = new JsonObject();
            creative.addProperty("cid", aid + "-1");
            creative.addProperty("tid", requestId);
            creative.addProperty("mid", aid + "-media");
            creative.addProperty("dsp", "stand-in");
            creative.add("media", media);
            creative.add("impression", single(host + "/ad/report/impression?request_id=" + requestId));
            creative.add("click", single(host + "/ad/report/click?request_id=" + requestId));
            JsonArray creatives = new JsonArray();
            creatives.add(creative);
            JsonObject ad = new JsonObject();
            ad.addProperty("aid", aid);
            ad.addProperty("tid", requestId);
            ad.addProperty("cache_time", 0);
            ad.add("set", set);
            ad.add("creative", creatives);
            ads.add(ad);
        }
        out.addProperty("code", ads.size() > 0 ? 0 : 1);
        out.addProperty("errinfo", ads.size() > 0 ? "" : "no ad for this place");
        out.add("ad", ads);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    static JsonArray single(String s) {
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buf)) != -1 && out.size() < (1 << 20)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

}
