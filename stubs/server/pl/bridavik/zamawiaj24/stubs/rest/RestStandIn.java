/*
 * Stand-in for the BridavikPRO REST server, the company server the app's older half talks to through
 * Retrofit (services/rest/BridavikPROService): login, change of password, definitions, contractors,
 * products and prices, pictures and logos, routes, promotions, concessions, sales plans, features,
 * history, warehouse documents, cash balances, the monthly schedule, the synchronization upload
 * (PUT documents/documents), file uploads, crash reports and the published app version. It listens
 * on 127.0.0.1 on a free port over its own in-memory store (RestStore) seeded with a small company
 * (RestSeed); every answer is computed from the request and the store. The app reaches it only
 * through its server address preference (R.string.pref_key_ip_address), which tests and the start
 * runner set to start()'s base URL.
 */
package pl.bridavik.zamawiaj24.stubs.rest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The REST stand-in: start(), stop() and the store behind it (store()). */
public class RestStandIn {

    private final RestStore store;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    /** A stand-in over a store seeded with the small company of RestSeed. */
    public RestStandIn() {
        this(RestSeed.company());
    }

    public RestStandIn(RestStore store) {
        this.store = store;
    }

    /**
     * Starts listening on 127.0.0.1 on a free port and returns the base URL ("http://127.0.0.1:PORT/"),
     * the value for the app's server address preference.
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rest-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL given by start(), or null before it. */
    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** The data behind the stand-in, for tests to read and prepare. */
    public RestStore store() {
        return store;
    }

    // ------------------------------------------------------------ HTTP

    /** An answer: status, content type and body. */
    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JsonObject pack) {
            return new Answer(200, "application/json; charset=utf-8", RestJson.GSON.toJson(pack).getBytes(StandardCharsets.UTF_8));
        }

        static Answer text(int status, String text) {
            return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A part of a multipart body. */
    private static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            List<String> path = new ArrayList<>();
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) path.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            byte[] body = read(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            answer = route(method, path, contentType, body);
        } catch (NumberFormatException e) {
            answer = Answer.text(400, "Bad Request: " + e.getMessage());
        } catch (RuntimeException e) {
            answer = Answer.text(500, "Internal Server Error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(String method, List<String> p, String contentType, byte[] body) {
        if (is(method, p, "POST", "users", "user")) return json(body, store::login);
        if (is(method, p, "POST", "users", "change_password")) return json(body, store::changePassword);
        if (is(method, p, "POST", "sync-defs", "all", "*")) return Answer.json(store.syncDefinitions(oid(p, 2)));
        if (is(method, p, "POST", "contractors", "contractors", "*", "*")) {
            return json(body, paged -> store.contractorsPage(oid(p, 2), p.get(3), paged));
        }
        if (is(method, p, "POST", "contractors", "history", "documents", "*", "*")) {
            return Answer.json(store.contractorDocuments(p.get(3), p.get(4)));
        }
        if (is(method, p, "POST", "details", "detailsAndPrices", "*")) return json(body, paged -> store.detailsPage(oid(p, 2), paged));
        if (is(method, p, "POST", "details", "details-images-info", "*")) return Answer.json(store.detailsImagesInfo(oid(p, 2)));
        if (is(method, p, "GET", "file_d", "detail", "*", "*")) return file(store.detailPicture(oid(p, 2), oid(p, 3)));
        if (is(method, p, "GET", "file_d", "contractor", "*", "*")) return file(store.contractorLogo(oid(p, 2), p.get(3)));
        if (is(method, p, "GET", "promotion", "promotions", "*")) return Answer.json(store.promotions(oid(p, 2)));
        if (is(method, p, "POST", "traces", "traces", "*")) return Answer.json(store.traces(oid(p, 2)));
        if (is(method, p, "GET", "concessions", "*")) return Answer.json(store.concessions(oid(p, 1)));
        if (is(method, p, "GET", "sales-plan", "*", "*", "*")) return Answer.json(store.salesPlans(oid(p, 1), p.get(2), p.get(3)));
        if (is(method, p, "GET", "features", "features", "*")) return Answer.json(store.features(oid(p, 2)));
        if (is(method, p, "GET", "history", "*", "*")) return Answer.json(store.history(oid(p, 1), p.get(2)));
        if (is(method, p, "GET", "warehousedocuments", "*", "*")) return Answer.json(store.warehouseDocuments(oid(p, 1), p.get(2)));
        if (is(method, p, "POST", "cash-registers", "balances", "*")) return Answer.json(store.cashBalances(oid(p, 2)));
        if (is(method, p, "GET", "job", "monthly", "*", "*", "*")) return Answer.json(store.schedule(oid(p, 2), oid(p, 3), oid(p, 4)));
        if (is(method, p, "POST", "defDocuments", "defDocuments", "*")) return Answer.json(store.defDocuments(oid(p, 2)));
        if (is(method, p, "PUT", "documents", "documents", "*")) return json(body, data -> store.saveDeviceData(oid(p, 2), data));
        if (is(method, p, "POST", "app-crashed", "*")) return json(body, data -> store.appCrashed(oid(p, 1), data));
        if (is(method, p, "GET", "play-current-version")) return Answer.json(store.playCurrentVersion());
        if (method.equals("POST") && p.size() >= 2 && p.get(0).equals("file_u")) return upload(p, contentType, body);
        return Answer.text(404, "Not Found");
    }

    /** Whether the request is the method on a path of this shape ("*" matches any one segment). */
    private static boolean is(String method, List<String> path, String wantedMethod, String... pattern) {
        if (!method.equals(wantedMethod) || path.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) return false;
        }
        return true;
    }

    private static long oid(List<String> path, int index) {
        return Long.parseLong(path.get(index));
    }

    private interface JsonWork {
        JsonObject apply(JsonObject body);
    }

    /** Runs work on a JSON body; a body that is not a JSON object is answered with error 2001. */
    private static Answer json(byte[] body, JsonWork work) {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return Answer.json(RestStore.pack(RestStore.DESERIALIZE_DATA_FAIL, "Nieprawidłowe dane: " + e.getMessage(), null));
        }
        return Answer.json(work.apply(request));
    }

    private static Answer file(byte[] bytes) {
        return bytes == null ? Answer.text(404, "Not Found") : new Answer(200, "image/png", bytes);
    }

    /**
     * file_u/visit/{userOid}/{visitGuid}/{pictureGuid}/{pictureCategoryOid}[/{documentGuid}],
     * file_u/document/{userOid}/{documentGuid}/{pictureGuid}[/{pictureCategoryOid}],
     * file_u/concession/{userOid}/{concessionGuid}/{pictureGuid} and file_u/database/{userOid}, each
     * with the file in the multipart part "picture".
     */
    private Answer upload(List<String> p, String contentType, byte[] body) {
        Part part = null;
        for (Part candidate : multipart(contentType, body)) {
            if ("picture".equals(candidate.name)) part = candidate;
        }
        String fileName = part == null ? null : part.fileName;
        String type = part == null ? null : part.contentType;
        byte[] bytes = part == null ? null : part.bytes;
        String kind = p.get(1);
        int n = p.size();
        if (kind.equals("database") && n == 3) {
            return Answer.json(store.uploadDatabase(oid(p, 2), fileName, type, bytes));
        }
        if (kind.equals("visit") && (n == 6 || n == 7)) {
            return Answer.json(store.uploadPicture(kind, oid(p, 2), p.get(3), p.get(4), oid(p, 5), n == 7 ? p.get(6) : null,
                    fileName, type, bytes));
        }
        if (kind.equals("document") && (n == 5 || n == 6)) {
            return Answer.json(store.uploadPicture(kind, oid(p, 2), p.get(3), p.get(4), n == 6 ? oid(p, 5) : null, p.get(3),
                    fileName, type, bytes));
        }
        if (kind.equals("concession") && n == 5) {
            return Answer.json(store.uploadPicture(kind, oid(p, 2), p.get(3), p.get(4), null, null, fileName, type, bytes));
        }
        return Answer.text(404, "Not Found");
    }

    /** The parts of a multipart/form-data body (empty when the body is not one). */
    private static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return parts;
        String boundary = null;
        for (String param : contentType.split(";")) {
            String t = param.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = t.substring(9).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') break;
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)); // CRLF before the delimiter
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            parts.add(new Part(name, fileName, type, content));
            start = next;
        }
        return parts;
    }

    private static String headerParam(String header, String param) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(param + "=")) return t.substring(param.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
