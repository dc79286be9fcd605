package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the company's backend, which can't be had: a small HTTP server on this machine that
 * answers the /m/... endpoints that the app calls, keeping its state in memory, seeded from
 * data.json beside this file. Run it with `Backend.main(port)`; tests start it in-process.
 */
public class Backend {
    private final HttpServer server;
    final JsonObject data;
    final Gson gson = new Gson();

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public Backend start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        JsonElement body = null;
        int status = 200;
        switch (path) {
            case "/m/config":
                body = data.get("config");
                break;
            case "/m/version":
                body = data.get("version");
                break;
            default:
                status = 404;
        }
        byte[] out = (body == null ? "{}" : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Starts the stand-in on the port given (8080 by default) and keeps it running. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
    }
}
