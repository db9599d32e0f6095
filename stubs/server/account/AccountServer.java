/*
 * Plain stand-in of the account server, which can't be had here. It listens on 127.0.0.1 only,
 * over TLS as the real one does, and answers the account paths that the app calls, computing
 * each answer from the request and its own users: login (v2/tickets/), phone verification codes
 * (v2/cellphone/), registration (v2/users/), the user behind a ticket (v2/w/), the cloud's first
 * login of a ticket's user (v2/<uid>/u/first-login/), an avatar upload (v2/w/avatar/) and the
 * pictures uploaded (avatars/), and the user behind an OAuth access token (oauth/users/info).
 * Gzipped request bodies are unpacked. The code of a verification text message is kept for
 * whoever holds the phone (codeSentTo). Its key pair is made for the run by the JDK's keytool
 * (makeKeys), and trustStore holds its certificate for the run's clients to trust. The server
 * stops by itself after a few minutes. Own code.
 */
package server.account;

import static storeserver.StoreServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServer {

    /** Wrong passwords in a row after which a login also needs the captcha. */
    public static final int FAILURES_BEFORE_CAPTCHA = 3;
    public static final long LIFETIME_SECONDS = 300;

    public static class User {
        public final long uid;
        public final String cellphone;
        public final String email;
        public final String nickname;
        public final String password;
        public int failures;
        public String avatarUrl = "";

        User(long uid, String cellphone, String email, String nickname, String password) {
            this.uid = uid;
            this.cellphone = cellphone;
            this.email = email;
            this.nickname = nickname;
            this.password = password;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("cellphone", cellphone);
            json.put("email", email);
            json.put("nickname", nickname);
            json.put("avatar_url", avatarUrl);
            json.put("active", 1);
            json.put("last_update", 0);
            return json;
        }
    }

    /** The run's key pair (PKCS12, alias "server"), its password, and a trust store of its certificate. */
    public static Path keyStore;
    public static Path trustStore;
    public static String storePassword;

    public final HttpServer http;
    public final ExecutorService workers;
    public final ScheduledExecutorService stopper;
    public final Map<Long, User> users = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, User> tickets = new HashMap<>();
    public final Map<String, User> accessTokens = new HashMap<>();
    /** The pictures uploaded, by path under avatars/ ("/avatars/10001-1f.png"). */
    public final Map<String, byte[]> avatars = new HashMap<>();
    public final Random random = new Random();
    public final String captcha;
    public long nextUid = 10001;

    public AccountServer() throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = https;
        workers = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "account-server");
            t.setDaemon(true);
            return t;
        });
        stopper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "account-server-stop");
            t.setDaemon(true);
            return t;
        });
        captcha = String.format("%04d", random.nextInt(10000));
        http.setExecutor(workers);
        http.createContext("/", this::handle);
    }

    public static AccountServer start() throws IOException {
        AccountServer server = new AccountServer();
        server.http.start();
        server.stopper.schedule(server::stop, LIFETIME_SECONDS, TimeUnit.SECONDS);
        return server;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
        stopper.shutdownNow();
    }

    /** "https://127.0.0.1:port/", the root under which v2/ and oauth/ lie. */
    public String url() {
        return "https://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Makes the run's key pair once: keytool writes a self-signed certificate for 127.0.0.1 into
     * a new temporary folder, and a trust store there gets that certificate only.
     */
    public static synchronized void makeKeys() throws IOException {
        if (keyStore != null) {
            return;
        }
        Path dir = Files.createTempDirectory("account-server");
        Path keys = dir.resolve("server.p12");
        Path trust = dir.resolve("trust.p12");
        dir.toFile().deleteOnExit();
        keys.toFile().deleteOnExit();
        trust.toFile().deleteOnExit();
        byte[] secret = new byte[16];
        new SecureRandom().nextBytes(secret);
        String password = new BigInteger(1, secret).toString(36);
        ProcessBuilder keytool = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass:env", "ACCOUNT_SERVER_PASS")
                .redirectErrorStream(true);
        keytool.environment().put("ACCOUNT_SERVER_PASS", password);
        Process process = keytool.start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("account-server", load(keys, password).getCertificate("server"));
            try (OutputStream out = Files.newOutputStream(trust)) {
                trusted.store(out, password.toCharArray());
            }
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
        storePassword = password;
        trustStore = trust;
        keyStore = keys;
    }

    public static KeyStore load(Path file, String password) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    /** TLS with the run's key pair. */
    public static SSLContext sslContext() throws IOException {
        makeKeys();
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(load(keyStore, storePassword), storePassword.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public synchronized User addUser(String cellphone, String email, String nickname, String password) {
        User user = new User(nextUid++, cellphone, email, nickname, password);
        users.put(user.uid, user);
        return user;
    }

    /** The code that the last verification text message to this phone carried, or null. */
    public synchronized String codeSentTo(String cellphone) {
        return codes.get(cellphone);
    }

    /** What the account app hands over when the user grants the app access. */
    public synchronized String issueAccessToken(User user) {
        String token = "at-" + Long.toHexString(random.nextLong());
        accessTokens.put(token, user);
        return token;
    }

    public synchronized User findUser(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            String own = "email".equals(key) ? user.email
                    : "cellphone".equals(key) ? user.cellphone : user.nickname;
            if (value.equals(own)) {
                return user;
            }
        }
        return null;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        int status = 200;
        try {
            byte[] raw = readBytes(exchange);
            byte[] picture;
            synchronized (this) {
                picture = avatars.get(path);
            }
            if (picture != null) {
                send(exchange, 200, "image/" + path.substring(path.lastIndexOf('.') + 1), picture);
                return;
            }
            JSONObject body = path.equals("/v2/w/avatar/") ? new JSONObject() : readBody(raw);
            String ticket = exchange.getRequestHeaders().getFirst("Ticket");
            synchronized (this) {
                if (path.equals("/v2/tickets/")) {
                    answer = login(body);
                } else if (path.equals("/v2/cellphone/")) {
                    answer = verificationCode(body);
                } else if (path.equals("/v2/users/")) {
                    answer = register(body);
                } else if (path.equals("/v2/w/")) {
                    answer = userByTicket(ticket);
                } else if (path.equals("/v2/w/avatar/")) {
                    answer = avatar(ticket, raw, exchange.getRequestHeaders().getFirst("Content-type"));
                } else if (path.matches("/v2/[0-9]+/u/first-login/")) {
                    User user = userOf(ticket);
                    answer = errno(user != null && path.equals("/v2/" + user.uid + "/u/first-login/") ? 0 : 1602);
                } else if (path.equals("/oauth/users/info")) {
                    User user = accessTokens.get(query(exchange, "access_token"));
                    answer = user == null ? null : oauthUser(user);
                    status = user == null ? 401 : 200;
                } else {
                    answer = null;
                    status = 404;
                }
            }
        } catch (JSONException e) {
            answer = null;
            status = 400;
        }
        send(exchange, status, "application/json; charset=utf-8",
                (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    public JSONObject login(JSONObject body) throws JSONException {
        String key = body.has("email") ? "email" : body.has("cellphone") ? "cellphone" : "nickname";
        User user = findUser(key, body.optString(key));
        if (user == null) {
            return errno(1106);
        }
        if (user.failures >= FAILURES_BEFORE_CAPTCHA && !captcha.equals(body.optString("captcha"))) {
            return withCaptcha(body.has("captcha") ? 1303 : 1502);
        }
        if (!user.password.equals(body.optString("password"))) {
            user.failures++;
            return user.failures >= FAILURES_BEFORE_CAPTCHA ? withCaptcha(1501) : errno(1107);
        }
        user.failures = 0;
        JSONObject data = new JSONObject();
        data.put("ticket", newTicket(user));
        data.put("ttl", 2592000);
        data.put("user", new JSONObject().put("uid", user.uid));
        return errno(0).put("data", data);
    }

    public JSONObject verificationCode(JSONObject body) throws JSONException {
        String cellphone = body.optString("cellphone");
        String email = body.optString("email");
        if ("make".equals(body.optString("action"))) {
            if (!cellphone.matches("\\+?[0-9 ]{5,20}")) {
                return errno(1204);
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return errno(1207);
            }
            if (findUser("cellphone", cellphone) != null) {
                return errno(1206);
            }
            if (findUser("email", email) != null) {
                return errno(1209);
            }
            codes.put(cellphone, String.format("%06d", random.nextInt(1000000)));
            return errno(0);
        }
        String code = codes.get(cellphone);
        return errno(code != null && code.equals(body.optString("cellphone_code")) ? 0 : 1301);
    }

    public JSONObject register(JSONObject body) throws JSONException {
        JSONObject user = body.getJSONObject("user");
        JSONObject ext = body.getJSONObject("ext");
        String cellphone = user.optString("cellphone");
        String email = user.optString("email");
        String password = user.optString("password");
        String code = codes.get(cellphone);
        if (code == null || !code.equals(ext.optString("cellphone_code"))) {
            return errno(1301);
        }
        if (findUser("cellphone", cellphone) != null) {
            return errno(1206);
        }
        if (findUser("email", email) != null) {
            return errno(1209);
        }
        if (password.length() < 6 || password.length() > 16) {
            return errno(1102);
        }
        codes.remove(cellphone);
        User created = addUser(cellphone, email, "", password);
        JSONObject data = new JSONObject();
        if (ext.optBoolean("login")) {
            data.put("ticket", newTicket(created));
            data.put("ttl", 2592000);
        }
        data.put("user", created.toJson());
        return errno(0).put("data", data);
    }

    /** The user to whom this server issued the ticket, or null. */
    public synchronized User userOf(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    public JSONObject userByTicket(String ticket) throws JSONException {
        User user = userOf(ticket);
        return user == null ? errno(1602) : errno(0).put("data", user.toJson());
    }

    /** A new picture of the ticket's user, served from avatars/ under a name of its own. */
    public JSONObject avatar(String ticket, byte[] picture, String type) throws JSONException {
        User user = userOf(ticket);
        if (user == null) {
            return errno(1602);
        }
        String name = "avatars/" + user.uid + "-" + Long.toHexString(random.nextLong()) + "."
                + type.substring(type.indexOf('/') + 1);
        avatars.put("/" + name, picture);
        user.avatarUrl = url() + name;
        return errno(0).put("data", new JSONObject().put("avatar_url", user.avatarUrl));
    }

    public JSONObject oauthUser(User user) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("openid", "open-" + user.uid);
        json.put("uid", String.valueOf(user.uid));
        json.put("nick_name", user.nickname);
        json.put("avatar_url", user.avatarUrl);
        json.put("email", user.email);
        json.put("cellphone", user.cellphone);
        return json;
    }

    public String newTicket(User user) {
        String ticket = "tk-" + Long.toHexString(random.nextLong());
        tickets.put(ticket, user);
        return ticket;
    }

    public JSONObject withCaptcha(int errno) throws JSONException {
        return errno(errno).put("data", new JSONObject().put("captcha", url() + "v2/session/captcha/"));
    }

    public static JSONObject errno(int errno) throws JSONException {
        return new JSONObject().put("errno", errno);
    }

    public static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The request's body, unpacked when it comes gzipped (the account client says so of every request). */
    public static byte[] readBytes(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0 || !"gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            return body;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    public static JSONObject readBody(byte[] raw) throws JSONException {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
