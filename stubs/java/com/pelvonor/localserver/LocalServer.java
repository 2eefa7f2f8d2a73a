// Stand-in for the app's own backend (not available): a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that answers the app's requests from an in-memory Db seeded from
// /localserver/seed.json, in the envelope the app reads. Tests start it on port 0; `main` runs it alone.
package com.pelvonor.localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Db db;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();

    private LocalServer(HttpServer http, Db db) {
        this.http = http;
        this.db = db;
        UserApi.register(this);
        ChatApi.register(this);
        IndexApi.register(this);
        HomepageApi.register(this);
        MainApi.register(this);
        MeApi.register(this);
        CallApi.register(this);
    }

    /** Binds 127.0.0.1:port (0 = any free port) with a fresh Db seeded from seed.json. */
    public static LocalServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            LocalServer server = new LocalServer(http, Db.seeded());
            http.createContext("/", server::serve);
            http.setExecutor(server.executor);
            http.start();
            server.log("started on " + server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String assetUrl() {
        return url() + "asset";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Db db() {
        return db;
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Adds a line to the log and prints it with the prefix "[server] ". */
    public void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[server] " + line);
    }

    /** Registers the handler of a path such as "user/login". */
    public void route(String path, Handler h) {
        routes.put(strip(path), h);
    }

    static String strip(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = strip(ex.getRequestURI().getRawPath());
            if (path.startsWith("asset/")) {
                serveAsset(ex, path.substring("asset/".length()));
                return;
            }
            JsonObject envelope;
            try {
                Call call = new Call(this, ex, path);
                log(ex.getRequestMethod() + " " + path + " uid=" + call.viewer());
                Handler handler = routes.get(path);
                if (handler == null) throw new ApiError("not_found", "接口不存在");
                envelope = envelope(handler.handle(call));
            } catch (ApiError e) {
                log("error " + path + " " + e.errCode() + " " + e.errMsg());
                envelope = error(e);
            } catch (Exception e) {
                log("server_error " + path + " " + e);
                envelope = error(new ApiError("server_error", "服务器开小差了，请稍后再试"));
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveAsset(HttpExchange ex, String file) throws IOException {
        file = strip(file);
        byte[] uploaded = ChatApi.uploaded(db, file);
        if (uploaded != null) {
            send(ex, 200, "application/octet-stream", uploaded);
            return;
        }
        InputStream in = file.contains("..") ? null : LocalServer.class.getResourceAsStream("/localserver/asset/" + file);
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, "application/octet-stream", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The ok envelope; an object's fields are also copied to the top level (its "message" is the envelope's). */
    private JsonObject envelope(Object result) {
        JsonElement data = result == null ? JsonNull.INSTANCE
                : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
        JsonObject env = base("ok", 200, data, "", "", "ok");
        if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                if (!env.has(e.getKey()) || e.getKey().equals("message")) env.add(e.getKey(), e.getValue());
            }
        }
        return env;
    }

    private JsonObject error(ApiError e) {
        return base("error", 400, JsonNull.INSTANCE, e.errCode(), e.errMsg(), e.errMsg());
    }

    private JsonObject base(String status, int code, JsonElement data, String errCode, String errMsg, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("code", code);
        env.add("data", data);
        env.addProperty("err_code", errCode);
        env.addProperty("err_msg", errMsg);
        env.addProperty("message", message);
        env.addProperty("s_t_ms", System.currentTimeMillis());
        return env;
    }

    /** Runs the server alone on 127.0.0.1:args[0] (default 8080) until it is killed. */
    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
