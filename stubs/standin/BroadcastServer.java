// Stand-in for a host these machines lack: the vendor's live position broadcast server. A small
// HTTP server on this machine's loopback interface, on a free port. POST /broadcast with the form
// fields nick, pw, grp and one pos field per position ("latitude,longitude,altitude,time ms")
// appends the positions to GROUP/NICK.csv under its folder and answers how many it stored; a
// request without nick or positions gets 400. Point GPSService.broadcastUrl at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BroadcastServer extends LoopbackServer {
    public final File root;

    public BroadcastServer(File root) throws IOException {
        super("/broadcast");
        this.root = root;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        String nick = "", group = "";
        List<String> positions = new ArrayList<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq > 0 ? pair.substring(0, eq) : pair;
            String value = eq > 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
            if (key.equals("nick")) nick = value.replaceAll("[/\\\\]", "_");
            if (key.equals("grp")) group = value.replaceAll("[/\\\\]", "_");
            if (key.equals("pos")) positions.add(value);
        }
        byte[] answer;
        if (!exchange.getRequestMethod().equals("POST") || nick.isEmpty() || positions.isEmpty()) {
            answer = "nick and positions needed".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, answer.length);
        } else {
            File file = new File(root, group + "/" + nick + ".csv");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file, true)) {
                for (String position : positions) {
                    out.write((position + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            answer = String.valueOf(positions.size()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
