/*
 * Stand-in for the app's Google Play store page, from which utils/GooglePlayVersion reads the published
 * version (LoginActivity's daily new-version notice, AboutActivity's newest version). It listens on
 * 127.0.0.1 on a free port and serves, for each package given a version by publish(), a page that names
 * the version in an itemprop="softwareVersion" element, the form GooglePlayVersion.readVersion reads; an
 * unknown package gets 404. The app reaches it only through its store page preference
 * (Preferences.setStorePage), which tests and the start runner set to start()'s address.
 */
package pl.bridavik.zamawiaj24.stubs.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The store page stand-in: start(), publish() and stop(). */
public class StoreStandIn {

    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Makes version the one published for the package; its page shows it from now on. */
    public void publish(String packageName, String version) {
        versions.put(packageName, version);
    }

    /**
     * Starts listening on 127.0.0.1 on a free port and returns the store page address the package name is
     * appended to ("http://127.0.0.1:PORT/store/apps/details?id="), the value for the store page preference.
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("id=")) {
                id = param.substring(3);
            }
        }
        String version = id == null ? null : versions.get(id);
        String page = version == null
                ? "<!DOCTYPE html><html><body><p>Nie znaleziono aplikacji.</p></body></html>"
                : "<!DOCTYPE html><html><head><title>" + id + "</title></head><body><h1>" + id + "</h1>"
                + "<p>Wersja: <span itemprop=\"softwareVersion\">" + version + "</span></p></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
