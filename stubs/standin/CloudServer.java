// Stand-in for the hosts these machines lack: the vendor's UOS server and the upload endpoints of
// Dropbox (API v2), Microsoft Graph (OneDrive) and Google Drive (API v3). A small HTTP server on
// this machine's loopback interface, on a free port, that stores every file it receives under its
// root folder (uos/USER/NAME, dropbox/PATH, onedrive/PATH, gdrive/FOLDER/NAME) and answers with
// values computed from the request. POST /broadcast, the UOS live position broadcast, with the form
// fields nick, pw, grp and one pos field per position ("latitude,longitude,altitude,time ms")
// appends the positions to broadcast/GROUP/NICK.csv and answers how many it stored; a request
// without nick or positions gets 400. Point BackupUploader's settings at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves each request under one lock and counts it in requests, which also numbers the ids and
 * revisions it hands out. Bodies sent with gzip Content-Encoding are unpacked before use, and any
 * exception becomes a 500 answer carrying its text.
 */
public final class CloudServer extends LoopbackServer {
    public final File root;
    /** Drive folders by id. */
    public final HashMap<String, String> driveFolders = new HashMap<>();
    public int requests;

    public CloudServer(File root) throws IOException {
        super("/");
        this.root = root;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        requests++;
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        String method = exchange.getRequestMethod();
        InputStream requestBody = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            requestBody = new GZIPInputStream(requestBody);
        }
        byte[] body = requestBody.readAllBytes();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty bearer token passes here, where Dropbox and Microsoft Graph reject tokens
        // they did not issue.
        boolean bearer = auth != null && auth.startsWith("Bearer ") && auth.length() > 7;
        try {
            if (method.equals("POST") && path.equals("/upload")) {
                String user = exchange.getRequestHeaders().getFirst("X-UOS-User");
                String name = exchange.getRequestHeaders().getFirst("X-UOS-Name");
                File target = new File(root, "uos/" + user + "/" + name);
                if (user == null || user.isEmpty() || name == null) {
                    reply(exchange, 401, "no user");
                } else if (target.exists() && !"true".equals(exchange.getRequestHeaders().getFirst("X-UOS-Replace"))) {
                    reply(exchange, 409, "exists");
                } else {
                    store(target, body);
                    reply(exchange, 200, url() + "files/" + user + "/" + name);
                }
            } else if (method.equals("POST") && path.equals("/broadcast")) {
                String nick = "", group = "";
                StringBuilder positions = new StringBuilder();
                int count = 0;
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq > 0 ? pair.substring(0, eq) : pair;
                    String value = eq > 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                    if (key.equals("nick")) nick = value.replaceAll("[/\\\\]", "_");
                    if (key.equals("grp")) group = value.replaceAll("[/\\\\]", "_");
                    if (key.equals("pos")) {
                        positions.append(value).append('\n');
                        count++;
                    }
                }
                if (nick.isEmpty() || count == 0) {
                    reply(exchange, 400, "nick and positions needed");
                } else {
                    File file = new File(root, "broadcast/" + group + "/" + nick + ".csv");
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file, true)) {
                        out.write(positions.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    reply(exchange, 200, String.valueOf(count));
                }
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                File file = new File(root, "uos/" + path.substring(7));
                if (file.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                } else {
                    reply(exchange, 404, "not found");
                }
            } else if (!bearer && (path.startsWith("/2/") || path.startsWith("/me/"))) {
                reply(exchange, 401, "{\"error\":\"invalid_access_token\"}");
            } else if (method.equals("POST") && path.equals("/2/check/user")) {
                reply(exchange, 200, "{\"result\":\"" + field(new String(body, StandardCharsets.UTF_8), "query") + "\"}");
            } else if (method.equals("POST") && path.equals("/2/files/upload")) {
                String target = field(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"), "path");
                // Writes over an existing file whatever mode Dropbox-API-Arg asks for, whereas
                // Dropbox's default add mode answers a conflict instead.
                store(new File(root, "dropbox" + target), body);
                String now = stamp();
                reply(exchange, 200, "{\".tag\":\"file\",\"name\":\"" + new File(target).getName() + "\",\"id\":\"id:" + requests
                        + "\",\"client_modified\":\"" + now + "\",\"server_modified\":\"" + now + "\",\"rev\":\""
                        + String.format("%09x", requests) + "\",\"size\":" + body.length + ",\"path_lower\":\"" + target.toLowerCase()
                        + "\",\"path_display\":\"" + target + "\"}");
            } else if (method.equals("PUT") && path.startsWith("/me/drive/root:/") && path.endsWith(":/content")) {
                String target = path.substring(16, path.length() - 9);
                store(new File(root, "onedrive/" + target), body);
                // Answers 201 even when it replaces an existing file, where Microsoft Graph
                // answers 200 for a replacement.
                reply(exchange, 201, "{\"id\":\"" + requests + "\",\"name\":\"" + new File(target).getName() + "\",\"size\":" + body.length + "}");
            } else if (method.equals("GET") && path.equals("/drive/v3/files")) {
                String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
                // Only the name term of the q parameter is matched, and other terms such as
                // mimeType or trashed are ignored, unlike Drive. Of several folders with that
                // name, the one the map iterates last is answered.
                Matcher name = Pattern.compile("name='([^']*)'").matcher(query);
                String id = null;
                if (name.find()) {
                    for (String key : driveFolders.keySet()) {
                        if (driveFolders.get(key).equals(name.group(1))) {
                            id = key;
                        }
                    }
                }
                reply(exchange, 200, id == null ? "{\"files\":[]}" : "{\"files\":[{\"id\":\"" + id + "\"}]}");
            } else if (method.equals("POST") && path.equals("/drive/v3/files")) {
                String id = "folder" + requests;
                // Every metadata POST makes a folder here whatever its mimeType, while Drive makes
                // a folder only when the folder mimeType is given.
                driveFolders.put(id, field(new String(body, StandardCharsets.UTF_8), "name"));
                new File(root, "gdrive/" + driveFolders.get(id)).mkdirs();
                reply(exchange, 200, "{\"id\":\"" + id + "\"}");
            } else if (method.equals("POST") && path.equals("/upload/drive/v3/files")) {
                // multipart/related: the file's JSON metadata, then its content
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                String[] parts = new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary));
                String metadata = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4);
                String media = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
                String folder = driveFolders.get(field(metadata, "parents"));
                store(new File(root, "gdrive/" + folder + "/" + field(metadata, "name")), media.getBytes(StandardCharsets.ISO_8859_1));
                reply(exchange, 200, "{\"id\":\"file" + requests + "\"}");
            } else {
                reply(exchange, 404, "{\"error\":\"unknown " + method + " " + path + "\"}");
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    /** The string value of a JSON field, found by name. */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[?\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String stamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static void store(File target, byte[] content) throws IOException {
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(content);
        }
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        reply(exchange, code, text.getBytes(StandardCharsets.UTF_8), text.startsWith("{") ? "application/json" : "text/plain");
    }
}
