// Backend stand-in for the app's servers: one small HTTPS (127.0.0.1:443) and HTTP (127.0.0.1:80) server
// on the JDK's com.sun.net.httpserver. The hosts file (stubs/server/hosts, -Djdk.net.hosts.file) sends every
// host the code names here. API requests are answered by act and method from the seed data in
// stubs/server/data (and the request's own ids, filters, limit/count and session), the sign-in hosts sso.*
// by act over the seeded account, and other requests by host and path (data/www/<host>/<path>, images made
// on the fly). It checks the "encode" signature and the user_session the way the code's comments say, and
// answers errors as {"status": n, "error": text}. Started in-process by start(); main() runs it alone.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Password of server.p12 and truststore.p12, as setup.sh makes them. */
    static final String PASSWORD = "stubserver";
    private static final File DATA_DIR = new File(System.getProperty("stubserver.data", "stubs/server/data"));
    private static final File KEY_STORE = new File(System.getProperty("stubserver.keystore", "target/stub-server/server.p12"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, JsonElement> DATA = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, String>>> KEPT = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<>();
    private static boolean started;
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static volatile long lastAnswer;

    /** A request: host, path and every parameter (query string and form body). */
    static final class Request {
        final String host;
        final String path;
        final Map<String, String> params;
        JsonObject user;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    interface Handler {
        JsonObject answer(Request r);
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    static {
        // J2 start-up
        route("cat/cat_list", false, r -> ok(data("cats")));
        route("device_user_mobile/add", false, r -> ok(new JsonPrimitive(keep("device_user_mobile/add", r))));
        route("banner/lists", false, r -> page(r, data("banner_" + r.p("banner_recommend"))));
        route("user/session", true, r -> ok(r.user.get("user_id")));
        // J4 update
        route("client/latest_ver", false, r -> ok(data("client")));
        // home tab start-up
        route("opencourse/lists_by_knowledge", false, r -> page(r, filter(data("courses"), r, "is_recommend")));
        route("community/recommend", false, r -> page(r, data("news")));
        route("event/detail", true, r -> ok(data("event")));
        route("order/oct_total", true, r -> ok(data("oct_total")));
        route("push_push/push_list", true, r -> {
            JsonObject page = page(r, data("notices"));
            JsonObject inner = new JsonObject();
            inner.addProperty("total", page.get("count").getAsString());
            inner.add("data", page.get("data"));
            page.add("data", inner);
            return page;
        });
        TutoringRoutes.register();
        AccountRoutes.register();
        StudyRoutes.register();
        BuyingRoutes.register();
        CoursesRoutes.register();
        HomeRoutes.register();
        CoinsRoutes.register();
        MoreRoutes.register();
        TeacherRoutes.register();
    }

    private StubServer() {
    }

    static void route(String actMethod, boolean login, Handler handler) {
        ROUTES.put(actMethod, new Route(login, handler));
    }

    /** Starts both listeners once per JVM; a port already bound (a server already up) is no error. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        reset();
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            listen(https, 443);
            listen(HttpServer.create(), 80);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
        started = true;
    }

    private static void listen(HttpServer server, int port) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.err.println("[stub-server] port " + port + " already bound: leaving it to the server there");
            return;
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        // started from a daemon thread, so that its dispatcher thread is a daemon too and ends with the JVM
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Reloads the seed data and forgets tokens, sessions and what the app sent. */
    public static synchronized void reset() {
        DATA.clear();
        File[] files = DATA_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("stub server: no data dir " + DATA_DIR.getAbsolutePath());
        }
        for (File file : files) {
            try {
                put(file.getName().replace(".json", ""), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        KEPT.clear();
        TOKENS.clear();
        SESSIONS.clear();
    }

    /** Replaces a data set for the rest of the run, e.g. put("banner_15", "[]") leaves no launch ad. */
    public static void put(String name, String json) {
        DATA.put(name, JsonParser.parseString(json));
    }

    /** What the app sent to act/method (parameters of each request, in order). */
    public static List<Map<String, String>> kept(String actMethod) {
        return KEPT.computeIfAbsent(actMethod, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    static int keep(String actMethod, Request r) {
        Map<String, String> params = new LinkedHashMap<>(r.params);
        if (r.user != null) {
            params.put("user_id", r.user.get("user_id").getAsString());
        }
        List<Map<String, String>> list = kept(actMethod);
        list.add(params);
        return list.size();
    }

    static JsonElement data(String name) {
        JsonElement element = DATA.get(name);
        return element == null ? new JsonArray() : element.deepCopy();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        BUSY.incrementAndGet();
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                // Free text the app encodes itself (CommonUtil.getEncode) before the form encodes it
                // again; the signature covers the original text.
                for (String name : new String[]{"comment_content", "idcard_positive", "idcard_reverse"}) {
                    if (params.containsKey(name)) {
                        params.put(name, decode(params.get(name)));
                    }
                }
            }
            Request r = new Request(host, exchange.getRequestURI().getPath(), params);
            if (host.startsWith("sso.")) {
                reply(exchange, r, sso(r));
            } else if (host.startsWith("suggest.")) {
                reply(exchange, r, signed(params, "encode") ? TeacherRoutes.suggest(r) : error(1, "签名错误"));
            } else if (params.containsKey("act")) {
                reply(exchange, r, api(r));
            } else {
                file(exchange, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastAnswer = System.currentTimeMillis();
            BUSY.decrementAndGet();
        }
    }

    /** True when no request is being answered and none was answered in the last ms milliseconds. */
    public static boolean quiet(long ms) {
        return BUSY.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (!name.isEmpty()) {
                params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** API hosts: the signature over every field but encode, then the route, then its session. */
    private static JsonObject api(Request r) {
        if (!signed(r.params, "encode")) {
            return error(1, "签名错误");
        }
        Route route = ROUTES.get(r.p("act") + "/" + r.p("method"));
        if (route == null) {
            return error(1, "接口不存在: " + r.p("act") + "/" + r.p("method"));
        }
        r.user = SESSIONS.get(r.p("user_session"));
        if (route.login && r.user == null) {
            return error(2, "登录已失效，请重新登录");
        }
        return route.handler.answer(r);
    }

    /**
     * Sign-in hosts: act=android_sign (account, type, password as URL-encoded Base64) gives a token,
     * act=token (sso_cookie) gives the user with a new user_session. act sits in the code's URL and is
     * not signed; the signature takes the password before its URL-encoding.
     */
    private static JsonObject sso(Request r) {
        Map<String, String> params = new LinkedHashMap<>(r.params);
        if (params.containsKey("password")) {
            params.put("password", decode(params.get("password")));
        }
        if (!signed(params, "encode", "act")) {
            return error(1, "签名错误");
        }
        JsonObject account = data("account").getAsJsonObject();
        if ("android_sign".equals(r.p("act"))) {
            if (!account.get("user_account").getAsString().equals(params.get("account"))) {
                return refused("1002", "查询不到用户");
            }
            String password;
            try {
                password = new String(Base64.getDecoder().decode(String.valueOf(params.get("password"))), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                password = "";
            }
            if (!account.get("password").getAsString().equals(password)) {
                return refused("1003", "密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, account);
            return ok(new JsonPrimitive(token));
        }
        if ("token".equals(r.p("act"))) {
            JsonObject user = TOKENS.get(r.p("sso_cookie"));
            if (user == null) {
                return error(2, "登录令牌无效");
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(session, user);
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.addProperty("sso_cookie", r.p("sso_cookie"));
            data.addProperty("user_session", session);
            data.addProperty("student_session", session);
            return ok(data);
        }
        return error(1, "接口不存在: " + r.p("act"));
    }

    /** The code's rule (CommonUtil.getEncode): md5 of the fields sorted by key, as key=value joined by "&". */
    private static boolean signed(Map<String, String> params, String... unsigned) {
        Map<String, String> sorted = new TreeMap<>(params);
        for (String name : unsigned) {
            sorted.remove(name);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(params.get("encode"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("error", "");
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int status, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error", error);
        return answer;
    }

    /** A refused sign-in as LoginActivity reads it: status 2, data.code and data.error. */
    static JsonObject refused(String code, String error) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("error", error);
        JsonObject answer = error(2, error);
        answer.add("data", data);
        return answer;
    }

    /** Items whose field equals the request's parameter of the same name (when the request gives one). */
    static JsonElement filter(JsonElement list, Request r, String name) {
        if (r.p(name).isEmpty()) {
            return list;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : list.getAsJsonArray()) {
            JsonElement field = item.getAsJsonObject().get(name);
            if (field != null && field.getAsString().equals(r.p(name))) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** A page of a list: limit is the offset and count the page size (all when absent); count is the total. */
    static JsonObject page(Request r, JsonElement list) {
        JsonArray all = list.getAsJsonArray();
        int from = Math.min(number(r.p("limit"), 0), all.size());
        int to = r.p("count").isEmpty() ? all.size() : Math.min(all.size(), from + number(r.p("count"), 0));
        JsonArray slice = new JsonArray();
        for (int i = from; i < to; i++) {
            slice.add(all.get(i));
        }
        JsonObject answer = ok(slice);
        answer.addProperty("count", all.size());
        return answer;
    }

    static int number(String text, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void reply(HttpExchange exchange, Request r, JsonObject answer) throws IOException {
        System.err.println("[stub-server] " + r.host + " " + r.p("act") + "/" + r.p("method") + " -> " + answer.get("status")
                + (answer.get("status").getAsInt() == 0 ? "" : " " + answer.get("error").getAsString()));
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Other requests by host and path: a file under data/www/<host>, or a plain image for an image path. */
    private static void file(HttpExchange exchange, Request r) throws IOException {
        File file = new File(DATA_DIR, "www/" + r.host + r.path);
        String name = r.path.toLowerCase();
        System.err.println("[stub-server] " + r.host + r.path);
        if (!r.path.contains("..") && file.isFile()) {
            String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else if (name.matches(".*\\.(png|jpe?g|gif)$")) {
            BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((r.path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, 200, "image/png", out.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("[stub-server] listening on 127.0.0.1:443 and :80, data " + DATA_DIR.getAbsolutePath());
        Thread.currentThread().join();
    }
}
