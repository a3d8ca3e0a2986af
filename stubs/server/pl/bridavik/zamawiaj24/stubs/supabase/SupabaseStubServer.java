/*
 * Stand-in for the app's Supabase project (the hosted backend the newer half of the app talks to through
 * supabase-kt 2.6.1): Auth (GoTrue) under /auth/v1, PostgREST under /rest/v1, edge functions under
 * /functions/v1 and the stored files the functions link to under /storage/v1. It listens on 127.0.0.1 on
 * a free port, over its own in-memory tables seeded with a small team (StubSeed); every answer is
 * computed from the request and the tables. Tests and the start runner start it and point the app's
 * Supabase URL and key preferences at start() and anonKey().
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Caller;

/** The Supabase stand-in: start(), stop(), anonKey() and the tables behind it (database()). */
public class SupabaseStubServer {

    private final StubDatabase db = new StubDatabase();
    private final StubAuth auth = new StubAuth();
    private final StubFiles files = new StubFiles();
    private final PostgrestHandler postgrest;
    private final StubFunctions functions;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public SupabaseStubServer() {
        StubSchema.define(db);
        StubSeed.seed(db, auth, files);
        postgrest = new PostgrestHandler(db, new StubRpc(db));
        functions = new StubFunctions(db, files);
    }

    /** Starts listening on 127.0.0.1 on a free port and returns the base URL (the Supabase URL). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "supabase-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        files.baseUrl = baseUrl;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The project's anon (publishable) key: the apikey every request must carry. */
    public String anonKey() {
        return auth.anonKey;
    }

    /** The tables behind the stand-in, for tests to read and prepare. */
    public StubDatabase database() {
        return db;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getRawPath();
            List<String[]> params = params(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), String.join(",", h.getValue()));
            }
            String body = read(exchange.getRequestBody());

            if (path.startsWith("/storage/v1/object/")) {
                serveFile(exchange, path.substring("/storage/v1/object/".length()), params);
                return;
            }
            if (!auth.anonKey.equals(headers.get("apikey"))) {
                sendJson(exchange, 401, "{\"message\":\"Invalid API key\",\"hint\":\"Double check your Supabase `anon` or `service_role` API key.\"}", null);
                return;
            }
            String bearer = bearer(headers);

            if (path.startsWith("/auth/v1/")) {
                String endpoint = path.substring("/auth/v1/".length());
                StubAuth.Answer answer;
                if (endpoint.equals("token") && method.equals("POST")) {
                    answer = auth.token(param(params, "grant_type"), body);
                } else if (endpoint.equals("user") && method.equals("GET")) {
                    answer = auth.user(bearer);
                } else if (endpoint.equals("logout") && method.equals("POST")) {
                    answer = auth.logout(bearer, param(params, "scope"));
                } else {
                    // Only POST token, GET user and POST logout are answered here; GoTrue also
                    // serves routes such as signup and recover, which get this 404 in the stub.
                    answer = new StubAuth.Answer(404, com.google.gson.JsonParser.parseString(
                            "{\"code\":404,\"error_code\":\"not_found\",\"msg\":\"Not served by the stand-in\"}"));
                }
                if (answer.body == null) send(exchange, answer.status, new byte[0], null);
                else sendJson(exchange, answer.status, answer.body.toString(), null);
                return;
            }

            Caller caller;
            if (bearer == null || bearer.equals(auth.anonKey)) {
                caller = new Caller(null);
            } else {
                String userId = auth.userOf(bearer);
                if (userId == null) {
                    // Any bearer token the stub's auth does not recognise gets 401 with the
                    // message JWT expired, whether it is expired, malformed or never issued;
                    // PostgREST reports a malformed or badly signed token with a different
                    // message.
                    sendJson(exchange, 401, "{\"code\":\"PGRST301\",\"details\":null,\"hint\":null,\"message\":\"JWT expired\"}", null);
                    return;
                }
                caller = new Caller(userId);
            }

            if (path.startsWith("/rest/v1/")) {
                PostgrestHandler.Reply reply = postgrest.handle(method, decode(path.substring("/rest/v1/".length())),
                        params, headers, body, caller);
                send(exchange, reply.status, reply.body.getBytes(StandardCharsets.UTF_8), reply.headers);
                return;
            }
            // Functions are invoked only by POST here, and other methods fall through to the 404
            // below, whereas Supabase Edge Functions also accept other HTTP methods.
            if (path.startsWith("/functions/v1/") && method.equals("POST")) {
                StubFunctions.Answer answer = functions.call(decode(path.substring("/functions/v1/".length())), caller, body);
                sendJson(exchange, answer.status, answer.body.toString(), null);
                return;
            }
            sendJson(exchange, 404, "{\"message\":\"no Supabase route " + method + " " + path + "\"}", null);
        } catch (RuntimeException e) {
            // Any runtime failure, in the auth and function routes too, is answered as a 500 with
            // a PostgreSQL-style XX000 body, while the real services each report errors in their
            // own shapes.
            sendJson(exchange, 500, errorJson(e), null);
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String objectPath, List<String[]> params) throws IOException {
        StubFiles.StoredFile file = files.signed(decode(objectPath), param(params, "token"));
        if (file == null) {
            sendJson(exchange, 400, "{\"statusCode\":\"400\",\"error\":\"InvalidJWT\",\"message\":\"invalid signature\"}", null);
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", file.contentType);
        send(exchange, 200, file.bytes, headers);
    }

    private static String errorJson(RuntimeException e) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "XX000");
        body.addProperty("message", String.valueOf(e));
        body.add("details", com.google.gson.JsonNull.INSTANCE);
        body.add("hint", com.google.gson.JsonNull.INSTANCE);
        return body.toString();
    }

    private static String bearer(Map<String, String> headers) {
        String authorization = headers.get("authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return authorization.substring(7).trim();
    }

    private static void sendJson(HttpExchange exchange, int status, String json, Map<String, String> headers) throws IOException {
        Map<String, String> all = headers == null ? new LinkedHashMap<>() : headers;
        all.putIfAbsent("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8), all);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, Map<String, String> headers) throws IOException {
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean empty = body.length == 0 || status == 204 || exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Query parameters in order, percent-decoded (a '+' stays a '+', as PostgREST reads it). */
    private static List<String[]> params(String rawQuery) {
        List<String[]> list = new ArrayList<>();
        if (rawQuery == null || rawQuery.isEmpty()) return list;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            list.add(new String[]{decode(key), decode(value)});
        }
        return list;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String param(List<String[]> params, String key) {
        for (String[] p : params) if (p[0].equals(key)) return p[1];
        return null;
    }
}
