// Stand-in for a host these machines lack: the GeoNames web services that AppUtils asks. A small
// HTTP server on this machine's loopback interface, on a free port, answering from the data files
// in its folder, read at each request:
// - srtm3?lat=&lng= : the elevation in metres (plain text) of the cell of srtm3.asc (an ESRI ASCII
//   grid: ncols, nrows, xllcorner, yllcorner, cellsize, NODATA_value, then the rows north to south)
//   that holds the position; -32768 outside the grid or where it has no data, as GeoNames answers;
// - findNearByWeatherXML?lat=&lng= : the pressure of the station of weather.csv ("lat,lng,
//   hectoPascAltimeter") nearest the position,
//   <geonames><observation><hectoPascAltimeter>…</hectoPascAltimeter></observation></geonames>.
// Point AppUtils.geoNamesUrl at url() to use it. The folder's cities15000.txt is not read here: the
// start copies it for the app's city database.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GeoNamesServer extends LoopbackServer {
    public final File folder;

    public GeoNamesServer(File folder) throws IOException {
        super("/");
        this.folder = folder;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        int code = 200;
        String type = "text/plain";
        String answer;
        try {
            double lat = Double.parseDouble(query.get("lat")), lng = Double.parseDouble(query.get("lng"));
            if (path.endsWith("/srtm3")) {
                List<String> grid = read("srtm3.asc");
                Map<String, Double> header = new HashMap<>();
                for (String line : grid.subList(0, 6)) {
                    String[] f = line.trim().split("\\s+");
                    header.put(f[0].toLowerCase(Locale.ROOT), Double.parseDouble(f[1]));
                }
                double cell = header.get("cellsize");
                int col = (int) Math.floor((lng - header.get("xllcorner")) / cell);
                int row = header.get("nrows").intValue() - 1 - (int) Math.floor((lat - header.get("yllcorner")) / cell);
                String value = "-32768";
                if (col >= 0 && col < header.get("ncols") && row >= 0 && row < header.get("nrows")) {
                    value = grid.get(6 + row).trim().split("\\s+")[col];
                    if (Double.parseDouble(value) == header.getOrDefault("nodata_value", -9999.0)) value = "-32768";
                }
                answer = value + "\r\n";
            } else if (path.endsWith("/findNearByWeatherXML")) {
                String[] station = nearest(read("weather.csv"), lat, lng);
                type = "text/xml";
                answer = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<geonames>"
                        + (station == null ? "" : "<observation><hectoPascAltimeter>" + station[2]
                        + "</hectoPascAltimeter></observation>") + "</geonames>";
            } else {
                code = 404;
                answer = "unknown service " + path;
            }
        } catch (IOException | RuntimeException e) {
            code = 500;
            answer = String.valueOf(e);
        }
        reply(exchange, code, answer.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    private List<String> read(String name) throws IOException {
        return Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8);
    }

    /** The line (split at commas) whose latitude and longitude, in its first two columns, lie nearest the position. */
    private static String[] nearest(List<String> lines, double lat, double lng) {
        String[] best = null;
        for (String line : lines) {
            String[] f = line.split(",");
            if (line.startsWith("#") || f.length < 2) continue;
            if (best == null || distance(lat, lng, f, 0) < distance(lat, lng, best, 0)) best = f;
        }
        return best;
    }
}
