package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the company's backend, which can't be had: a small HTTP server on this machine that
 * answers the /m/... endpoints that the app calls, keeping its state in memory, seeded from
 * data.json beside this file. Run it with `Backend.main(port)`; tests start it in-process.
 * This class is the core (routing, JSON in and out, state); each area's endpoints are in their own
 * class of this package. It starts the stand-in of Meridian's tag tracking service (Tracking) beside it.
 */
public class Backend {
    /** The one app that the LinkedIn stand-in knows (People): the runs give the app this client id as "ixrodex.linkedinClientId". */
    public static final String LINKEDIN_CLIENT_ID = "ixrodex-workday";
    private final HttpServer server;
    /** The whole state: data.json as loaded, changed in place by the requests. */
    final JsonObject data;
    final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map.Entry<String, Route>> prefixRoutes = new ArrayList<>();
    /** The areas that others use. */
    final Users users;
    final Meetings meetings;
    final News news;
    final Spaces spaces;
    /** Meridian's tag tracking service, a gRPC server beside the HTTP one. */
    private final Tracking tracking;

    /** One endpoint: answers a request with a JSON value (or an object Gson turns into one, or a file's bytes). */
    interface Route {
        Object handle(Req req);
    }

    /** A failed request: the HTTP status and the message sent back as {"result":"failed","message":...}. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        datesFromToday(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        users = new Users(this);
        meetings = new Meetings(this);
        news = new News(this);
        new Notifications(this);
        new Podcasts(this);
        spaces = new Spaces(this);
        new People(this);
        new Pages(this);
        new Events(this);
        tracking = new Tracking(this);
        new Maps(this);
    }

    public Backend start() throws IOException {
        server.start();
        tracking.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the tag tracking service (gRPC). */
    public int trackingPort() {
        return tracking.port();
    }

    public void stop() {
        server.stop(0);
        tracking.stop();
    }

    /** Registers an endpoint; method is GET, POST, DELETE or * (any), path without the trailing slash. */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Registers an endpoint for every path under the prefix (e.g. /m/news/ for /m/news/{id}). */
    void routePrefix(String method, String prefix, Route route) {
        prefixRoutes.add(Map.entry(method + " " + prefix, route));
    }

    private void handle(HttpExchange ex) throws IOException {
        // a path that starts with "//" (host + "/" + "/files/...") is a path, not an authority
        String path = java.net.URI.create("/" + ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("^/+", "")).getPath().replaceAll("/+$", "").replaceAll("//+", "/");
        String method = ex.getRequestMethod();
        int status = 200;
        Object body;
        try {
            Req req = new Req(this, ex, path);
            Route route = find(method, path);
            if (route == null) throw new Fail(404, "not found: " + method + " " + path);
            synchronized (this) {
                body = route.handle(req);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject err = new JsonObject();
            err.addProperty("result", "failed");
            err.addProperty("code", String.valueOf(f.status));
            err.addProperty("message", f.getMessage());
            body = err;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("result", "failed");
            err.addProperty("message", String.valueOf(e));
            body = err;
        }
        if (body instanceof byte[]) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            // downloaders ask the size first ("Range: bytes=0-0" or HEAD) and resume with "Range: bytes=N-"
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                    .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (status == 200 && range.matches()) {
                byte[] all = (byte[]) body;
                int from = Math.min(Integer.parseInt(range.group(1)), all.length);
                int to = range.group(2).isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(range.group(2)), all.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
                body = java.util.Arrays.copyOfRange(all, from, Math.max(from, to + 1));
                status = 206;
            }
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(((byte[]) body).length));
                ex.sendResponseHeaders(status, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(status, ((byte[]) body).length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write((byte[]) body);
            }
            return;
        }
        JsonElement json = body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body);
        byte[] out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(String method, String path) {
        Route r = routes.get(method + " " + path);
        if (r == null) r = routes.get("* " + path);
        if (r != null) return r;
        for (Map.Entry<String, Route> e : prefixRoutes) {
            String key = e.getKey();
            String m = key.substring(0, key.indexOf(' '));
            String prefix = key.substring(key.indexOf(' ') + 1);
            if ((m.equals(method) || m.equals("*")) && path.startsWith(prefix) && path.length() > prefix.length()) {
                return e.getValue();
            }
        }
        return null;
    }

    /** One request: its query, its body (JSON, form or multipart fields) and the user its token names. */
    static class Req {
        final Backend backend;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, List<String>> headers;
        /** The body: a JSON value as sent, or an object of the form or multipart fields. */
        final JsonElement body;

        Req(Backend backend, HttpExchange ex, String path) throws IOException {
            this.backend = backend;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            body = parseBody(raw, type == null ? "" : type);
        }

        /** The body as an object ({} when there is none or it is not an object). */
        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The value of name from the query, else from the body; null when neither has it. */
        String param(String name) {
            String v = query.get(name);
            if (v != null) return v;
            JsonElement e = json().get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null ? fallback : v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        long longParam(String name, long fallback) {
            try {
                return (long) Double.parseDouble(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        boolean boolParam(String name) {
            String v = param(name, "");
            return v.equals("true") || v.equals("1");
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The token of the request: the token query or body field, else the cx_token header. */
        String token() {
            String t = param("token");
            if (t == null || t.isEmpty()) t = header("cx_token");
            return t;
        }

        /** The user whose token the request carries, or null. */
        JsonObject userOrNull() {
            String t = token();
            if (t == null || t.isEmpty()) return null;
            return backend.first("users", u -> t.equals(Backend.str(u, "token")));
        }

        /** The user whose token the request carries; fails with 401 without one. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail(401, "unauthorized");
            return u;
        }

        /** The meeting the request names (meetingId), else the cx_meeting_id header; may be "". */
        String meetingId() {
            String m = param("meetingId");
            if (m == null || m.isEmpty()) m = header("cx_meeting_id");
            return m == null ? "" : m;
        }

        private static JsonElement parseBody(byte[] raw, String type) {
            if (raw.length == 0) return null;
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) return parseMultipart(raw, type);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                JsonObject o = new JsonObject();
                form.forEach(o::addProperty);
                return o;
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                return new JsonPrimitive(text);
            }
        }

        /** Text fields become strings; a file field becomes its file name. */
        private static JsonObject parseMultipart(byte[] raw, String type) {
            JsonObject o = new JsonObject();
            int b = type.indexOf("boundary=");
            if (b < 0) return o;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                o.addProperty(name.group(1), file.find() ? file.group(1)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return o;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    // ---- state helpers used by the area classes ----

    /** The array named key in the state (created empty if missing). */
    JsonArray list(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The object named key in the state (created empty if missing). */
    JsonObject map(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** The objects of the array named key that match. */
    List<JsonObject> all(String key, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject first(String key, Predicate<JsonObject> test) {
        List<JsonObject> found = all(key, test);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject byId(String key, String id) {
        return id == null ? null : first(key, o -> id.equals(str(o, "id")));
    }

    /** The object of the array named key with this id; fails with 404 when there is none. */
    JsonObject need(String key, String id) {
        JsonObject o = byId(key, id);
        if (o == null) throw new Fail(404, key + " " + id + " not found");
        return o;
    }

    /** The per-user list stored under state[key][userId] (created empty if missing). */
    JsonArray userList(String key, String userId) {
        JsonObject m = map(key);
        if (!m.has(userId)) m.add(userId, new JsonArray());
        return m.getAsJsonArray(userId);
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    /** Adds or removes value in the array; tells whether it is in it now. */
    static boolean toggle(JsonArray a, String value, boolean add) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().equals(value)) a.remove(i);
        }
        if (add) a.add(value);
        return add;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "succeeded");
        o.addProperty("code", "200");
        return o;
    }

    /** {"result":"succeeded","code":"200","data":data}, the shape ApiResponse and DataRes read. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** A page of items: index is the first item (0-based), pageSize items at most. */
    static JsonArray page(List<? extends JsonElement> items, int index, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) pageSize = items.size();
        for (int i = Math.max(index, 0); i < items.size() && out.size() < pageSize; i++) out.add(items.get(i));
        return out;
    }

    static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.isBlank()) return true;
        String k = keyword.trim().toLowerCase();
        for (String t : texts) if (t != null && t.toLowerCase().contains(k)) return true;
        return false;
    }

    /**
     * Dates in data.json may be given relative to today: a string "today+N" or "today-N" (days),
     * optionally followed by a time ("today+1 09:00"), becomes that date ("2024-05-02 09:00").
     */
    private static void datesFromToday(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && isFromToday(v.getAsString())) {
                    entry.setValue(new JsonPrimitive(fromToday(v.getAsString())));
                } else {
                    datesFromToday(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && isFromToday(v.getAsString())) a.set(i, new JsonPrimitive(fromToday(v.getAsString())));
                else datesFromToday(v);
            }
        }
    }

    private static boolean isFromToday(String spec) {
        return spec.matches("today([+-]\\d+)?( .*)?");
    }

    private static String fromToday(String spec) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("today([+-]\\d+)?( .*)?").matcher(spec);
        if (!m.matches()) return spec;
        int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
        return LocalDate.now().plusDays(days) + (m.group(2) == null ? "" : m.group(2));
    }

    /** Starts the stand-in on the port given (8080 by default) and keeps it running. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port() + ", tags on http://127.0.0.1:" + backend.trackingPort());
    }
}
