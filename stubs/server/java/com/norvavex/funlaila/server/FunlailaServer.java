package com.norvavex.funlaila.server;

// Stands in for the app's backend and Google's geocoding/places web service: one HTTP server on
// loopback that speaks the app's wire contract over in-memory state seeded from the
// server/*.json resources.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server stand-in. {@code POST /api/<Name>} with form fields data (Base64 JSON), token and
 * imei; {@code POST /api/UploadPic} multipart; {@code GET /api/ServiceMessage} an HTML page; the
 * Google calls under {@code /maps/api/}; uploaded files, seed images and the download page served
 * back. Replies are {"errcode","msg","data":"<Base64 JSON>"}. Run alone with {@link #main}.
 */
public final class FunlailaServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static FunlailaServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend = new Backend();
    private final Places places = new Places();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    private static final class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Part {
        String filename;
        byte[] bytes;
    }

    private FunlailaServer(int port) throws IOException {
        // Listens on plain HTTP on loopback only, whereas Google's geocoding and places web
        // services are reached over HTTPS.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port), or gives the one running. */
    public static synchronized FunlailaServer start(int port) throws IOException {
        if (running == null) {
            running = new FunlailaServer(port);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        FunlailaServer server = start(Integer.getInteger("funlaila.port", 8080));
        log("Server stand-in listening on port " + server.port() + " (" + server.baseUrl() + ")");
        new CountDownLatch(1).await();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (FunlailaServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Back to the seed: no users, carts, orders, codes or uploads. */
    public void reset() {
        backend.reset();
        uploads.clear();
    }

    /** The last SMS code sent to this mobile (with or without its country code, e.g. "+86 138..."). */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** What GET api/GetVersion reports from now on. */
    public void setLatestVersion(String version, int forceUpdate) {
        backend.setVersion(version, forceUpdate);
    }

    /** Gives the category gcid a new name, as the shop may; lists and details show it from now on. */
    public void renameCategory(String gcid, String gcname) {
        backend.renameCategory(gcid, gcname);
    }

    /** A token for this mobile without an SMS code; the user is created (with coupons) if new. */
    public String tokenFor(String mobileCode, String mobile) {
        return backend.tokenFor(mobileCode, mobile);
    }

    /** Gives the user of this number (created if new) count more coupons of the seed kind coid. */
    public void giveCoupons(String mobileCode, String mobile, String coid, int count) {
        backend.giveCoupons(mobileCode, mobile, coid, count);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/ServiceMessage")) {
                send(ex, 200, "text/html; charset=utf-8", resource("service.html"));
            } else if (path.equals("/api/UploadPic")) {
                upload(ex, query);
            } else if (path.startsWith("/api/")) {
                Map<String, String> fields = new HashMap<>(query);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                    fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                Backend.Reply r = backend.call(path.substring(5), data(fields.get("data")), fields.get("token"), base(ex));
                envelope(ex, "0", r.msg, r.data);
            } else if (path.equals("/maps/api/geocode/json")) {
                sendJson(ex, places.geocode(query));
            } else if (path.equals("/maps/api/place/nearbysearch/json")) {
                sendJson(ex, places.nearby(query));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(1))) {
                Upload u = uploads.get(path.substring(1));
                send(ex, 200, u.type, u.bytes);
            } else if (path.startsWith("/img/") && !path.contains("..") && resourceOrNull(path.substring(1)) != null) {
                send(ex, 200, contentType(path), resourceOrNull(path.substring(1)));
            } else if (path.equals("/download")) {
                String page = "<html><body><h2>App download</h2><p>The latest version is "
                        + backend.call("GetVersion", new JsonObject(), null, base(ex)).data.getAsJsonObject()
                        .getAsJsonObject("data").get("version").getAsString() + ".</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Backend.Refusal r) {
            log(ex.getRequestMethod() + " " + path + " refused: " + r.errcode + " " + r.getMessage());
            envelope(ex, r.errcode, r.getMessage(), null);
        } catch (RuntimeException e) {
            log(ex.getRequestMethod() + " " + path + " failed: " + e);
            envelope(ex, "500", "Server error: " + e.getMessage(), null);
        } finally {
            ex.close();
        }
    }

    /** Multipart parts file, token, type, imei; the file is kept and served back at GET /file. */
    private void upload(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, String> fields = new HashMap<>(query);
        Part file = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
            for (Map.Entry<String, Part> e : multipart(readAll(ex.getRequestBody()), boundary).entrySet()) {
                if (e.getKey().equals("file")) {
                    file = e.getValue();
                } else {
                    fields.put(e.getKey(), plain(new String(e.getValue().bytes, StandardCharsets.UTF_8)));
                }
            }
        }
        backend.userOf(fields.get("token"));
        if (file == null || file.bytes.length == 0) {
            throw new Backend.Refusal("1", "Please choose a picture");
        }
        String name = file.filename == null ? "" : file.filename.toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpg";
        }
        String stored = "uploads/" + UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(stored, new Upload(file.bytes, contentType(stored)));
        JsonObject data = new JsonObject();
        data.addProperty("file", stored);
        envelope(ex, "0", "Upload successful", data);
    }

    /** A part value as sent; a JSON string literal (a String through a JSON converter) unquoted. */
    private static String plain(String value) {
        String v = value.trim();
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            try {
                return JsonParser.parseString(v).getAsString();
            } catch (RuntimeException e) {
                return v;
            }
        }
        return v;
    }

    private static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.bytes = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The data field: Base64 (standard or URL-safe, padding optional) of a JSON object. */
    private static JsonObject data(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new JsonObject();
        }
        String text = data.trim();
        if (!text.startsWith("{")) {
            String b64 = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            while (b64.length() % 4 != 0) {
                b64 += "=";
            }
            try {
                text = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Backend.Refusal("1", "The data field is not Base64");
            }
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Refusal("1", "The data field is not JSON");
        }
    }

    private void envelope(HttpExchange ex, String errcode, String msg, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", errcode);
        reply.addProperty("msg", msg);
        reply.addProperty("data", data == null ? "" : Base64.getEncoder()
                .encodeToString(GSON.toJson(data).getBytes(StandardCharsets.UTF_8)));
        sendJson(ex, reply);
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** This server's URL as the caller reached it, ending in "/". */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ seed and log

    /** A seed resource server/<file>, or null. */
    private static byte[] resourceOrNull(String file) throws IOException {
        try (InputStream in = FunlailaServer.class.getClassLoader().getResourceAsStream("server/" + file)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] resource(String file) throws IOException {
        byte[] bytes = resourceOrNull(file);
        if (bytes == null) {
            throw new IllegalStateException("Missing seed resource server/" + file);
        }
        return bytes;
    }

    static JsonObject readJson(String file) {
        try (InputStream in = FunlailaServer.class.getClassLoader().getResourceAsStream("server/" + file)) {
            if (in == null) {
                throw new IllegalStateException("Missing seed resource server/" + file);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read server/" + file, e);
        }
    }

    /** The server's log: standard output. */
    static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
