// Stand-in for the app's backend, which can't be had here. This file holds the HTTP plumbing, the
// route table and the small JSON helpers that the other files share. All state lives in memory.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {
    /** The port the app's settings point at. */
    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route answers with a JSON body; a refusal that needs a status other than 200 is thrown as Fail. */
    interface Handler { JsonObject handle(Call call) throws Fail; }

    /** One request as the handlers see it: its JSON body, its query and the caller, if logged in. */
    static final class Call {
        final JsonObject body; final Map<String, String> query; final Store.User user;
        Call(JsonObject body, Map<String, String> query, Store.User user) { this.body = body; this.query = query; this.user = user; }
        int intParam(String key, int def) {
            try { return Integer.parseInt(query.get(key)); } catch (RuntimeException e) { return def; }
        }
    }

    /** A refusal with its HTTP status; it is sent as {success:false, message}. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    final JsonObject data;
    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    /** The routes that answer 401 without a valid token. */
    private final Set<String> guarded = new HashSet<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private StandInServer(int port) throws IOException {
        data = loadData();
        Prices prices = new Prices(data);
        Accounts accounts = new Accounts(this);
        Rewards rewards = new Rewards(this);

        on("GET", "/admin/api/app/settings", false, c -> ok("settings", data.get("settings")));
        on("GET", "/admin/api/app/ad-slots", false, c -> ok("list", data.get("adSlots")));
        on("GET", "/admin/api/app/task-definitions", false, c -> ok("list", data.get("tasks")));
        on("POST", "/api/diag/crash", false, this::crash);

        on("POST", "/api/user/register", false, accounts::register);
        on("POST", "/api/user/login", false, accounts::login);
        on("GET", "/api/user/info", true, accounts::info);
        on("GET", "/api/affiliate/info", true, accounts::affiliateInfo);
        on("GET", "/api/affiliate/summary", true, accounts::summary);
        on("GET", "/api/affiliate/team", true, accounts::team);
        on("GET", "/api/affiliate/earnings", true, accounts::earnings);
        on("POST", "/api/order/create", true, accounts::createOrder);
        on("POST", "/api/order/pay", true, accounts::pay);
        on("GET", "/api/withdraw/settings", true, accounts::withdrawSettings);
        on("POST", "/api/affiliate/withdraw", true, accounts::withdraw);
        on("GET", "/api/withdraw/list", true, accounts::withdrawals);

        on("POST", "/api/compare", false, c -> ok("data", prices.compare(c.body)));
        on("POST", "/api/compare/samecity", false, c -> ok("data", prices.sameCity(c.body)));
        on("GET", "/api/coupon/hot", false, c -> ok("data", prices.hotDeals()));

        // The coupon list works without a login too; it then shows every coupon as unclaimed.
        on("GET", "/api/coupon/list", false, rewards::coupons);
        on("POST", "/api/coupon/claim", true, rewards::claim);
        on("GET", "/api/ad/points", true, rewards::points);
        on("GET", "/api/ad/points/history", true, rewards::history);
        on("GET", "/api/ad/taskwall", true, rewards::taskWall);
        on("POST", "/api/ad/task/complete", true, rewards::completeTask);
        on("POST", "/api/ad/report", true, rewards::report);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1:port (0 picks a free port, see port()) and returns the running server. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("The stand-in server could not start on port " + port, e);
        }
    }

    /** The port actually bound, which matters when start was given 0. */
    public int port() { return http.getAddress().getPort(); }

    /** Runs the server on args[0] or the default port until the process is ended. */
    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("StandInServer listening on http://127.0.0.1:" + server.port());
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.put(method + " " + path, handler);
        if (auth) guarded.add(method + " " + path);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json");
        if (in == null) throw new IOException("Resource /standin/data.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            status = f.status;
            out = refuse(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = refuse("服务器内部错误: " + e);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JsonObject dispatch(HttpExchange ex) throws Fail {
        String key = ex.getRequestMethod().toUpperCase(Locale.ROOT) + " " + ex.getRequestURI().getPath();
        Handler handler = routes.get(key);
        if (handler == null) throw new Fail(404, "接口不存在: " + key);
        JsonObject body = readBody(ex);
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        // One lock around every handler keeps the in-memory tables consistent.
        synchronized (store) {
            Store.User user = store.userForToken(bearerToken(ex));
            if (user == null && guarded.contains(key)) throw new Fail(401, "请先登录");
            return handler.handle(new Call(body, query, user));
        }
    }

    private static String bearerToken(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
    }

    private static JsonObject readBody(HttpExchange ex) throws Fail {
        Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next().trim() : "";
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求体不是有效的 JSON 对象");
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) { /* A pair that does not decode is left out. */ }
        }
        return query;
    }

    /** Keeps a crash report in memory and logs its first line. */
    private JsonObject crash(Call c) throws Fail {
        String stack = text(c.body, "stack");
        if (stack.isEmpty()) throw new Fail(400, "缺少崩溃堆栈");
        store.crashes.add(obj("device", text(c.body, "device"), "stack", stack, "time", Store.iso(Store.now())));
        int nl = stack.indexOf('\n');
        System.out.println("[crash #" + store.crashes.size() + "] device=" + text(c.body, "device")
                + " " + (nl > 0 ? stack.substring(0, nl) : stack));
        return ok("id", store.crashes.size());
    }

    // Helpers shared by the handlers.

    /** Builds an object from key/value pairs; values may be strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    /** A successful answer: success:true followed by the given pairs. */
    static JsonObject ok(Object... kv) { return put(obj("success", true), kv); }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    /** A business refusal that the screens read from success/message on an HTTP 200 answer. */
    static JsonObject refuse(String message) { return obj("success", false, "message", message); }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        throw new IllegalArgumentException("Cannot put a " + v.getClass() + " into JSON");
    }

    /** A trimmed string field; a missing, null or non-primitive value gives "". */
    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** A numeric field, which may also come as a numeric string; missing gives def, garbage gives NaN. */
    static double number(JsonObject o, String key, double def) {
        String s = text(o, key);
        if (s.isEmpty()) return def;
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return Double.NaN; }
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The first object in an array whose field equals value, or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) if (value.equals(text(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    /** Formats fen as a yuan string with two decimals, e.g. 1250 as "12.50". */
    static String yuan(long fen) {
        return String.format(Locale.ROOT, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** Yuan without needless decimals: 500 fen as "5", 250 fen as "2.5". */
    static String plainYuan(long fen) {
        return yuan(fen).replaceAll("\\.00$|(\\.\\d)0$", "$1");
    }

    /** Pages a newest-first list (page starts at 1, size 1..100, default 20) into {list, total, page, size}. */
    static <T> JsonObject page(Call c, List<T> rows, Function<T, JsonObject> toJson) {
        int page = Math.max(1, c.intParam("page", 1));
        int size = Math.min(100, Math.max(1, c.intParam("size", 20)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) list.add(toJson.apply(rows.get(i)));
        return obj("list", list, "total", rows.size(), "page", page, "size", size);
    }

    /** A setting from data.json read as a number. */
    double setting(String key, double def) {
        double v = number(data.getAsJsonObject("settings"), key, def);
        return Double.isNaN(v) ? def : v;
    }
}
