// Not a stand-in itself: the base of the HTTP stand-ins in this folder (CloudServer,
// GeoNamesServer, MapServer, SettingsServer, WeatherServer). It starts an HTTP server on this
// machine's loopback interface, on a free port, that passes the requests under its context path
// to handle(); url() is its address. reply() sends an answer, distance() is the great-circle
// distance that the stand-ins with stations use.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public abstract class LoopbackServer {
    public final HttpServer server;

    protected LoopbackServer(String context) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(context, this::handle);
        server.start();
    }

    /** Base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    /** The name=value pairs of the request's query, as sent. */
    protected static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    /** Sends the answer: the status code, the Content-Type and the content. */
    protected static void reply(HttpExchange exchange, int code, byte[] content, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /** Great-circle distance in km from a position to the one in columns latColumn (latitude) and latColumn + 1 of f. */
    protected static double distance(double lat, double lng, String[] f, int latColumn) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(Double.parseDouble(f[latColumn]));
        double dl = Math.toRadians(Double.parseDouble(f[latColumn + 1]) - lng);
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }
}
