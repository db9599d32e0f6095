// Stand-in for the store's servers, which can't be had: one small HTTP server on 127.0.0.1 for the
// API paths that the app calls. It serves the apps, categories, topics, hot words, banners and
// upcoming games of a catalog file (stubs/storeserver/catalog.json) and computes each answer from
// the request: filter by category, topic, keyword, developer or package; sort by downloads, date
// or match; page by page/size. It keeps the comments and feedback posted, the downloads reported,
// the gift packs handed out and each user's (Ticket header) collected, bought and booked apps
// while it runs, gives apps the labels, screenshots, video and gift packs that the
// catalog names, and serves for every download URL that it hands out a small APK whose binary
// manifest names that package and version, so that the package manager can read it. A comment's
// author is the user to whom the account stand-in (field accounts, server.account.AccountServer)
// issued the request's ticket; with one, a my-apps or collections report under a ticket that it
// did not issue is refused (1000004). The app reaches it when the
// system property store.api.host names it (see app.network.api.ApiUrls.onHost).
//
// Start: mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt &&
//        java -cp "target/classes:$(cat target/cp.txt)" storeserver.StoreServer 8080
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.account.AccountServer;

public final class StoreServer {
    public static final String DEFAULT_CATALOG = "stubs/storeserver/catalog.json";
    public static final int MAX_BODY = 1 << 20;

    public final JsonObject catalog;
    public final List<JsonObject> apps = new ArrayList<JsonObject>();
    public final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();
    public final Map<String, JsonArray> comments = new ConcurrentHashMap<String, JsonArray>();
    public final Map<String, String[]> faults = new ConcurrentHashMap<String, String[]>();
    /** The feedback reports posted while the server runs, as they were sent. */
    public final List<String> feedback = java.util.Collections.synchronizedList(new ArrayList<String>());
    /** The installed-apps uploads taken while the server runs, each its list of apps. */
    public final List<JsonArray> installedUploads = java.util.Collections.synchronizedList(new ArrayList<JsonArray>());
    /** Gift codes handed out while the server runs, by gift id. */
    public final Map<String, String> claimedGifts = new ConcurrentHashMap<String, String>();
    /** By user (the Ticket header): the packages collected, the packages bought and the games booked. */
    public final Map<String, Set<String>> collected = new ConcurrentHashMap<String, Set<String>>();
    public final Map<String, Set<String>> bought = new ConcurrentHashMap<String, Set<String>>();
    public final Map<String, Set<String>> booked = new ConcurrentHashMap<String, Set<String>>();
    /** The account stand-in whose tickets name the users who comment (none: no one is signed in). */
    public volatile AccountServer accounts;
    public final byte[] apk;
    public final HttpServer http;
    public final ExecutorService executor;
    public volatile long lastRequest = System.currentTimeMillis();

    public StoreServer(int port, File catalogFile, final long idleStopMillis) throws IOException {
        catalog = new JsonParser().parse(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : catalog.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            apps.add(app);
            downloads.put(str(app, "package"), app.get("downloads").getAsInt());
            comments.put(str(app, "package"), app.has("comments") ? app.getAsJsonArray("comments") : new JsonArray());
        }
        apk = buildApk();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        if (idleStopMillis > 0) {
            Thread watch = new Thread(() -> {
                while (System.currentTimeMillis() - lastRequest < idleStopMillis) {
                    try {
                        Thread.sleep(Math.min(idleStopMillis, 1000));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                stop();
            }, "store-server-idle");
            watch.setDaemon(true);
            watch.start();
        }
    }

    // a server on a free port that stops after idleStopMillis without a request
    public static StoreServer startOnFreePort(long idleStopMillis) throws IOException {
        return new StoreServer(0, new File(DEFAULT_CATALOG), idleStopMillis);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : DEFAULT_CATALOG);
        StoreServer server = new StoreServer(port, file, 0);
        System.out.println("store server on " + server.baseUrl() + " (run the app with -Dstore.api.host="
                + server.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Answers requests whose path starts with pathPrefix with this HTTP status and body instead of
     * the computed answer, until clearFaults.
     */
    public void fault(String pathPrefix, int status, String body) {
        faults.put(pathPrefix, new String[]{String.valueOf(status), body});
    }

    public void clearFaults() {
        faults.clear();
    }

    public int downloadsOf(String pkg) {
        Integer n = downloads.get(pkg);
        return n == null ? 0 : n;
    }

    // ---------------------------------------------------------------- requests

    public void handle(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getRawPath();
            for (Map.Entry<String, String[]> f : faults.entrySet()) {
                if (path.startsWith(f.getKey())) {
                    send(ex, Integer.parseInt(f.getValue()[0]), "application/json", f.getValue()[1].getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Request req = new Request(ex);
            if (path.startsWith("/apk/")) {
                // /apk/<package>.apk?version_code=N: an APK whose manifest names that package and version
                String pkg = path.substring("/apk/".length()).replaceAll("\\.apk/?$", "");
                send(ex, 200, "application/vnd.android.package-archive",
                        pkg.isEmpty() ? apk : buildApk(pkg, req.getInt("version_code", 1)));
                return;
            }
            if (path.startsWith("/icon/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if (path.endsWith("/privacy_policy.html")) {
                // the catalog's privacy policy as a plain page
                JsonObject policy = catalog.getAsJsonObject("privacy_policy");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + str(policy, "title")
                        + "</title></head><body><h1>" + str(policy, "title") + "</h1><p>" + str(policy, "text")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer = route(req);
            if (answer == null) {
                send(ex, 404, "application/json", "{\"errno\":1003}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's path, query and body parameters, and its host as the client named it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final String body;
        public final String host;
        public final String ticket;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            ticket = URLDecoder.decode(String.valueOf(ex.getRequestHeaders().getFirst("Ticket")), "UTF-8");
            path = ex.getRequestURI().getRawPath();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = readBody(ex.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JsonObject o = new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (body.contains("=") && !body.startsWith("[")) {
                parseForm(body, params);
            }
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        // the games side: a /game/ path, or source 2 (4 from the game store's search)
        public boolean games() {
            String source = get("source", "1");
            return path.startsWith("/game/") || "2".equals(source) || "4".equals(source);
        }

        static byte[] readBody(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (out.size() + n > MAX_BODY) {
                    throw new IOException("request body too large");
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        static void parseForm(String form, Map<String, String> into) throws IOException {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    // ---------------------------------------------------------------- routes

    public static final Pattern TAIL = Pattern.compile(".*/([^/]+)/?$");

    public JsonElement route(Request r) {
        String p = r.path;
        String tail = tail(p);
        // recommend: the home page's cards and the first-run recommendations
        if (p.endsWith("/recommend/list")) {
            return recommendCards(r);
        }
        if (p.endsWith("/recommend/GetFirstRecmd") || p.endsWith("/firstRecommend/list")) {
            return firstRecommend(r);
        }
        // topics
        if (p.matches(".*/topic/apps/[^/]+/?")) {
            return topicApps(r, tail);
        }
        if (p.endsWith("/topic/history")) {
            return topicHistory(r);
        }
        // rankings and categories
        if (p.endsWith("/app/topList")) {
            // type "week" ranks the newest, "download" (or none) the most downloaded, a category id that category's
            String type = r.get("type", "download");
            String cid = findCategory(type) != null ? type : null;
            return page(r, sorted(filter(r.games(), cid), "week".equals(type) ? byDate() : byDownloads()), null);
        }
        if (p.endsWith("/category/list")) {
            return categories(r);
        }
        if (p.matches(".*/category/apps/122/?")) {
            // the app manager's system apps: the apps that a phone comes with (the catalog's "preload")
            return page(r, preloaded(), null);
        }
        if (p.matches(".*/category/apps/[^/]+/?")) {
            return categoryApps(r, tail);
        }
        if (p.endsWith("/category/apps")) {
            return categoryApps(r, r.get("cid", ""));
        }
        if (p.endsWith("/category/sechome")) {
            return categoryPages(r, r.get("cid", ""));
        }
        if (p.endsWith("/page/apps") || p.endsWith("/page/GroupApps")) {
            r.params.put("page", r.get("page_id", r.get("page", "1")));
            // a group's apps (the app manager's groups are categories), else all of the side's
            JsonObject group = findCategory(r.get("group_id", ""));
            return page(r, sorted(group != null ? filter(isGame(group), r.get("group_id", "")) : filter(r.games(), null), byDate()), null);
        }
        // search
        if (p.endsWith("/search/psearch") || p.matches(".*/search/keyword/?")) {
            return search(r);
        }
        if (p.endsWith("/search/SearchSupposeApps")) {
            return suggestions(r);
        }
        if (p.endsWith("/search/SearchRecommendApps")) {
            return hotWords(r);
        }
        if (p.endsWith("/search/SuggestWords")) {
            JsonArray body = new JsonArray();
            for (JsonObject app : top(sorted(filter(r.games(), null), byDownloads()), 10)) {
                body.add(appJson(app, r));
            }
            return ok(body, false);
        }
        // app pages
        if (p.endsWith("/app/info") || p.endsWith("/app/pinfo")) {
            return appInfo(r, r.get("package", ""));
        }
        if (p.endsWith("/app/infos")) {
            return appsByPackages(r, false);
        }
        if (p.endsWith("/update/apps")) {
            return appsByPackages(r, true);
        }
        if (p.endsWith("/dev/apps")) {
            // the developer's apps, and the developer: named by its apps, with a banner
            List<JsonObject> list = sorted(byDeveloper(r.get("dever_id", "")), byDownloads());
            JsonObject extra = new JsonObject();
            if (!list.isEmpty()) {
                JsonObject dev = new JsonObject();
                dev.addProperty("dever_id", r.get("dever_id", ""));
                dev.addProperty("dev_name", str(list.get(0), "developer"));
                dev.addProperty("dev_info", list.size() + " apps in the store");
                dev.addProperty("dev_banner", r.host + "/icon/dev_" + r.get("dever_id", "") + ".png");
                extra.add("developer", dev);
            }
            return page(r, list, extra);
        }
        if (p.matches(".*/pkg/comments/[^/]+/?")) {
            // apps that the people who like this one also like: its category, by downloads
            JsonObject app = find(tail);
            List<JsonObject> list = new ArrayList<JsonObject>();
            if (app != null) {
                for (JsonObject other : filter(isGame(app), str(app, "cid"))) {
                    if (other != app) {
                        list.add(other);
                    }
                }
            }
            return page(r, sorted(list, byDownloads()), null);
        }
        // the permissions an app asks for
        if (p.matches(".*/app/perm/[^/]+/?")) {
            JsonObject app = find(tail);
            if (app == null) {
                return error(1006002, "no such package");
            }
            JsonObject body = new JsonObject();
            body.add("permission", app.has("permissions") ? app.getAsJsonArray("permissions") : new JsonArray());
            return ok(body, false);
        }
        // comments
        if (p.matches(".*/app/comments/[^/]+/?")) {
            return commentList(r, tail);
        }
        if (p.endsWith("/app/comment") && "POST".equals(r.method)) {
            return addComment(r);
        }
        if (p.matches(".*/app/comment/[^/]+/?") && comments.containsKey(tail)) {
            // a package: the comment that the request's user posted on it, if any
            AccountServer.User user = user(r);
            JsonObject body = new JsonObject();
            for (JsonElement e : comments.get(tail)) {
                if (user != null && String.valueOf(user.uid).equals(str(e.getAsJsonObject(), "uid"))) {
                    body.add("comment", e);
                }
            }
            return ok(body, false);
        }
        if (p.matches(".*/app/comment/[^/]+/?")) {
            JsonObject comment = findComment(tail);
            if (comment == null) {
                return error(1008005, "no such comment");
            }
            JsonObject body = new JsonObject();
            body.add("comment", comment);
            return ok(body, false);
        }
        // download links, statistics and reports
        if (p.matches(".*/(download|share)/app/[^/]+/?")) {
            JsonObject app = find(tail);
            if (app == null) {
                return error(1006002, "no such package");
            }
            JsonObject body = new JsonObject();
            body.addProperty("download_url", downloadUrl(app, r));
            body.addProperty("share_url", downloadUrl(app, r));
            return ok(body, false);
        }
        if (p.endsWith("/stat/download/apps")) {
            return countDownload(r);
        }
        if (p.endsWith("/stat/install/apps")) {
            // the device's installed apps ({"apps":[{package, ...}]}, none without a body): kept, and how many came
            JsonArray list = r.body.startsWith("{") ? new JsonParser().parse(r.body).getAsJsonObject().getAsJsonArray("apps") : new JsonArray();
            installedUploads.add(list);
            JsonObject body = new JsonObject();
            body.addProperty("apps", list.size());
            return ok(body, false);
        }
        if (p.endsWith("/shorturl")) {
            JsonObject body = new JsonObject();
            body.addProperty("short_url", r.host + "/s/" + Integer.toHexString(r.get("download_url", "").hashCode()));
            return ok(body, false);
        }
        // cloud settings
        if (p.startsWith("/config/")) {
            return config(r);
        }
        // game gifts, subscriptions and the app manager's lists
        if (p.endsWith("/gift/list")) {
            return giftGames(r);
        }
        if (p.endsWith("/gift/mygifts")) {
            return myGifts(r);
        }
        if (p.endsWith("/gift/receive")) {
            return receiveGift(r);
        }
        if (p.endsWith("/GameSubcribe/List")) {
            JsonObject body = new JsonObject();
            JsonObject hot = new JsonObject();
            hot.addProperty("name", "Hot games");
            JsonArray list = new JsonArray();
            for (JsonObject app : top(sorted(filter(true, null), byDownloads()), 8)) {
                list.add(appJson(app, r));
            }
            hot.add("apps", list);
            body.add("hot_games", hot);
            // the upcoming games: the first with a video on top, all of them by release date
            List<JsonObject> upcoming = new ArrayList<JsonObject>();
            for (JsonElement e : catalog.getAsJsonArray("upcoming_games")) {
                upcoming.add(e.getAsJsonObject());
            }
            Collections.sort(upcoming, (a, b) -> str(a, "online_time").compareTo(str(b, "online_time")));
            JsonArray top = new JsonArray();
            JsonArray coming = new JsonArray();
            for (JsonObject game : upcoming) {
                if (top.size() == 0 && game.has("video")) {
                    top.add(subGame(game, r, false));
                }
                coming.add(subGame(game, r, false));
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", "Coming soon");
            group.add("apps", coming);
            body.add("top_apps", top);
            body.add("group_apps", group);
            return ok(body, false);
        }
        if (p.endsWith("/GameSubcribe/Info")) {
            for (JsonElement e : catalog.getAsJsonArray("upcoming_games")) {
                if (str(e.getAsJsonObject(), "id").equals(r.get("id", ""))) {
                    return ok(subGame(e.getAsJsonObject(), r, true), false);
                }
            }
            return error(1006002, "no such game");
        }
        // the app manager's lists of the user whose Ticket the request carries: the packages that
        // my/collect and my/app report (status 1 adds one, another status takes it out) and the
        // games that GameSubcribe/subcribe books (status 1) or unbooks; with an account stand-in, a
        // report under a ticket that it did not issue (or has ended) is refused as a stale sign-in
        if (p.matches(".*/my/(collect|app)/?") && r.body.startsWith("[")) {
            if (accounts != null && user(r) == null) {
                return error(1000004, "no such user");
            }
            Set<String> set = of(p.matches(".*/my/collect/?") ? collected : bought, r);
            for (JsonElement e : new JsonParser().parse(r.body).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("status").getAsInt() == 1) {
                    set.add(str(o, "package"));
                } else {
                    set.remove(str(o, "package"));
                }
            }
            return ok(new JsonObject(), false);
        }
        if (p.matches(".*/my/(collect|bought)/apps/?")) {
            JsonArray list = new JsonArray();
            for (String pkg : of(p.contains("/collect/") ? collected : bought, r)) {
                JsonObject app = find(pkg);
                if (app != null) {
                    list.add(appJson(app, r));
                }
            }
            JsonObject body = new JsonObject();
            body.add("apps", list);
            return ok(body, false);
        }
        if (p.endsWith("/GameSubcribe/subcribe")) {
            if ("1".equals(r.get("status", ""))) {
                of(booked, r).add(r.get("id", ""));
            } else {
                of(booked, r).remove(r.get("id", ""));
            }
            return ok(new JsonObject(), false);
        }
        if (p.endsWith("/GameSubcribe/MySub")) {
            // the user's booked games among the upcoming ones
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("upcoming_games")) {
                if (of(booked, r).contains(str(e.getAsJsonObject(), "id"))) {
                    list.add(booking(e.getAsJsonObject(), r));
                }
            }
            JsonObject body = new JsonObject();
            body.add("apps", list);
            return ok(body, false);
        }
        if (p.endsWith("/AppManager/gamebooking")) {
            // the upcoming games, open to booking, by category
            JsonArray groups = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement g : catalog.getAsJsonArray("upcoming_games")) {
                    if (str(g.getAsJsonObject(), "cid").equals(str(c, "id"))) {
                        list.add(booking(g.getAsJsonObject(), r));
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("name", str(c, "name"));
                group.add("apps", list);
                groups.add(group);
            }
            return ok(groups, false);
        }
        if (p.endsWith("/app/GetCountForMyapp")) {
            JsonObject body = new JsonObject();
            body.addProperty("app_num", of(bought, r).size());
            body.addProperty("gamesub_num", of(booked, r).size());
            return ok(body, false);
        }
        if (p.matches(".*/AppManager/(Updatable|recommend|wish)/?")) {
            // the app manager's recommended groups: each category of the request's side, its apps by downloads
            JsonArray groups = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (isGame(c) == r.games()) {
                    JsonArray list = new JsonArray();
                    for (JsonObject app : top(sorted(filter(isGame(c), str(c, "id")), byDownloads()), 9)) {
                        list.add(appJson(app, r));
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("group_id", str(c, "id"));
                    group.addProperty("template", "10");
                    group.addProperty("rows", 1);
                    group.addProperty("name", str(c, "name"));
                    group.addProperty("info_type", "app");
                    group.add("apps", list);
                    groups.add(group);
                }
            }
            return ok(groups, false);
        }
        if (p.endsWith("/feedback/add")) {
            feedback.add(r.body);
            return ok(new JsonObject(), false);
        }
        if (p.endsWith("/ota/pre-install")) {
            // the apps that a phone comes with, which the catalog marks "preload"
            JsonArray packages = new JsonArray();
            for (JsonObject app : preloaded()) {
                packages.add(str(app, "package"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", packages);
            return answer;
        }
        if (p.endsWith("/install/urls")) {
            // a restore posts the package names it wants back: their apps, with download URLs
            JsonArray out = new JsonArray();
            if (r.body.startsWith("[")) {
                for (JsonElement e : new JsonParser().parse(r.body).getAsJsonArray()) {
                    JsonObject app = find(e.getAsString());
                    if (app != null) {
                        out.add(appJson(app, r));
                    }
                }
            }
            return ok(out, false);
        }
        if (p.endsWith("/autoupdate/app")) {
            // a system app asks for a version of itself newer than appver: the catalog's, or 404
            JsonObject app = find(r.get("name", ""));
            JsonObject answer = new JsonObject();
            boolean newer = app != null && app.get("version_code").getAsInt() > r.getInt("appver", 0);
            answer.addProperty("code", newer ? 0 : 404);
            if (newer) {
                answer.addProperty("url", downloadUrl(app, r));
                answer.addProperty("update_model", app.has("update_model") ? app.get("update_model").getAsInt() : 1);
                answer.addProperty("size", apk.length);
                answer.addProperty("version_name", str(app, "version"));
                answer.addProperty("version_code", app.get("version_code").getAsInt());
                answer.addProperty("log", str(app, "new_features"));
            }
            return answer;
        }
        if (p.matches(".*/(app/like|like/cancel|search/keywordlog|app/getapkdiff"
                + "|app/check/thirdpackage|GameSubcribe/.*|Report/ReportLog|my/.*)/?")) {
            return ok(new JsonObject(), false);
        }
        return null;
    }

    // ---------------------------------------------------------------- answers

    public JsonObject recommendCards(Request r) {
        List<JsonObject> list = sorted(filter(r.games(), null), byDate());
        int pageNo = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, r.getInt("size", 10));
        JsonArray cards = new JsonArray();
        int from = (pageNo - 1) * size;
        // the side's banners lead the feed as one banner card (Tangram's carousel, type 10)
        JsonArray banners = banners(r);
        int lead = banners.size() > 0 ? 1 : 0;
        for (int i = from; i < Math.min(lead + list.size(), from + size); i++) {
            JsonObject card = new JsonObject();
            card.addProperty("location", i - from + 1);
            card.addProperty("type", i < lead ? 10 : 1);
            card.addProperty("show_count", i < lead ? banners.size() : 1);
            JsonArray items = new JsonArray();
            if (i < lead) {
                JsonObject style = new JsonObject();
                style.addProperty("aspectRatio", 3);
                card.add("style", style);
                card.add("items", banners);
                cards.add(card);
                continue;
            }
            JsonObject item = appJson(list.get(i - lead), r);
            item.addProperty("type", 2); // the feed's cell type of an app row
            items.add(item);
            card.add("items", items);
            cards.add(card);
        }
        return ok(cards, from + size < lead + list.size());
    }

    // the catalog's banners of one side as the feed's banner cells (type 3), each opening a topic
    // page (appType 2): a topic by its id, or a page by its page id
    public JsonArray banners(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (isGame(b) == r.games()) {
                JsonObject cell = new JsonObject();
                cell.addProperty("type", 3);
                cell.addProperty("appType", "2");
                cell.addProperty("topic_id", str(b, "topic_id"));
                cell.addProperty("page_id", str(b, "page_id"));
                cell.addProperty("name", str(b, "name"));
                cell.addProperty("icon", r.host + "/icon/" + str(b, "icon"));
                JsonObject style = new JsonObject();
                style.addProperty("aspectratio", 3); // a banner three times as wide as high
                cell.add("style", style);
                out.add(cell);
            }
        }
        return out;
    }

    // an upcoming game as the game sub-pages read it; with full, also its brief, screenshots and gifts
    public JsonObject subGame(JsonObject game, Request r, boolean full) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "online_time", "child_cid"}) {
            o.addProperty(key, str(game, key));
        }
        o.addProperty("parent_cid", str(game, "cid"));
        o.addProperty("category", str(findCategory(str(game, "cid")), "name"));
        o.addProperty("logo", r.host + "/icon/sub_" + str(game, "id") + ".png");
        o.addProperty("banner", r.host + "/icon/sub_banner_" + str(game, "id") + ".png");
        o.addProperty("status", 0);
        if (game.has("video")) {
            JsonObject v = game.getAsJsonObject("video");
            JsonObject video = new JsonObject();
            video.addProperty("direct", str(v, "direct"));
            video.addProperty("img", r.host + "/icon/" + str(v, "img"));
            video.addProperty("url", r.host + str(v, "url"));
            o.add("video", video);
        }
        if (full) {
            o.addProperty("brief", str(game, "brief"));
            o.add("screen", screenshots(game, r));
            JsonArray gifts = new JsonArray();
            if (game.has("gifts")) {
                for (JsonElement e : game.getAsJsonArray("gifts")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("pic", r.host + "/icon/gift_" + str(game, "id") + ".png");
                    gifts.add(g);
                }
            }
            o.add("gifts", gifts);
        }
        return o;
    }

    public JsonObject firstRecommend(Request r) {
        JsonArray body = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("image", r.host + "/icon/" + str(topic, "head_banner"));
            entry.addProperty("bio", str(topic, "brief"));
            JsonArray list = new JsonArray();
            for (JsonObject app : topicMembers(topic)) {
                JsonObject json = appJson(app, r);
                json.addProperty("default_check", 1);
                list.add(json);
            }
            entry.add("apps", list);
            body.add(entry);
        }
        return ok(body, false);
    }

    public JsonObject topicApps(Request r, String id) {
        JsonObject topic = null;
        for (JsonElement e : catalog.getAsJsonArray("topics")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                topic = e.getAsJsonObject();
            }
        }
        if (topic == null) {
            return error(1004001, "no such topic");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", str(topic, "id"));
        info.addProperty("type", str(topic, "type"));
        info.addProperty("name", str(topic, "name"));
        info.addProperty("brief", str(topic, "brief"));
        info.addProperty("head_banner", r.host + "/icon/" + str(topic, "head_banner"));
        info.addProperty("history_banner", r.host + "/icon/" + str(topic, "head_banner"));
        JsonObject extra = new JsonObject();
        extra.add("topic", info);
        return page(r, topicMembers(topic), extra);
    }

    public JsonObject topicHistory(Request r) {
        JsonArray topics = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (isGame(topic) != r.games()) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", str(topic, "id"));
            t.addProperty("topic_id", str(topic, "id"));
            t.addProperty("name", str(topic, "name"));
            t.addProperty("type", str(topic, "type"));
            t.addProperty("icon", r.host + "/icon/" + str(topic, "head_banner"));
            topics.add(t);
        }
        JsonObject body = new JsonObject();
        body.add("topics", topics);
        return ok(body, false);
    }

    // the top categories, parent_id "0" for an app category and "1" for a game category, each with
    // its number of children; the game store lists only the game categories
    public JsonObject categories(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (r.games() && !isGame(c)) {
                continue;
            }
            JsonObject parent = new JsonObject();
            parent.addProperty("id", str(c, "id"));
            parent.addProperty("name", str(c, "name"));
            parent.addProperty("icon", r.host + "/icon/" + str(c, "icon"));
            parent.addProperty("parent_id", isGame(c) ? "1" : "0");
            parent.addProperty("child_id", c.getAsJsonArray("children").size());
            list.add(parent);
        }
        JsonObject body = new JsonObject();
        body.add("categorys", list);
        return ok(body, false);
    }

    // type=rank sorts by downloads, anything else newest first; a top category takes its children's apps
    public JsonObject categoryApps(Request r, String cid) {
        JsonObject category = findCategory(cid);
        if (category == null) {
            return error(1002001, "no such category");
        }
        List<JsonObject> list = filter(isGame(category), cid);
        sorted(list, "rank".equals(r.get("type", "")) ? byDownloads() : byDate());
        JsonObject extra = new JsonObject();
        JsonArray second = new JsonArray();
        if (category.has("children")) {
            for (JsonElement ce : category.getAsJsonArray("children")) {
                second.add(ce);
            }
        }
        extra.add("second_categorys", second);
        return page(r, list, extra);
    }

    // a top category's children (a child category: only itself), each as {category, apps}, the apps
    // by downloads
    public JsonObject categoryPages(Request r, String cid) {
        JsonObject category = findCategory(cid);
        if (category == null) {
            return error(1002001, "no such category");
        }
        JsonArray pages = new JsonArray();
        for (JsonElement ce : category.getAsJsonArray("children")) {
            JsonObject child = ce.getAsJsonObject();
            if (!cid.equals(str(category, "id")) && !cid.equals(str(child, "id"))) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject app : sorted(filter(isGame(category), str(child, "id")), byDownloads())) {
                list.add(appJson(app, r));
            }
            JsonObject page = new JsonObject();
            page.add("category", child);
            page.add("apps", list);
            pages.add(page);
        }
        return ok(pages, false);
    }

    // apps whose name, package or brief holds the keyword, or one of whose keywords starts with it;
    // name matches first
    public List<JsonObject> matches(Request r) {
        final String kwd = r.get("kwd", r.get("keyword", "")).toLowerCase(Locale.ROOT).trim();
        final Map<JsonObject, Integer> rank = new HashMap<JsonObject, Integer>();
        if (!kwd.isEmpty()) {
            for (JsonObject app : filter(r.games(), null)) {
                String name = str(app, "name").toLowerCase(Locale.ROOT);
                int score = 0;
                if (name.startsWith(kwd)) {
                    score = 4;
                } else if (name.contains(kwd)) {
                    score = 3;
                } else if (anyStartsWith(keywords(app), kwd) || str(app, "package").contains(kwd)) {
                    score = 2;
                } else if (str(app, "brief").toLowerCase(Locale.ROOT).contains(kwd)) {
                    score = 1;
                }
                if (score > 0) {
                    rank.put(app, score);
                }
            }
        }
        List<JsonObject> list = new ArrayList<JsonObject>(rank.keySet());
        final Comparator<JsonObject> downloads = byDownloads();
        Collections.sort(list, (a, b) -> rank.get(a).equals(rank.get(b)) ? downloads.compare(a, b) : rank.get(b) - rank.get(a));
        return list;
    }

    public JsonObject search(Request r) {
        List<JsonObject> list = matches(r);
        JsonObject extra = new JsonObject();
        JsonArray words = new JsonArray();
        for (JsonObject app : list) {
            for (String k : keywords(app)) {
                if (!containsString(words, k)) {
                    words.add(k);
                }
            }
        }
        extra.add("keywords", words);
        return page(r, list, extra);
    }

    public JsonObject suggestions(Request r) {
        JsonArray promote = new JsonArray();
        for (JsonObject app : top(matches(r), Math.max(1, r.getInt("size", 5)))) {
            promote.add(appJson(app, r));
        }
        JsonObject body = new JsonObject();
        body.add("promote_apps", promote);
        body.add("ad_apps", new JsonArray());
        return ok(body, false);
    }

    public JsonObject hotWords(Request r) {
        List<JsonObject> popular = sorted(filter(r.games(), null), byDownloads());
        JsonArray hotApps = new JsonArray();
        for (JsonObject app : top(popular, 8)) {
            hotApps.add(appJson(app, r));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (isGame(c) != r.games()) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", str(c, "name"));
            group.addProperty("identity", str(c, "id"));
            group.addProperty("sort", String.valueOf(groups.size() + 1));
            JsonArray info = new JsonArray();
            for (JsonObject app : top(sorted(filter(isGame(c), str(c, "id")), byDownloads()), 6)) {
                info.add(appJson(app, r));
            }
            group.add("info", info);
            groups.add(group);
        }
        JsonObject body = new JsonObject();
        body.add("hot_apps", hotApps);
        body.add("hot_keywords", catalog.getAsJsonArray("hot_keywords"));
        body.addProperty("hot_keywords_line", str(catalog, "hot_keywords_line"));
        body.add("recommend_apps", groups);
        return ok(body, false);
    }

    public JsonObject appInfo(Request r, String pkg) {
        JsonObject app = find(pkg);
        if (app == null) {
            return error(1006002, "no such package");
        }
        JsonObject info = appJson(app, r);
        info.add("scores_detail", scoreDetail(pkg));
        JsonObject body = new JsonObject();
        body.add("app_info", info);
        body.add("app", info);
        body.add("relation_apps", related(r, app, "Same category", filter(isGame(app), str(app, "cid"))));
        body.add("classics_apps", related(r, app, "From " + str(app, "developer"), byDeveloper(str(app, "dever_id"))));
        return ok(body, false);
    }

    public JsonObject related(Request r, JsonObject app, String name, List<JsonObject> list) {
        JsonArray category = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray members = new JsonArray();
        for (JsonObject other : sorted(list, byDownloads())) {
            if (other != app) {
                members.add(appJson(other, r));
            }
        }
        group.add("apps", members);
        category.add(group);
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.add("category", category);
        return out;
    }

    // the posted packages that the catalog holds; with newerOnly, those whose version_code is newer,
    // each as an update that may come by itself (ifavailable 2)
    public JsonObject appsByPackages(Request r, boolean newerOnly) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (r.body.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(r.body).getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject app = find(str(entry, "package"));
                if (app != null && (!newerOnly || !entry.has("version_code")
                        || app.get("version_code").getAsInt() > entry.get("version_code").getAsInt())) {
                    list.add(app);
                }
            }
        } else if (!newerOnly) {
            list.addAll(apps);
        }
        JsonArray out = new JsonArray();
        for (JsonObject app : list) {
            JsonObject json = appJson(app, r);
            if (newerOnly) {
                json.addProperty("ifavailable", 2);
            }
            out.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("apps", out);
        return ok(body, false);
    }

    // newest first, a page at a time, with the app's score summary
    public JsonObject commentList(Request r, String pkg) {
        JsonObject app = find(pkg);
        if (app == null) {
            return error(1006002, "no such package");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : comments.get(pkg)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("app_id", Integer.parseInt(str(app, "id")));
            list.add(c);
        }
        Collections.sort(list, (a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        int size = Math.max(1, r.getInt("size", 20));
        int pageNo = Math.max(1, r.getInt("page", 1));
        JsonArray pageItems = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) {
            pageItems.add(list.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("scores", String.valueOf(averageScore(pkg)));
        body.add("score", scoreDetail(pkg));
        body.addProperty("count", list.size());
        body.add("comments", pageItems);
        return ok(body, pageNo * size < list.size());
    }

    public synchronized JsonObject addComment(Request r) {
        AccountServer.User user = user(r);
        if (user == null) {
            return error(1000004, "no such user");
        }
        String pkg = r.get("package", "");
        JsonObject app = find(pkg);
        if (app == null) {
            return error(1006002, "no such package");
        }
        String content = r.get("content", "");
        if (content.length() > 500) {
            return error(1008001, "comment too long");
        }
        int score = r.getInt("score", 0);
        if (score < 1 || score > 5) {
            return error(1002, "score must be 1 to 5");
        }
        int id = 1;
        for (JsonArray list : comments.values()) {
            for (JsonElement e : list) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("uid", String.valueOf(user.uid));
        c.addProperty("nickname", user.nickname);
        c.addProperty("score", score);
        c.addProperty("content", content);
        c.addProperty("version", r.get("version", str(app, "version")));
        c.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
        c.addProperty("like", 0);
        comments.get(pkg).add(c);
        JsonObject body = new JsonObject();
        body.add("comment", c);
        return ok(body, false);
    }

    // one download counted for each app named in the request (query, form or JSON body)
    public JsonObject countDownload(Request r) {
        List<String> pkgs = new ArrayList<String>();
        if (r.body.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(r.body).getAsJsonArray()) {
                pkgs.add(str(e.getAsJsonObject(), "package"));
            }
        } else {
            pkgs.add(r.get("package", ""));
        }
        int counted = 0;
        for (String pkg : pkgs) {
            if (downloads.containsKey(pkg)) {
                downloads.merge(pkg, 1, Integer::sum);
                counted++;
            }
        }
        if (counted == 0) {
            return error(1006002, "no such package");
        }
        JsonObject body = new JsonObject();
        body.addProperty("counted", counted);
        return ok(body, false);
    }

    // /config/<name>.json gives the md5 of the setting and where to fetch it; /config/<name>/content.json the setting
    public JsonElement config(Request r) {
        Matcher m = Pattern.compile("/config/([^/]+?)(/content)?\\.json").matcher(r.path);
        if (!m.matches() || !catalog.getAsJsonObject("config").has(m.group(1))) {
            return null;
        }
        JsonObject setting = catalog.getAsJsonObject("config").getAsJsonObject(m.group(1));
        if (m.group(2) != null) {
            return setting;
        }
        JsonObject descriptor = new JsonObject();
        descriptor.addProperty("md5", md5(setting.toString()));
        descriptor.addProperty("uri", r.host + "/config/" + m.group(1) + "/content.json");
        return descriptor;
    }

    // ---------------------------------------------------------------- helpers

    /** The user to whom the account stand-in issued the request's ticket, or null. */
    public AccountServer.User user(Request r) {
        AccountServer a = accounts;
        return a == null ? null : a.userOf(r.ticket);
    }

    /** The set that map keeps for the request's user. */
    public static Set<String> of(Map<String, Set<String>> map, Request r) {
        return map.computeIfAbsent(r.ticket, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    /** An upcoming game as the booking lists give it, status 1 when the request's user booked it. */
    public JsonObject booking(JsonObject game, Request r) {
        JsonObject o = subGame(game, r, false);
        o.addProperty("status", of(booked, r).contains(str(game, "id")) ? 1 : 0);
        return o;
    }

    public JsonObject appJson(JsonObject app, Request r) {
        JsonObject o = new JsonObject();
        String pkg = str(app, "package");
        JsonObject category = findCategory(str(app, "cid"));
        o.addProperty("id", str(app, "id"));
        o.addProperty("name", str(app, "name"));
        o.addProperty("package", pkg);
        o.addProperty("logo", r.host + "/icon/" + pkg + ".png");
        o.addProperty("category", category != null ? str(category, "name") : "");
        JsonArray categoryInfo = new JsonArray();
        if (category != null) {
            JsonObject parent = new JsonObject();
            parent.addProperty("id", str(category, "id"));
            parent.addProperty("name", str(category, "name"));
            categoryInfo.add(parent);
            for (JsonElement ce : category.getAsJsonArray("children")) {
                if (str(ce.getAsJsonObject(), "id").equals(str(app, "child_cid"))) {
                    categoryInfo.add(ce);
                }
            }
        }
        o.add("category_info", categoryInfo);
        o.addProperty("child_cid", str(app, "child_cid"));
        o.addProperty("version", str(app, "version"));
        o.addProperty("version_code", app.get("version_code").getAsInt());
        o.addProperty("scores", averageScore(pkg));
        o.addProperty("filesize", apk.length);
        o.addProperty("brief", str(app, "brief"));
        o.addProperty("recmd_brief", str(app, "brief"));
        o.addProperty("comments", comments.get(pkg).size());
        o.addProperty("download_url", downloadUrl(app, r));
        o.addProperty("share_download_url", downloadUrl(app, r));
        o.addProperty("developer", str(app, "developer"));
        o.addProperty("dever_id", str(app, "dever_id"));
        o.addProperty("new_features", str(app, "new_features"));
        o.addProperty("last_update_time", str(app, "last_update_time"));
        o.addProperty("downloads", downloadsOf(pkg));
        o.addProperty("soft_type", isGame(app) ? 1 : 0);
        o.addProperty("source", "local");
        o.add("label", app.has("label") ? app.get("label") : new JsonArray());
        o.add("printscreen", screenshots(app, r));
        if (app.has("video")) {
            JsonObject v = app.getAsJsonObject("video");
            JsonObject video = new JsonObject();
            video.addProperty("direct", v.get("direct").getAsInt());
            video.addProperty("img", r.host + "/icon/" + str(v, "img"));
            video.addProperty("url", r.host + str(v, "url"));
            o.add("video", video);
        }
        if (app.has("gifts")) {
            o.add("gifts", gifts(app, r));
        }
        return o;
    }

    // the screenshots that the catalog names for an app or upcoming game, as URLs on the request's host
    public JsonArray screenshots(JsonObject o, Request r) {
        JsonArray shots = new JsonArray();
        if (o.has("screenshots")) {
            for (JsonElement e : o.getAsJsonArray("screenshots")) {
                shots.add(r.host + "/icon/" + e.getAsString());
            }
        }
        return shots;
    }

    // the app's gift packs; a pack handed out while the server runs carries its code and is received
    public JsonArray gifts(JsonObject app, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("package", str(app, "package"));
            g.addProperty("app_name", str(app, "name"));
            g.addProperty("logo", r.host + "/icon/" + str(app, "package") + ".png");
            g.addProperty("app_download_url", downloadUrl(app, r));
            g.addProperty("filesize", apk.length);
            String code = claimedGifts.get(str(g, "id"));
            if (code != null) {
                g.addProperty("code", code);
                g.addProperty("ifreceived", 1);
            }
            out.add(g);
        }
        return out;
    }

    // the games that have gift packs, each with how many of its packs are left
    public JsonObject giftGames(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject app : apps) {
            if (!app.has("gifts")) {
                continue;
            }
            int left = 0;
            for (JsonElement e : app.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("rest_count").getAsInt() > 0) {
                    left++;
                }
            }
            JsonObject game = appJson(app, r);
            game.addProperty("count", String.valueOf(left));
            out.add(game);
        }
        return ok(out, false);
    }

    // the packs handed out so far
    public JsonObject myGifts(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject app : apps) {
            if (app.has("gifts")) {
                for (JsonElement e : gifts(app, r)) {
                    if (e.getAsJsonObject().has("code")) {
                        out.add(e);
                    }
                }
            }
        }
        return ok(out, false);
    }

    // hands out one pack (id) of a game (package): one fewer left, and the app's answer carries its code
    public synchronized JsonObject receiveGift(Request r) {
        JsonObject app = find(r.get("package", ""));
        if (app == null || !app.has("gifts")) {
            return error(1006002, "no such package");
        }
        String id = r.get("id", "");
        for (JsonElement e : app.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(str(g, "id"))) {
                int left = g.get("rest_count").getAsInt();
                if (left <= 0) {
                    return error(1400003, "no packs left");
                }
                if (!claimedGifts.containsKey(id)) {
                    g.addProperty("rest_count", left - 1);
                    claimedGifts.put(id, "GIFT-" + id.toUpperCase(Locale.ROOT));
                }
                return ok(appJson(app, r), false);
            }
        }
        return error(1400004, "no such gift");
    }

    public String downloadUrl(JsonObject app, Request r) {
        return r.host + "/apk/" + str(app, "package") + ".apk?version_code=" + app.get("version_code").getAsInt();
    }

    public JsonObject page(Request r, List<JsonObject> list, JsonObject extra) {
        int size = Math.max(1, r.getInt("size", 20));
        int pageNo = Math.max(1, r.getInt("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) {
            out.add(appJson(list.get(i), r));
        }
        JsonObject body = extra != null ? extra : new JsonObject();
        body.add("apps", out);
        body.addProperty("total", list.size());
        return ok(body, pageNo * size < list.size());
    }

    public static JsonObject ok(JsonElement body, boolean hasMore) {
        JsonObject head = new JsonObject();
        head.addProperty("code", 0);
        head.addProperty("message", "ok");
        head.addProperty("has_more", hasMore);
        JsonObject o = new JsonObject();
        o.add("head", head);
        o.add("body", body);
        return o;
    }

    public static JsonObject error(int code, String message) {
        JsonObject head = new JsonObject();
        head.addProperty("code", code);
        head.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("head", head);
        o.add("body", new JsonObject());
        return o;
    }

    // the apps of one side (games or not), in one category (a top category takes its children's) when cid is given
    public List<JsonObject> filter(boolean games, String cid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject app : apps) {
            if (isGame(app) == games && (cid == null || cid.equals(str(app, "cid")) || cid.equals(str(app, "child_cid")))) {
                list.add(app);
            }
        }
        return list;
    }

    // the apps of one developer
    public List<JsonObject> byDeveloper(String deverId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject app : apps) {
            if (deverId.equals(str(app, "dever_id"))) {
                list.add(app);
            }
        }
        return list;
    }

    // the apps that a phone comes with, which the catalog marks "preload"
    public List<JsonObject> preloaded() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject app : apps) {
            if (app.has("preload") && app.get("preload").getAsBoolean()) {
                list.add(app);
            }
        }
        return list;
    }

    public List<JsonObject> topicMembers(JsonObject topic) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : topic.getAsJsonArray("apps")) {
            JsonObject app = find(e.getAsString());
            if (app != null) {
                list.add(app);
            }
        }
        return list;
    }

    public static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        Collections.sort(list, order);
        return list;
    }

    public static List<JsonObject> top(List<JsonObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    public Comparator<JsonObject> byDownloads() {
        return (a, b) -> Integer.compare(downloadsOf(str(b, "package")), downloadsOf(str(a, "package")));
    }

    public static Comparator<JsonObject> byDate() {
        return (a, b) -> str(b, "last_update_time").compareTo(str(a, "last_update_time"));
    }

    public JsonObject find(String pkg) {
        for (JsonObject app : apps) {
            if (str(app, "package").equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    public JsonObject findCategory(String cid) {
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(cid)) {
                return c;
            }
            for (JsonElement ce : c.getAsJsonArray("children")) {
                if (str(ce.getAsJsonObject(), "id").equals(cid)) {
                    return c;
                }
            }
        }
        return null;
    }

    public JsonObject findComment(String id) {
        for (JsonArray list : comments.values()) {
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public int[] scoreCounts(String pkg) {
        int[] counts = new int[6];
        for (JsonElement e : comments.get(pkg)) {
            int s = e.getAsJsonObject().get("score").getAsInt();
            if (s >= 1 && s <= 5) {
                counts[s]++;
            }
        }
        return counts;
    }

    // how many comments gave each score, from 5 down to 1
    public JsonArray scoreDetail(String pkg) {
        int[] counts = scoreCounts(pkg);
        JsonArray detail = new JsonArray();
        for (int s = 5; s >= 1; s--) {
            JsonObject d = new JsonObject();
            d.addProperty("score", String.valueOf(s));
            d.addProperty("count", String.valueOf(counts[s]));
            detail.add(d);
        }
        return detail;
    }

    // the mean of the comments' scores to one decimal, 0 without comments
    public double averageScore(String pkg) {
        int[] counts = scoreCounts(pkg);
        int n = 0;
        int sum = 0;
        for (int s = 1; s <= 5; s++) {
            n += counts[s];
            sum += s * counts[s];
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    public static List<String> keywords(JsonObject app) {
        List<String> list = new ArrayList<String>();
        if (app.has("keywords")) {
            for (JsonElement e : app.getAsJsonArray("keywords")) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    public static boolean anyStartsWith(List<String> words, String prefix) {
        for (String w : words) {
            if (w.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGame(JsonObject o) {
        return o.has("game") && o.get("game").getAsBoolean();
    }

    public static boolean containsString(JsonArray array, String s) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(s)) {
                return true;
            }
        }
        return false;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static String tail(String path) {
        Matcher m = TAIL.matcher(path);
        try {
            return m.matches() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // a small APK-shaped archive: a manifest entry and an empty classes.dex
    public static byte[] buildApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"stand.in\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the APKs it serves

    public static final String[] MANIFEST_STRINGS = {"versionCode", "versionName", "hasCode", "android",
            "http://schemas.android.com/apk/res/android", "package", "manifest", "", "", "application"};
    // android:versionCode, android:versionName, android:hasCode
    public static final int[] MANIFEST_ATTR_IDS = {0x0101021b, 0x0101021c, 0x0101000c};

    /**
     * An APK holding only AndroidManifest.xml, compiled to Android's binary XML: a manifest of this
     * package and version code (its version name the same number) whose application has no code.
     */
    public static byte[] buildApk(String packageName, int versionCode) throws IOException {
        String[] strings = MANIFEST_STRINGS.clone();
        strings[7] = packageName;
        strings[8] = String.valueOf(versionCode);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(stringPool(strings));
        java.nio.ByteBuffer map = xmlChunk(0x0180, 8, 8 + 4 * MANIFEST_ATTR_IDS.length);
        for (int id : MANIFEST_ATTR_IDS) {
            map.putInt(id);
        }
        body.write(map.array());
        body.write(xmlNamespace(0x0100));
        // attributes: namespace, name, raw value, value type (0x10 int, 0x03 string, 0x12 boolean), data
        body.write(xmlStartElement(6, new int[][] {
                {4, 0, -1, 0x10, versionCode}, {4, 1, 8, 0x03, 8}, {-1, 5, 7, 0x03, 7}}));
        body.write(xmlStartElement(9, new int[][] {{4, 2, -1, 0x12, 0}}));
        body.write(xmlEndElement(9));
        body.write(xmlEndElement(6));
        body.write(xmlNamespace(0x0101));
        java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        head.putShort((short) 0x0003).putShort((short) 8).putInt(8 + body.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0); // no build time in the archive: the same APK each time it is built
            zip.putNextEntry(manifest);
            zip.write(head.array());
            zip.write(body.toByteArray());
            zip.closeEntry();
        }
        return sign(out.toByteArray());
    }

    /** A key and its self-signed certificate (PKCS12, alias and password "standin") for the APKs. */
    public static final String SIGNING_KEYSTORE = "MIIKFgIBAzCCCcAGCSqGSIb3DQEHAaCCCbEEggmtMIIJqTCCBbAGCSqGSIb3DQEHAaCCBaEEggWdMIIFmTCCBZUGCyqGSIb3DQEMCgECoIIFQDCCBTwwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFC2ia2SPhBh8ygzX4DEOeo+aAXejAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQu0It2j93LHphynFzTxazagSCBNAJ7L2tZJdaggc2T1QUmLUPCtQXga8jbUBy4sYy7Z8XdJABByo7wEsaSd4Wbm8P444DjK0lgHaMuqtWWC+RYbsMC/nDYdFhw9I3UgqxkNywzhwesI5Dc94CW60Je+dy18NGN3/jDXPOMTUFuFInQ0kCSIf536yUuO06dLVQ8d6zkR9ey4TZjpt+iEGNS7miETmUaV17Myie2sNmJNSNVM5v+Cy3y3hwnrP6RslXp88gYlZEYI0y7alFWIC9R63NqOuAPnScyCwY87D82ANkjGtJFZpR6ZRNTZCTLABIJYxm0bB/uOAhu4Uz3718IPOXQ637YSaORNCqvNcIArXX3ja/aIrSDeWKA916OLLIS7xqZRtCSkwkVDUxdYA/VT4X55Zf/dBbS+ZlgxwnU+jRRM+GQ2wjVDsbmdry/wttlfZ/xYUQGTY+xbQSnDo3H/r1a4W4glKHWdMrCnx68sTx+/v/8qs+MUQ4rUlF+1g2OgGHEdiE+bkzok67VIfEcddSLxFI91i8UKPhWcnPs8Q7qrqKuDgrNUKF23+ihOxcIa+aGAEEhInS6YtDhiuRSpMTODFqcudWQZMn+IidGGpVs9KaGBA3ZgcMaynkeRzcxJqQi2SXQnM50ifkb4dwNXe1NFUZ9MuVrw9ghhr25Kn2jlF2tIvA5rEAUoyTVoISJSE0Ls5F5cPc6tUyxh9BcxzIKubOTsMEIRZq6lZkGiyNQW09q4Cg1hCYP2RW8iC8CWAtVdV4tTDSZsuVgyjt1cIlFH2GdG1S0ghMChudKx38jpn4turxWQc2HKjOz7rjcSMxsIXjWYv+cZBk7hfIch/N0fbqCj/4zgrxuyC+YrJD98ZQmzUZqyEZWasGKT9f0SCqpxPPEfD6pfT+EwMxt6otCD4mNDv4VQMDOxkQCuD72EXhAwcJ9W/qAOLlbxWwN94UsVdLO24oUfq+T2ujSUK92QwvdOFYdFmPcztRTBin3n8tCaBIANMLYNQ9Ytpe0p15+nw/l+3w2ezVcoxxsWPbbAeuYovvB0MprGRIjP2eyPT6jDAll/7uixnxHYi8rZ9zdLaS8CUKWzJ6Hyiwessrh94qlh89yDLLWXrG43WKDGy3LLjeqmh8bwEoyWkqotHL3bJmNuqM3UwIv+zfg31wpgoWSt8GqbhqGGBIESYEfE+Hfm1UOcSi5PKVFXBDHbRFG/uWaigp0mnPg3J/HNPhEg2IAzhdoDy+dB5RTJBVV1Jrumi6i4Ro/A5v4B2Q2UOo9TQyaLVidF9ZQ2KQT8xz4ij0y+1zhDiu3hlfNW+N0vXcmEUkvEqUuSk/o1GQzeACoFXqeKtAYQSfOB8VImlfW/7Of6Rm5Us/mWPKzwU5nY7i1pay0WwyL/C5t+1Cp++bUie+haSZyEDdsGn6BltXBYoYqigIuRcDSboOowt1Gz0mFG8ImpEL8nAhwIKvc7HYCmHYiAzrrfNy4wKGr1NSe+cJo/ZRZd08jssHa5VH7zoeOdgxlhxmbsLFyhrbHyWMmDei6ZWSwWRH1jAr3wtkR/bKrtJgg06cGgrwFj+tfMgL4mThfasPGkFNCIP0jcMXlk3hnHf2/f7mnDwxhWG7kzFw7qzx4rJ9qIbO/rxHkUwi7DrV8lUzklM6y+b9PRcOcDFCMB0GCSqGSIb3DQEJFDEQHg4AcwB0AGEAbgBkAGkAbjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NDg0NDAxMTMzMIID8QYJKoZIhvcNAQcGoIID4jCCA94CAQAwggPXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFPCRJB/YvhjCsfQf2r5SDM4POgipAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQwbp85+TnjjZxnu5CyouR9YCCA2AmzgOZQjs49AuF4L7QEb5SndStmYB58lBZnTO/rbtffTsnpY3dMBqnPGpz1FyEakgb0OMWoNwhes0EGQmgwPif+4cNPHrgaxb8gBbeDAcT7Y5hfFA1odFohOk/wKLOaB9JSbVXughCoHD9bA8VtsTs/PmgXpKB39upesH/x9KQ5DO+nJYsp+Y51hPXQAU/tOYdUsnaY/IOTUV7pOHZ86nHw5XV8mqAQpk0hMitGMUBebB1OKXqUcEcaGRX59T1mdTOfsiUW2IRM5LtYNQaDIFa8CMJBQkq8DODioBoUMQdSeLnP/YvbnvniNAayeuHyjUMuHKy1wU7OuvWWsWVVOWwAygRtu20vYHVnzkPA03/AkXdNxxro8w6IYBIx1DoZFOGg1wOtZaWnZw9q6KqZRtNu9SwVZSLwfClTQ61lzmVVJfIqLER+TX8+OJkfQIhvaTBmzuDdGAZza21sh792iMGeA3QaFCSJ2OhPVSgE+sTyOeGvfurSLmw5fVZief9BoZkCAo7rz149pAOqeGaGAm0F80MvBL0X1x5bzOmfHzEVxY/EsSgWDidFCkvaQ2DTHx5u21dgXG5MWSOew1h8NoSxq6fRKdUx/OIpIebDLc9Ipu3CnJ+6gV7FPn9GEZ/ooxLY+zk15Y4m/KhqmkOmKHSrSjQUYhxbChDAXrDNA8UefAezXYh5G3SYTTGvn0oOJN8IBkH2k3G1b4vC1TbpKp0FPpMOodqeAluxIByIrrA2sRH+jB9pP/aAJm7TvEl3ke58yzRJyqPmy+1WBjnQsyWFpdEiDjoIr0EutHF5AWUisqQdteav68mNZDP78KTGPQpvyV4pO4lCfMs1ynCe8j54VhwsfHjiHQiqIJ0DiRTrS6khgIJXcsEF1IWf165PqUKrfaPBBcZlu1RTVWaGYj/9u+4HYm8pOPNhir/mONMSHW8DyqJcTW9xonMI1R4adzIrWJezJdrMSTx7c1wLCsVC0cuWRJaU1pc3OrePEKyX7YpDKukB2YkogFIneNwMi716CMhEG7HLZ1/nFBLYpBMys5Phyd3IqE7dGvabDMMlz4WV97fctmnNDq7aS13ho/VUYZrjKa7azrPiw0fQ9muMwO39JKFqnyvfx2M8fbeTGD7KhZZv8GKdbubMj1TvtIwTTAxMA0GCWCGSAFlAwQCAQUABCAsGly+UlMtI5V9EmSIjEBIG4PCNUJKH5Prwyl9Qz8e9gQUkmu1g7t2T2RHrN63DVq9D1/rWDYCAicQ";

    /** Signs the APK as a JAR (v1 scheme), which the package manager verifies. */
    static byte[] sign(byte[] unsigned) throws IOException {
        File file = File.createTempFile("stand-in", ".apk");
        try {
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            store.load(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(SIGNING_KEYSTORE)),
                    "standin".toCharArray());
            java.security.PrivateKey key = (java.security.PrivateKey) store.getKey("standin", "standin".toCharArray());
            java.security.cert.CertPath chain = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertPath(java.util.Arrays.asList(store.getCertificateChain("standin")));
            Files.write(file.toPath(), unsigned);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
                new jdk.security.jarsigner.JarSigner.Builder(key, chain).digestAlgorithm("SHA-256")
                        .signatureAlgorithm("SHA256withRSA").signerName("STANDIN").build().sign(zip, out);
            }
            return out.toByteArray();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    static java.nio.ByteBuffer xmlChunk(int type, int headerSize, int size) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) headerSize).putInt(size);
        return b;
    }

    // UTF-16 strings, each as its length, its chars and a 0
    static byte[] stringPool(String[] strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            String s = strings[i];
            data.write(s.length() & 0xff);
            data.write(s.length() >> 8);
            for (char c : s.toCharArray()) {
                data.write(c & 0xff);
                data.write(c >> 8);
            }
            data.write(0);
            data.write(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int start = 28 + 4 * strings.length;
        java.nio.ByteBuffer b = xmlChunk(0x0001, 28, start + data.size());
        b.putInt(strings.length).putInt(0).putInt(0).putInt(start).putInt(0);
        for (int offset : offsets) {
            b.putInt(offset);
        }
        b.put(data.toByteArray());
        return b.array();
    }

    // the android prefix (string 3) bound to its URI (string 4)
    static byte[] xmlNamespace(int type) {
        java.nio.ByteBuffer b = xmlChunk(type, 16, 24);
        b.putInt(1).putInt(-1).putInt(3).putInt(4);
        return b.array();
    }

    static byte[] xmlStartElement(int name, int[][] attrs) {
        java.nio.ByteBuffer b = xmlChunk(0x0102, 16, 36 + 20 * attrs.length);
        b.putInt(1).putInt(-1).putInt(-1).putInt(name);
        b.putShort((short) 20).putShort((short) 20).putShort((short) attrs.length);
        b.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (int[] a : attrs) {
            b.putInt(a[0]).putInt(a[1]).putInt(a[2]);
            b.putShort((short) 8).put((byte) 0).put((byte) a[3]).putInt(a[4]);
        }
        return b.array();
    }

    static byte[] xmlEndElement(int name) {
        java.nio.ByteBuffer b = xmlChunk(0x0103, 16, 24);
        b.putInt(1).putInt(-1).putInt(-1).putInt(name);
        return b.array();
    }

    /** A 1x1 grey PNG, the icon and banner of every app and topic. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
