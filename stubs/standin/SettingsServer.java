// Stand-in for a host these machines lack: the vendor's remote-settings server. A small HTTP server
// on this machine's loopback interface, on a free port. It keeps accounts (user, password, the
// signed-in account allowed to fetch without the password, and the settings text, whose lines
// ErrorFactory.applyConfigText reads); POST /rcfg with the form fields user and pw (or account)
// answers the account's settings text, a wrong or missing account gets 403. Point
// GPSService.remoteSettingsUrl at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsServer extends LoopbackServer {
    /** user -> {password, account, settings} */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    public int requests;

    public SettingsServer() throws IOException {
        super("/rcfg");
    }

    /** Stores (or replaces) the settings of an account. */
    public void putAccount(String user, String password, String signedInAccount, String settings) {
        accounts.put(user, new String[]{password, signedInAccount, settings});
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] account = accounts.get(form.getOrDefault("user", ""));
        boolean allowed = account != null && exchange.getRequestMethod().equals("POST")
                && ((form.containsKey("pw") && account[0].equals(form.get("pw")))
                || (form.containsKey("account") && account[1] != null && account[1].equalsIgnoreCase(form.get("account"))));
        reply(exchange, allowed ? 200 : 403, (allowed ? account[2] : "Access denied").getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }
}
