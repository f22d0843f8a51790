/*
 * Stand-in for the goods API server, which cannot be had: a small working
 * replacement that computes its answers from goods.json, the request's
 * parameters and the clock.
 */
package goodsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class GoodsServer {

    private static final String DEFAULT_DATA = "/goodsserver/goods.json";
    private static final String PLACEHOLDER = "/goodsserver/placeholder.png";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final byte[] png;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /** A request that cannot be answered: becomes {"status":1,"msg":...}. */
    private static class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;

        BadRequest(String msg) {
            super(msg);
        }
    }

    public GoodsServer(int port) {
        this(port, DEFAULT_DATA);
    }

    public GoodsServer(int port, String dataResource) {
        try {
            data = gson.fromJson(new String(resource(dataResource), StandardCharsets.UTF_8), JsonObject.class);
            png = resource(PLACEHOLDER);
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public GoodsServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GoodsServer server = new GoodsServer(port).start();
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getPath() : "";
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = "http://" + (hostHeader != null ? hostHeader : "localhost:" + getPort());
            if (path.equals("/")) {
                send(ex, 200, "application/json; charset=utf-8", utf8(api(query(ex), host)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", utf8(page(path.substring("/page/".length()))));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", new byte[1024]);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", utf8("not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = GoodsServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing class path resource " + name);
            }
            return in.readAllBytes();
        }
    }

    private String page(String name) {
        JsonObject titles = obj(data, "page_titles");
        String title = titles != null && titles.has(name) ? titles.get(name).getAsString() : name;
        title = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    // ---- JSON routes ----

    private String api(Map<String, String> q, String host) {
        JsonObject answer = new JsonObject();
        try {
            JsonElement result = route(q.get("r"), q, host);
            answer.addProperty("status", 0);
            answer.add("data", result);
        } catch (BadRequest e) {
            answer.addProperty("status", 1);
            answer.addProperty("msg", e.getMessage());
        }
        return gson.toJson(answer);
    }

    private JsonElement route(String r, Map<String, String> q, String host) throws BadRequest {
        if (r == null) {
            throw new BadRequest("missing parameter r");
        }
        switch (r) {
            case "index/title": {
                JsonObject o = new JsonObject();
                o.add("hot_search", arr(data, "hot_search"));
                o.addProperty("search_url", host + "/page/search");
                return o;
            }
            case "index/classify":
                return arr(data, "categories");
            case "goods/new":
                return goodsList(g -> true, "1", host);
            case "goods/category": {
                String cid = required(q, "cid");
                return goodsList(g -> cid.equals(str(g, "cid")), q.get("sort"), host);
            }
            case "goods/nine": {
                String tab = required(q, "tab");
                return goodsList(g -> tab.equals(str(g, "nine")), q.get("sort"), host);
            }
            case "ddq/rounds":
                return rounds();
            case "ddq/goods": {
                String round = required(q, "round");
                if (!round.matches("\\d{10}")) {
                    throw new BadRequest("invalid parameter round");
                }
                String hour = String.valueOf(Integer.parseInt(round.substring(8)));
                return goodsList(g -> hour.equals(str(g, "ddq_hour")), "0", host);
            }
            case "ddq/every":
                return every(required(q, "rob"), host);
            case "ddq/miu":
                return urlObject(host + "/page/goods?id=" + URLEncoder.encode(required(q, "id"), StandardCharsets.UTF_8));
            case "index/float": {
                JsonObject ad = obj(data, "float_ad");
                if (ad == null) {
                    return JsonNull.INSTANCE;
                }
                JsonObject o = new JsonObject();
                o.addProperty("pic", host + str(ad, "pic"));
                o.addProperty("url", host + str(ad, "url"));
                return o;
            }
            case "index/effects": {
                JsonObject effects = obj(data, "effects");
                return effects == null ? JsonNull.INSTANCE : urlObject(host + str(effects, "url"));
            }
            case "index/editor":
                return urlObject(host + "/page/editor");
            case "app/version":
                return version(host);
            default:
                throw new BadRequest("unknown route " + r);
        }
    }

    private JsonArray goodsList(Predicate<JsonObject> keep, String sort, String host) throws BadRequest {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : arr(data, "goods")) {
            if (keep.test(e.getAsJsonObject())) {
                goods.add(e.getAsJsonObject());
            }
        }
        if ("1".equals(sort)) {
            goods.sort(Comparator.comparing((JsonObject g) -> str(g, "add_time")).reversed());
        } else if ("2".equals(sort)) {
            goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
        } else if ("3".equals(sort)) {
            goods.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()));
        } else if (sort != null && !sort.equals("0")) {
            throw new BadRequest("invalid parameter sort");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject o = item(g, host);
            o.addProperty("sales", g.get("sales").getAsLong());
            o.addProperty("add_time", str(g, "add_time"));
            list.add(o);
        }
        return list;
    }

    private JsonArray rounds() {
        LocalDateTime now = LocalDateTime.now();
        int running = -1;
        for (JsonElement h : arr(data, "ddq_hours")) {
            if (h.getAsInt() <= now.getHour()) {
                running = Math.max(running, h.getAsInt());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "ddq_hours")) {
            int h = e.getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("key", now.format(DAY) + String.format(Locale.ROOT, "%02d", h));
            o.addProperty("round_show", String.format(Locale.ROOT, "%02d:00", h));
            o.addProperty("status", h == running ? 1 : h < running ? 0 : 2);
            list.add(o);
        }
        return list;
    }

    private JsonArray every(String rob, String host) throws BadRequest {
        if (!rob.equals("1") && !rob.equals("2")) {
            throw new BadRequest("invalid parameter rob");
        }
        long now = Instant.now().getEpochSecond();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "every")) {
            JsonObject item = e.getAsJsonObject();
            long start = now + item.get("start_in").getAsLong();
            long lasts = item.get("qiang_sort").getAsLong();
            boolean wanted = rob.equals("1") ? start <= now && now < start + lasts : start > now;
            if (!wanted) {
                continue;
            }
            JsonObject o = item(item, host);
            o.addProperty("start_time", TIME.format(Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault())));
            o.addProperty("qiang_sort", String.valueOf(lasts));
            o.addProperty("server_time", now);
            list.add(o);
        }
        return list;
    }

    private JsonElement version(String host) {
        JsonObject app = obj(data, "app");
        if (app == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("version_code", app.get("version_code").getAsInt());
        o.addProperty("version_name", str(app, "version_name"));
        o.addProperty("download_url", host + str(app, "download_url"));
        o.addProperty("share_url", host + str(app, "share_url"));
        JsonObject pages = new JsonObject();
        JsonObject stored = obj(app, "pages");
        if (stored != null) {
            for (Map.Entry<String, JsonElement> page : stored.entrySet()) {
                pages.addProperty(page.getKey(), host + page.getValue().getAsString());
            }
        }
        o.add("pages", pages);
        return o;
    }

    // ---- small helpers ----

    /** The fields every listed item shares: id, title, absolute pic, price with two decimals. */
    private static JsonObject item(JsonObject src, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(src, "id"));
        o.addProperty("title", str(src, "title"));
        o.addProperty("pic", host + str(src, "pic"));
        o.addProperty("price", String.format(Locale.ROOT, "%.2f", src.get("price").getAsDouble()));
        return o;
    }

    private static JsonObject urlObject(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private static String required(Map<String, String> q, String name) throws BadRequest {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new BadRequest("missing parameter " + name);
        }
        return value;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
