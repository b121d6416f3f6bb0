/*
 * Stand-in for the wallpaper server the app talks to (the wallspin/*.php endpoints and the media
 * folders under the same base). A small working replacement: it answers from stubs/server/data.json,
 * computes every answer from the request (paging, type, category, search, favourites per user,
 * counters, purchases), keeps its state in memory per instance, and serves generated solid-colour
 * placeholder images and tiny audio/video placeholders for the file names the data holds.
 * It listens on 127.0.0.1; the app finds it through the "domain" preference set to baseUrl().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

public final class WallpaperServer {

    /** Folders under the base that hold media; every file name of the data is served from each. */
    private static final Set<String> MEDIA = new HashSet<>(Arrays.asList("thumb", "small", "small_webp", "hd",
            "uhd", "live", "liveimg", "clock_file", "clock_file_webp", "q_thumb", "q_thumb_webp", "q_small",
            "q_small_webp", "category", "wallspin_category_webp", "ringtone", "wallspin_ring_image_webp", "double"));
    private static final Set<String> SQUARE = new HashSet<>(Arrays.asList("category", "wallspin_category_webp",
            "wallspin_ring_image_webp"));
    /** Config keys that give the page sizes (AppConfig getPages, getPaginationCount, getTimeDurationIndex). */
    private static final String POSTS_PAGE = "pages", DOUBLE_PAGE = "pagination_count", RING_PAGE = "time_duration_index";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService pool;

    private final JsonObject config;
    private final JsonArray menuLinks;
    private final List<JsonObject> categories, posts, ringCategories, ringtones, doubles;
    private final Map<String, JsonObject> items = new HashMap<>();
    private final Set<String> files = new HashSet<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Integer>> counts = new HashMap<>();
    private final Map<String, LinkedList<String>> favourites = new HashMap<>();
    private final Map<String, List<String>> purchases = new HashMap<>();
    private final Set<String> proUsers = new HashSet<>();
    private final Map<String, String> users = new HashMap<>(), fcmTokens = new HashMap<>();
    private final List<String> referrals = new ArrayList<>(), requests = new ArrayList<>();
    private int nextUserId = 1001;

    private WallpaperServer(JsonObject data, int port) throws IOException {
        config = data.getAsJsonObject("config");
        menuLinks = data.getAsJsonArray("menu_links");
        categories = list(data, "categories");
        posts = list(data, "posts");
        ringCategories = list(data, "ring_categories");
        ringtones = list(data, "ringtones");
        doubles = list(data, "doubles");
        for (String c : new String[]{"like", "download", "view"}) counts.put(c, new HashMap<>());
        for (JsonObject p : posts) {
            items.put(postId(p), p);
            counts.get("like").put(postId(p), toInt(str(p, "like"), 0));
            counts.get("download").put(postId(p), toInt(str(p, "download"), 0));
        }
        for (JsonObject r : ringtones) items.put(str(r, "id"), r);
        collectFileNames(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallpaper-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with stubs/server/data.json (or -Dserver.data). */
    public static WallpaperServer start(int port) throws IOException {
        File file = new File(System.getProperty("server.data", "stubs/server/data.json"));
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new WallpaperServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    public static void main(String[] args) throws Exception {
        WallpaperServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Wallpaper server at " + server.baseUrl() + " (store this as the \"domain\" preference)");
        new CountDownLatch(1).await();
    }

    /** "http://127.0.0.1:PORT/": the value of the "domain" preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- read access for tests ----

    /** Test hook: changes one setting of the app config the server sends (e.g. "ad_status"). */
    public synchronized void setConfig(String key, String value) {
        config.addProperty(key, value);
    }

    /** Current count of "like", "download" or "view" for an item id. */
    public synchronized int count(String counter, String id) {
        Integer n = counts.get(counter).get(id);
        return n == null ? 0 : n;
    }

    /** The user's favourite ids, newest first. */
    public synchronized List<String> favourites(String userId) {
        return new ArrayList<>(favourites.getOrDefault(userId, new LinkedList<>()));
    }

    /** The in_app_purchase_id values recorded for the user, oldest first. */
    public synchronized List<String> purchases(String userId) {
        return new ArrayList<>(purchases.getOrDefault(userId, Collections.emptyList()));
    }

    public synchronized boolean isPro(String userId) {
        return proUsers.contains(userId);
    }

    /** The user id given to a registered device, or null. */
    public synchronized String userId(String deviceId) {
        return users.get(deviceId);
    }

    public synchronized String fcmToken(String deviceId) {
        return fcmTokens.get(deviceId);
    }

    public synchronized List<String> referrals() {
        return new ArrayList<>(referrals);
    }

    /** Every request received, as "path" or "path?k=v&...", in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The request target as sent: "//wallspin/..." would otherwise parse as an authority.
            String target = ex.getRequestURI().toString();
            if (target.matches("https?://.*")) target = target.replaceFirst("https?://[^/]*", "");
            int q = target.indexOf('?');
            String query = q < 0 ? "" : target.substring(q + 1);
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query, params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : baseUrl();
            synchronized (this) {
                requests.add(params.isEmpty() ? path : path + "?" + join(params));
            }
            if (path.startsWith("wallspin/")) {
                JsonObject answer;
                synchronized (this) {
                    answer = api(path.substring("wallspin/".length()), params, query, base);
                }
                if (answer == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                int slash = path.indexOf('/');
                String name = slash < 0 ? "" : path.substring(slash + 1);
                if (slash < 0 || !MEDIA.contains(path.substring(0, slash)) || !files.contains(name)) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean square = SQUARE.contains(path.substring(0, slash));
                    byte[] body = media.computeIfAbsent(path, k -> placeholder(name, square));
                    send(ex, 200, contentType(name), body);
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    private JsonObject api(String name, Map<String, String> p, String query, String base) {
        switch (name) {
            case "wallspin_splash.php": return splash(p);
            case "wallspin_category_list.php": return categoryList();
            case "wallpaper_list_new.php": return postList(p, "1", false);
            case "exclusive_list_new.php": return postList(p, "1", true);
            case "live_wallpaper_list_new.php": return postList(p, "2", false);
            case "live_clock_list_new.php": return postList(p, "4", false);
            case "similar.php":
                // ScreenIntermediateRing's WallpaperListRequest (no device_id) asks for ringtones with type "3".
                if (!p.containsKey("device_id") && "3".equals(p.get("type"))) return ringtoneList(p, false);
                return postList(p, "1", false);
            case "search.php": return search(p);
            case "favourite.php": return favouriteList(p);
            case "wallspin_ringtonelist.php": return ringtoneList(p, true);
            case "double_w.php": return doubleList(p, base);
            case "wallspin_add_all.php": return addAll(p);
            case "wallspin_add_in_app_purchase.php": return purchase(p);
            case "in_app_no.php": return inAppNo(p);
            case "referal.php":
                // utm_source is sent unencoded, so it is all of the query after "utm_source=".
                int at = query.indexOf("utm_source=");
                referrals.add(decode(at < 0 ? "" : query.substring(at + "utm_source=".length())));
                return result("1", "");
            default: return null;
        }
    }

    // ---- endpoints ----

    private JsonObject splash(Map<String, String> p) {
        String user = get(p, "user_id");
        String device = get(p, "device_id");
        if (p.containsKey("device_id")) {
            // A registration: the same device keeps its user id; a device without an id gets a new one.
            user = device.isEmpty() ? String.valueOf(nextUserId++)
                    : users.computeIfAbsent(device, d -> String.valueOf(nextUserId++));
            if (!get(p, "fcm_id").isEmpty()) fcmTokens.put(device, p.get("fcm_id"));
        }
        JsonObject o = result("1", "");
        o.addProperty("user_id", user);
        o.addProperty("is_pro", proUsers.contains(user) ? "1" : "0");
        o.addProperty("attr_is_force_pro", "0");
        o.add("config", config.deepCopy());
        o.add("menu_links", menuLinks.deepCopy());
        return o;
    }

    private JsonObject categoryList() {
        JsonObject data = new JsonObject();
        data.add("category", array(categories));
        List<JsonObject> trending = new ArrayList<>(categories);
        Map<String, Integer> score = new HashMap<>();
        for (JsonObject c : categories) {
            int s = 0;
            for (JsonObject it : posts) {
                if (str(it, "category").equals(str(c, "name")))
                    for (String counter : counts.keySet()) s += count(counter, postId(it));
            }
            score.put(str(c, "name"), s);
        }
        trending.sort((a, b) -> score.get(str(b, "name")) - score.get(str(a, "name")));
        data.add("trending_category", array(trending.subList(0, Math.min(3, trending.size()))));
        JsonArray daily = new JsonArray();
        if (!categories.isEmpty())
            daily.add(categories.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % categories.size()));
        data.add("daily_category", daily);
        JsonArray liked = new JsonArray();
        for (String id : ranked("like")) {
            if (liked.size() < 10) liked.add(render(items.get(id), ""));
        }
        data.add("like", liked);
        data.add("download", gson.toJsonTree(ranked("download")));
        data.add("view", gson.toJsonTree(ranked("view")));
        JsonArray apps = new JsonArray();
        apps.add(config.deepCopy());
        data.add("app_list", apps);
        data.add("menu_links", menuLinks.deepCopy());
        JsonObject o = result("1", "");
        o.add("data", data);
        return o;
    }

    /** Posts of one type (param "type", else defaultType), optionally one category, pro only or not. */
    private JsonObject postList(Map<String, String> p, String defaultType, boolean proOnly) {
        String type = p.containsKey("type") ? get(p, "type") : defaultType;
        String category = get(p, "category");
        String exclude = get(p, "post_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject it : posts) {
            if (ofType(it, type) && (category.isEmpty() || category.equalsIgnoreCase(str(it, "category")))
                    && (!proOnly || "1".equals(str(it, "pro"))) && !postId(it).equals(exclude)) found.add(it);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("post", renderAll(page(found, p, pageSize(p, POSTS_PAGE)), get(p, "user_id")));
        return o;
    }

    private JsonObject search(Map<String, String> p) {
        String term = get(p, "search").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        if (!term.isEmpty()) {
            Map<String, String> titles = new HashMap<>();
            for (JsonObject c : categories) titles.put(str(c, "name"), str(c, "title"));
            for (JsonObject it : posts) {
                String text = str(it, "name") + " " + str(it, "category") + " " + titles.get(str(it, "category"));
                if (text.toLowerCase().contains(term)) found.add(it);
            }
        }
        JsonObject o = result(term.isEmpty() ? "0" : "1", term.isEmpty() ? "Nothing to search for" : "");
        o.add("post", renderAll(page(found, p, pageSize(p, POSTS_PAGE)), get(p, "user_id")));
        return o;
    }

    private JsonObject favouriteList(Map<String, String> p) {
        String user = get(p, "user_id");
        if (user.isEmpty()) return result("0", "user_id is required");
        List<JsonObject> found = new ArrayList<>();
        for (String id : favourites.getOrDefault(user, new LinkedList<>())) found.add(items.get(id));
        JsonObject o = result("1", "");
        o.add("data", renderAll(page(found, p, pageSize(p, POSTS_PAGE)), user));
        return o;
    }

    private JsonObject ringtoneList(Map<String, String> p, boolean withCategories) {
        String category = get(p, "category");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : ringtones) {
            if (category.isEmpty() || category.equalsIgnoreCase(str(r, "category"))) found.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        // The categories come with page 1 only; later pages carry an empty list.
        if (withCategories) o.add("category", toInt(get(p, "page"), 1) <= 1 ? array(ringCategories) : new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonObject r : page(found, p, pageSize(p, RING_PAGE))) out.add(r.deepCopy());
        o.add("post", out);
        return o;
    }

    private JsonObject doubleList(Map<String, String> p, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject d : page(doubles, p, pageSize(p, DOUBLE_PAGE))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", str(d, "id"));
            m.addProperty("pro", str(d, "pro"));
            m.addProperty("background_url", base + "double/" + str(d, "background"));
            m.addProperty("top_url", base + "double/" + str(d, "top"));
            m.addProperty("download_url", base + "double/" + str(d, "download"));
            m.addProperty("double_url", base + "double/" + str(d, "double"));
            out.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("data", out);
        return o;
    }

    /** Each param holds "_"-joined ids; likes add to the user's favourites, unlikes remove. */
    private JsonObject addAll(Map<String, String> p) {
        String user = get(p, "user_id");
        if (user.isEmpty()) return result("0", "user_id is required");
        LinkedList<String> favs = favourites.computeIfAbsent(user, u -> new LinkedList<>());
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = e.getKey().replaceFirst("^live_[wc]_", "");
            for (String id : e.getValue().split("_")) {
                if (!items.containsKey(id)) continue;
                if (key.equals("like") && !favs.contains(id)) {
                    favs.addFirst(id);
                    bump("like", id, 1);
                } else if (key.equals("unlike") && favs.remove(id)) {
                    bump("like", id, -1);
                } else if (key.equals("download") || key.equals("ringtone_d")) {
                    bump("download", id, 1);
                } else if (key.equals("view")) {
                    bump("view", id, 1);
                }
            }
        }
        return result("1", "Counts updated");
    }

    private JsonObject purchase(Map<String, String> p) {
        String user = get(p, "user_id");
        if (user.isEmpty() || get(p, "purchaseToken").isEmpty())
            return result("0", "user_id and purchaseToken are required");
        purchases.computeIfAbsent(user, u -> new ArrayList<>()).add(get(p, "in_app_purchase_id"));
        proUsers.add(user);
        JsonObject o = result("1", "Purchase recorded");
        o.addProperty("user_id", user);
        o.addProperty("is_pro", "1");
        return o;
    }

    /** The store reports no purchase for the user: the server no longer counts the user as pro. */
    private JsonObject inAppNo(Map<String, String> p) {
        String user = get(p, "user_id");
        if (user.isEmpty()) return result("0", "user_id is required");
        proUsers.remove(user);
        JsonObject o = result("1", "");
        o.addProperty("user_id", user);
        o.addProperty("is_pro", "0");
        return o;
    }

    // ---- helpers ----

    private static JsonObject result(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean ofType(JsonObject it, String type) {
        switch (type) {
            case "1": return "wallpaper".equals(str(it, "type"));
            case "2": return "live_wallpaper".equals(str(it, "type"));
            case "3": return "quotes".equals(str(it, "type"));
            case "4": return !str(it, "dialpad").isEmpty();
            default: return type.isEmpty() || type.equalsIgnoreCase(str(it, "type"));
        }
    }

    private int pageSize(Map<String, String> p, String configKey) {
        int fallback = config.has(configKey) ? config.get(configKey).getAsInt() : 10;
        return Math.max(1, toInt(get(p, "limit"), fallback));
    }

    /** With used_ids (quoted, comma-joined), the next size items not yet shown; else page "page". */
    private List<JsonObject> page(List<JsonObject> all, Map<String, String> p, int size) {
        Set<String> used = new HashSet<>();
        for (String id : get(p, "used_ids").split("[,_]")) {
            id = id.replace("'", "").replace("\"", "").trim();
            if (!id.isEmpty()) used.add(id);
        }
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject it : all) {
            if (!used.contains(it.has("post_id") ? postId(it) : str(it, "id"))) rest.add(it);
        }
        int from = used.isEmpty() ? (Math.max(1, toInt(get(p, "page"), 1)) - 1) * size : 0;
        return from >= rest.size() ? new ArrayList<>() : rest.subList(from, Math.min(rest.size(), from + size));
    }

    private JsonArray renderAll(List<JsonObject> list, String user) {
        JsonArray out = new JsonArray();
        for (JsonObject it : list) out.add(render(it, user));
        return out;
    }

    /** A post with its live counts and the asking user's favourite flag. */
    private JsonObject render(JsonObject it, String user) {
        JsonObject o = it.deepCopy();
        String id = postId(it);
        o.addProperty("like", String.valueOf(count("like", id)));
        o.addProperty("download", String.valueOf(count("download", id)));
        o.addProperty("is_fav", favourites.getOrDefault(user, new LinkedList<>()).contains(id) ? "1" : "0");
        return o;
    }

    private List<String> ranked(String counter) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.get(counter).entrySet()) {
            if (e.getValue() > 0 && items.get(e.getKey()).has("post_id")) ids.add(e.getKey());
        }
        ids.sort((a, b) -> count(counter, b) - count(counter, a));
        return ids;
    }

    private void bump(String counter, String id, int by) {
        counts.get(counter).put(id, Math.max(0, count(counter, id) + by));
    }

    private static String postId(JsonObject it) {
        String id = str(it, "post_id");
        return id.isEmpty() ? str(it, "live_id") : id;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Every string value that names a media file becomes a served file name. */
    private void collectFileNames(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) collectFileNames(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectFileNames(c);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[^/:]+\\.(png|jpe?g|webp|mp3|mp4)")) {
            files.add(e.getAsString());
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[a-z_]+/[^/:]+\\.(png|jpe?g|webp|mp3|mp4)")) {
            files.add(e.getAsString().substring(e.getAsString().indexOf('/') + 1));
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) out.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String join(Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- placeholder media ----

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            default: return "image/jpeg";
        }
    }

    /** A solid-colour image (colour from the name without extension), a silent MP3 or a bare MP4. */
    private static byte[] placeholder(String name, boolean square) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("mp3")) return silentMp3(20);
        if (ext.equals("mp4")) return bareMp4();
        String stem = name.substring(0, name.lastIndexOf('.'));
        int rgb = java.awt.Color.HSBtoRGB((stem.hashCode() & 0x7fffffff) % 360 / 360f, 0.6f, 0.85f) & 0xffffff;
        int w = square ? 64 : 54, h = square ? 64 : 96;
        if (ext.equals("png")) return png(w, h, rgb);
        if (ext.equals("webp")) return webp(w, h, rgb);
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return png(w, h, rgb);
        }
    }

    private static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    /** Lossless WebP (VP8L) of one colour: every prefix code has a single symbol, so no pixel bits follow. */
    private static byte[] webp(int w, int h, int rgb) {
        long[] acc = new long[2]; // bit buffer, bit count
        ByteArrayOutputStream bits = new ByteArrayOutputStream();
        int[][] fields = {{0x2f, 8}, {w - 1, 14}, {h - 1, 14}, {0, 1}, {0, 3}, {0, 1}, {0, 1}, {0, 1},
                {1, 1}, {0, 1}, {1, 1}, {(rgb >> 8) & 0xff, 8},   // green
                {1, 1}, {0, 1}, {1, 1}, {(rgb >> 16) & 0xff, 8},  // red
                {1, 1}, {0, 1}, {1, 1}, {rgb & 0xff, 8},          // blue
                {1, 1}, {0, 1}, {1, 1}, {0xff, 8},                // alpha
                {1, 1}, {0, 1}, {0, 1}, {0, 1}};                  // distance
        for (int[] f : fields) {
            acc[0] |= ((long) f[0]) << acc[1];
            acc[1] += f[1];
            while (acc[1] >= 8) {
                bits.write((int) (acc[0] & 0xff));
                acc[0] >>>= 8;
                acc[1] -= 8;
            }
        }
        if (acc[1] > 0) bits.write((int) (acc[0] & 0xff));
        if (bits.size() % 2 == 1) bits.write(0);
        byte[] payload = bits.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le32(out, 12 + payload.length);
        out.write("WEBPVP8L".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le32(out, payload.length);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)}, 0, 4);
    }

    /** MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, all-zero side info: silence. */
    private static byte[] silentMp3(int frames) {
        byte[] out = new byte[417 * frames];
        for (int f = 0; f < frames; f++) {
            out[f * 417] = (byte) 0xff;
            out[f * 417 + 1] = (byte) 0xfb;
            out[f * 417 + 2] = (byte) 0x90;
            out[f * 417 + 3] = (byte) 0xc4;
        }
        return out;
    }

    /** Only an "ftyp" box: a placeholder the app downloads and stores, not a playable video. */
    private static byte[] bareMp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 0x18}, 0, 4);
        out.write("ftypisom\0\0\u0002\0isommp41".getBytes(StandardCharsets.US_ASCII), 0, 20);
        return out.toByteArray();
    }
}
