// Stands in for the app's HR server (com.pellarex.mobile's /api/), which cannot be had here.
// Plain JDK HttpServer on 127.0.0.1: routing, bearer-token auth, JSON in and out, plain-text errors,
// and stored files under /storage/. The calls themselves are in Api, the state in Store.
package com.pellarex.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.regex.*;

public final class HrServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answered as a plain-text body holding the message, with this status. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A body (JSON-able or Raw) with a status other than 200. */
    record Reply(int status, Object body) {}

    /** Raw bytes (PDFs, stored files); a file name makes it an attachment. */
    record Raw(String contentType, byte[] bytes, String fileName) {}

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {}

    /** One request: the path's groups, the body, and the caller with their token (null on open calls). */
    record Req(HttpExchange ex, Matcher path, byte[] body, Store.Emp me, String token) {
        long id() {
            return Long.parseLong(path.group(1));
        }

        String query(String name) {
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                String[] kv = pair.split("=", 2);
                if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                    return kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw err(400, "The request body must be a JSON object.");
            }
        }

        List<Multipart.Part> parts() {
            return Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }

        /** The address the caller used to reach this server, for absolute media URLs. */
        String baseUrl() {
            return "http://" + Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1");
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    HrServer(Store store) {
        this.store = store;
    }

    /** A call that needs a valid bearer token. */
    void on(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), true, h));
    }

    /** A call open to anyone. */
    void open(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), false, h));
    }

    static HttpError err(int status, String message) {
        return new HttpError(status, message);
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        try {
            Object out = dispatch(ex);
            if (out instanceof Reply reply) {
                status = reply.status();
                out = reply.body();
            }
            if (out instanceof Raw raw) {
                if (raw.fileName() != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + raw.fileName() + "\"");
                send(ex, status, raw.contentType(), raw.bytes());
            } else {
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            if (!(e instanceof HttpError)) e.printStackTrace();
            status = e instanceof HttpError h ? h.status : 500;
            String message = status == 500 ? "Server error: " + e : e.getMessage();
            try {
                send(ex, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/storage/")) {
            Store.StoredFile f = store.files.get(path.substring("/storage/".length()));
            if (f == null || !method.equals("GET")) throw err(404, "No such file: " + path);
            return new Raw(f.contentType(), f.bytes(), null);
        }
        boolean pathKnown = false;
        for (Route route : path.startsWith("/api/") ? routes : List.<Route>of()) {
            Matcher m = route.path().matcher(path.substring("/api/".length()));
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(method)) continue;
            String header = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
            String token = header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
            Long id = store.tokens.get(token);
            if (route.auth() && id == null) throw err(401, "Unauthenticated: a valid Bearer token is required.");
            Store.Emp me = store.employees.stream().filter(e -> id != null && e.id == id).findFirst().orElse(null);
            return route.handler().handle(new Req(ex, m, body, me, token));
        }
        throw pathKnown ? err(405, "Method " + method + " is not allowed on " + path + ".") : err(404, "Not found: " + path);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("port", "8080"));
        Path seed = Path.of(System.getProperty("seed", "stubs/server/seed.json"));
        Store store = Store.load(Files.exists(seed) ? seed : Path.of("seed.json"));
        HrServer server = new HrServer(store);
        new Api(store).register(server);
        // The default executor handles one exchange at a time, so the in-memory state needs no locks.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("Stand-in HR server on http://127.0.0.1:" + port + "/api/");
        new CountDownLatch(1).await();
    }
}
