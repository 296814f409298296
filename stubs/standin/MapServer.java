// Stand-in for a host these machines lack: the map data download page that MapDownload shows. A
// small HTTP server on this machine's loopback interface, on a free port, serving the mapsforge
// .map files of its folder: GET / answers an HTML page that links each of them by name (the
// page's client downloads a link whose last path segment ends in .map), GET /NAME.map answers
// the file. Point MapDownload.pageUrl at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class MapServer extends LoopbackServer {
    public final File root;

    public MapServer(File root) throws IOException {
        super("/");
        this.root = root;
    }

    /** The .map files of the folder, by name. */
    public String[] maps() {
        String[] names = root.list((dir, name) -> name.toLowerCase().endsWith(".map"));
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1);
        if (name.isEmpty()) {
            StringBuilder page = new StringBuilder("<html><head><title>Map data</title></head><body><ul>\n");
            for (String map : maps()) {
                page.append("<li><a href=\"").append(URLEncoder.encode(map, "UTF-8").replace("+", "%20")).append("\">").append(map)
                        .append("</a> ").append(new File(root, map).length() / 1024).append(" KB</li>\n");
            }
            reply(exchange, 200, page.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        } else if (Arrays.asList(maps()).contains(name)) {
            reply(exchange, 200, Files.readAllBytes(new File(root, name).toPath()), "application/octet-stream");
        } else {
            reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }
}
