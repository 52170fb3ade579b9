/*
 * Serves the app's HTTP calls on a loopback port and starts ChatSockets on the next port up. serve
 * splits each path into a base and a relative path, and reads query, form, JSON or multipart
 * fields into a Req. It checks the MD5 sign only when one is sent, then answers from a registered
 * handler. Failing that, it answers from an empty value built from the GET or POST annotations on
 * the client's service classes, or from a guess based on the path's last word. Each JSON reply is
 * an envelope of code, message, msg and data, sent with HTTP status 200 even when the call fails.
 * Image paths get a zip or effect from GiftResApi, an uploaded file, a bundled resource, or a flat
 * 64-pixel square whose hue comes from the path's hash.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers: the app API (/api/), the voice-room BIBI API (/voice/), the
 * activation host (/activate/), the live module's API (/kd/), images (/img/, /kd/img/, /kd/static/: a plain
 * square each, or the placeholder with its name kept under backend/img/, e.g. the pay channels' pictures)
 * on one HTTP port bound to the loopback, and both chat sockets (/chat protobuf, /json JSON) on
 * the next port. Point the app at it with -Dabouttoplay.server=http://localhost:PORT.
 * Every path answers a success envelope; the handlers in AppApi and KdApi answer from Store.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The secrets the clients sign with (ApiManager, the live module's Constants). */
    static final String APP_SECRET = System.getProperty("backend.appSecret", "YOUR_APP_SECRET");
    static final String KD_SECRET = System.getProperty("backend.kdSecret", "YOUR_KD_APP_SECRET");
    static final boolean CHECK_SIGN = !"false".equals(System.getProperty("backend.checkSign"));

    /** A failed call: its code and message go into the envelope. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: its base ("api", "voice", "activate", "kd"), relative path and fields. */
    public static class Req {
        String base;
        String path;
        /** The host name the client called this server by (from its setting). */
        String host = "localhost";
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Store store;

        String p(String key) {
            return params.get(key);
        }

        String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        long l(String key, long def) {
            try {
                return (long) Double.parseDouble(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        /** The signed-in account, or -17 (login expired) when the session is unknown. */
        Store.Account user() {
            Store.Account a = optUser();
            if (a == null) throw new Fail(-17, "登录已过期,请重新登录");
            return a;
        }

        Store.Account optUser() {
            String s = "kd".equals(base) ? p("session_id") : p("session_id");
            return store.bySession(s);
        }
    }

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();
    private HttpServer http;
    private ChatSockets sockets;
    int port;

    public BackendServer() {
        store = new Store();
        AppApi.register(this, store);
        SocialApi.register(this, store);
        CareerApi.register(this, store);
        RoomApi.register(this, store);
        VoteApi.register(this, store);
        RoomDispatchApi.register(this, store);
        LotteryApi.register(this, store);
        KdApi.register(this, store);
        KdRoomUserApi.register(this, store);
        WalletApi.register(this, store);
        GiftResApi.register(this, store);
        KdPlayApi.register(this, store);
        OrderApi.register(this, store);
        readDefaults("com.lanbebex.abouttoplay.api.ApiService", "");
        readDefaults("com.lanbebex.tadpolelive.network.ApiService", "kd:");
    }

    /** Handler for a relative path; the app and BIBI bases share one table, "kd:" prefixes the module's. */
    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    Handler handler(String path) {
        return handlers.get(path);
    }

    public synchronized void start(int port) throws IOException {
        this.port = port;
        store.port = port;
        // the seed accounts' IM cards take their avatars, whose address names this port
        for (Store.Account a : store.accounts.values()) AppApi.card(store, a);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        sockets = new ChatSockets(store, port + 1);
        store.sockets = sockets;
        sockets.setReuseAddr(true);
        sockets.start();
        System.out.println("backend: http://localhost:" + port + "/ (sockets on port " + (port + 1) + ")");
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        if (sockets != null) {
            try {
                sockets.stop(500);
            } catch (Exception ignored) {
            }
        }
        sockets = null;
    }

    public Store getStore() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        new BackendServer().start(port);
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        try {
            if (full.startsWith("/img/") || full.startsWith("/kd/img/") || full.startsWith("/kd/static/")) {
                byte[] zip = full.endsWith(".zip") ? GiftResApi.zip(store, full) : null;
                if (zip != null) { send(ex, 200, "application/zip", zip); return; }
                byte[] effect = GiftResApi.effect(store, full);
                if (effect != null) { send(ex, 200, full.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", effect); return; }
                byte[] png = store.upload(full);
                if (png == null) png = placeholder(full);
                send(ex, 200, "image/png", png != null ? png : png(full));
                return;
            }
            if (full.startsWith("/h5/")) {
                String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + full.substring(4) + "</h3></body></html>";
                send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.store = store;
            String rest = full.startsWith("/") ? full.substring(1) : full;
            int slash = rest.indexOf('/');
            r.base = slash < 0 ? rest : rest.substring(0, slash);
            r.path = slash < 0 ? "" : rest.substring(slash + 1);
            readParams(ex, r);
            r.host = host(ex).replaceFirst(":\\d+$", "").replaceAll("^\\[|\\]$", "");
            String key = ("kd".equals(r.base) ? "kd:" : "") + r.path;
            Map<String, Object> env = new LinkedHashMap<>();
            Object data;
            int code = 200;
            String msg = "success";
            try {
                checkSign(r);
                Handler h = handlers.get(key);
                data = h != null ? h.handle(r) : defaults.getOrDefault(key, guess(r.path));
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
                data = null;
            }
            if (!r.path.contains("heartbeat") && !r.path.contains("Heartbeat"))
                System.out.println("backend: " + full + " -> " + code + (code == 200 ? "" : " " + msg));
            env.put("code", code);
            env.put("message", msg);
            env.put("msg", msg);
            env.put("data", clean(data, "http://" + host(ex)));
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String body = "{\"code\":500,\"message\":\"server error\",\"msg\":\"server error\",\"data\":null}";
            send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "localhost:" + ex.getLocalAddress().getPort();
    }

    /**
     * A copy for the wire: drops the server's own "_" keys, writes whole numbers as integers and
     * puts this server's address (as the client called it) before image paths.
     */
    static Object clean(Object o, String base) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : new ArrayList<>(((Map<?, ?>) o).entrySet())) {
                String k = String.valueOf(e.getKey());
                if (!k.startsWith("_")) m.put(k, clean(e.getValue(), base));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : new ArrayList<>((List<?>) o)) l.add(clean(x, base));
            return l;
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && !((Double) o).isInfinite())
            return ((Double) o).longValue();
        if (o instanceof String && (((String) o).startsWith("/img/") || ((String) o).startsWith("/kd/") || ((String) o).startsWith("/h5/")))
            return base + o;
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) parseMultipart(body, type.substring(b + 9).replace("\"", ""), r);
        } else if (type.contains("json")) {
            try {
                Map<?, ?> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                if (m != null) for (Map.Entry<?, ?> e : m.entrySet()) r.params.put("" + e.getKey(), "" + e.getValue());
            } catch (Exception ignored) {
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String name = m.group(1);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name, bytes);
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- sign, as ApiManager.getSign and the module's ApiRequestManager.getSign build it ----

    private void checkSign(Req r) {
        String sign = r.params.get("sign");
        if (!CHECK_SIGN || sign == null) return;
        boolean kd = "kd".equals(r.base);
        Map<String, String> all = new HashMap<>(r.params);
        all.remove("sign");
        if (sign.equals(sign(all, kd))) return;
        // a multipart call may sign only its fixed fields (getFixedRequestBodyParams)
        Map<String, String> fixed = new HashMap<>();
        for (String k : new String[]{"appkey", "timestamp", "session_id", "userId", "channelType", "appVersion", "appType"})
            if (all.containsKey(k)) fixed.put(k, all.get(k));
        if (!r.files.isEmpty() || r.params.size() > fixed.size()) {
            if (sign.equals(sign(fixed, kd))) return;
        }
        throw new Fail(-1, "签名错误");
    }

    static String sign(Map<String, String> params, boolean kd) {
        Map<String, String> m = new HashMap<>(params);
        m.put("appsecret", kd ? KD_SECRET : APP_SECRET);
        List<String> keys = new ArrayList<>(m.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) sb.append('&');
            sb.append(keys.get(i)).append('=').append(m.get(keys.get(i)));
        }
        String enc = URLEncoder.encode(sb.toString(), StandardCharsets.UTF_8);
        enc = kd ? enc.replace("%7E", "~") : enc.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        return md5(enc);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- defaults: an empty payload of the type the client's service declares for the path ----

    private void readDefaults(String service, String prefix) {
        try {
            Class<?> c = Class.forName(service, false, BackendServer.class.getClassLoader());
            for (Method m : c.getDeclaredMethods()) {
                String path = null;
                for (java.lang.annotation.Annotation a : m.getAnnotations()) {
                    String n = a.annotationType().getSimpleName();
                    if (n.equals("POST") || n.equals("GET")) {
                        path = (String) a.annotationType().getMethod("value").invoke(a);
                    }
                }
                if (path == null) continue;
                Object d;
                try {
                    d = emptyOf(m.getGenericReturnType());
                } catch (Throwable t) {
                    d = guess(path);
                }
                defaults.put(prefix + path, d);
            }
        } catch (Throwable t) {
            System.out.println("backend: no " + service + " on the class path; defaults guessed from paths");
        }
    }

    private static Object emptyOf(Type t) {
        // Observable<ApiResponse<X>>
        Type x = t;
        for (int i = 0; i < 2 && x instanceof ParameterizedType; i++)
            x = ((ParameterizedType) x).getActualTypeArguments()[0];
        Class<?> raw = x instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) x).getRawType()
                : x instanceof Class ? (Class<?>) x : Object.class;
        if (List.class.isAssignableFrom(raw) || raw.isArray()) return new ArrayList<>();
        if (raw == String.class) return "";
        if (raw == Integer.class || raw == Long.class || raw == Double.class) return 0;
        if (raw == Boolean.class) return false;
        if (raw == Object.class) return null;
        return new LinkedHashMap<>();
    }

    private static Object guess(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        if (last.endsWith("list") || last.endsWith("lists")) return new ArrayList<>();
        return last.startsWith("query") || last.startsWith("get") ? new LinkedHashMap<>() : "";
    }

    // ---- images ----

    private static final Map<Integer, byte[]> PNGS = new HashMap<>();

    /** A placeholder with its name that the stand-in keeps for a picture whose word the app shows only in it (img/...). */
    static byte[] placeholder(String path) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(path.substring(1))) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static synchronized byte[] png(String path) {
        int hue = Math.abs(path.hashCode()) % 360;
        return PNGS.computeIfAbsent(hue, h -> {
            try {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB(h / 360f, 0.35f, 0.9f);
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
