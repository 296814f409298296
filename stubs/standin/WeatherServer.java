// Stand-in for a host these machines lack: the weather service (OpenWeatherMap's API 2.5) that
// WeatherPageBuilder asks. A small HTTP server on this machine's loopback interface, on a free
// port, answering find?lat=&lon=&cnt= (the stations nearest the position with their current
// weather), forecast/daily?id= (one summary a day) and forecast?id= (3-hour slots from now on) in
// the shape WeatherPageBuilder parses, with only the fields it reads (temperatures in kelvin, times
// in seconds). It computes them from forecast.csv in its folder, read at each request: a line per
// station and 3-hour slot, "id,name,lat,lon,hour,temp_c,humidity,pressure_hpa,clouds,wind_ms,rain_mm",
// hour counted from 00:00 UTC of the day it answers; lines starting with # are comments. Point
// WeatherPageBuilder.apiUrl at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer extends LoopbackServer {
    public final File folder;

    public WeatherServer(File folder) throws IOException {
        super("/");
        this.folder = folder;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        int code = 200;
        String answer;
        try {
            // the stations with their slots, in the file's order; the hour now, counted as the file counts
            Map<String, List<String[]>> stations = new LinkedHashMap<>();
            for (String line : Files.readAllLines(new File(folder, "forecast.csv").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split("\\s*,\\s*");
                if (f.length == 11 && !line.startsWith("#")) stations.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
            long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
            int now = (int) (System.currentTimeMillis() / 1000 - today) / 3600;
            List<String[]> slots = stations.get(query.get("id"));
            if (path.endsWith("/find")) {
                double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
                List<List<String[]>> nearest = new ArrayList<>(stations.values());
                nearest.sort((a, b) -> Double.compare(distance(lat, lon, a.get(0), 2), distance(lat, lon, b.get(0), 2)));
                nearest = nearest.subList(0, Math.min(nearest.size(), Integer.parseInt(query.getOrDefault("cnt", "10"))));
                StringBuilder list = new StringBuilder();
                for (List<String[]> station : nearest) {
                    // now: the slot holding this hour, with the lowest and highest temperature of the day
                    String[] slot = current(station, now);
                    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                    for (String[] s : station) {
                        if (Integer.parseInt(s[4]) < 24) {
                            min = Math.min(min, Double.parseDouble(s[5]));
                            max = Math.max(max, Double.parseDouble(s[5]));
                        }
                    }
                    list.append(list.length() == 0 ? "" : ",").append(String.format(Locale.US,
                            "{\"id\":%s,\"name\":\"%s\",%s,\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,\"humidity\":%s,\"pressure\":%s}}",
                            slot[0], slot[1], conditions(slot, false),
                            kelvin(slot[5]), kelvin(String.valueOf(min)), kelvin(String.valueOf(max)), slot[6], slot[7]));
                }
                answer = "{\"list\":[" + list + "]}";
            } else if (slots == null) {
                code = 404;
                answer = "unknown station " + query.get("id");
            } else if (path.endsWith("/forecast/daily")) {
                StringBuilder list = new StringBuilder();
                for (int day = 0; day * 24 <= Integer.parseInt(slots.get(slots.size() - 1)[4]); day++) {
                    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, humidity = 0, pressure = 0, clouds = 0, rain = 0;
                    String[] morn = null, noon = null, night = null;
                    int n = 0;
                    for (String[] s : slots) {
                        int hour = Integer.parseInt(s[4]) - day * 24;
                        if (hour < 0 || hour >= 24) continue;
                        double t = Double.parseDouble(s[5]);
                        min = Math.min(min, t);
                        max = Math.max(max, t);
                        humidity += Double.parseDouble(s[6]);
                        pressure += Double.parseDouble(s[7]);
                        clouds += Double.parseDouble(s[8]);
                        rain += Double.parseDouble(s[10]);
                        n++;
                        // night at 00:00, morning at 06:00, day at 12:00 (the slot starting there)
                        if (night == null) night = s;
                        if (hour <= 6) morn = s;
                        if (hour <= 12) noon = s;
                    }
                    if (n == 0) continue;
                    list.append(list.length() == 0 ? "" : ",").append(String.format(Locale.US,
                            "{\"dt\":%d,\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f,\"night\":%.2f,\"morn\":%.2f},"
                                    + "\"pressure\":%.1f,\"humidity\":%.0f,%s,\"clouds\":%.0f}",
                            today + (day * 24 + 12) * 3600L, kelvin(noon[5]), kelvin(String.valueOf(min)), kelvin(String.valueOf(max)),
                            kelvin(night[5]), kelvin(morn[5]), pressure / n, humidity / n,
                            weather(clouds / n, rain / n, true, true), clouds / n));
                }
                answer = "{\"list\":[" + list + "]}";
            } else if (path.endsWith("/forecast")) {
                StringBuilder list = new StringBuilder();
                // the slots from the one holding this hour on
                int from = Integer.parseInt(current(slots, now)[4]);
                for (String[] s : slots) {
                    if (Integer.parseInt(s[4]) < from) continue;
                    list.append(list.length() == 0 ? "" : ",").append(String.format(Locale.US,
                            "{\"dt\":%d,\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,\"humidity\":%s,\"pressure\":%s},%s}",
                            today + Integer.parseInt(s[4]) * 3600L, kelvin(s[5]), kelvin(s[5]), kelvin(s[5]), s[6], s[7], conditions(s, true)));
                }
                answer = "{\"list\":[" + list + "]}";
            } else {
                code = 404;
                answer = "unknown service " + path;
            }
        } catch (IOException | RuntimeException e) {
            code = 500;
            answer = String.valueOf(e);
        }
        reply(exchange, code, answer.getBytes(StandardCharsets.UTF_8), (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
    }

    /** The station's slot that holds the hour now (its last slot not after it). */
    private static String[] current(List<String[]> station, int now) {
        String[] slot = station.get(0);
        for (String[] s : station) {
            if (Integer.parseInt(s[4]) <= now) slot = s;
        }
        return slot;
    }

    /** weather (with its description where described), clouds, wind and rain of a slot. */
    private static String conditions(String[] slot, boolean described) {
        double rain = Double.parseDouble(slot[10]);
        int hour = Integer.parseInt(slot[4]) % 24;
        return String.format(Locale.US, "%s,\"clouds\":{\"all\":%s},\"wind\":{\"speed\":%s}%s", weather(Double.parseDouble(slot[8]), rain,
                hour >= 6 && hour < 18, described), slot[8], slot[9], rain > 0 ? ",\"rain\":{\"rain\":" + slot[10] + "}" : "");
    }

    /** The weather condition that follows from the rain (mm in 3 h) and the cloud cover (%). */
    private static String weather(double clouds, double rain, boolean day, boolean described) {
        String[] c = rain >= 2.5 ? new String[]{"Rain", "moderate rain", "10"}
                : rain > 0 ? new String[]{"Rain", "light rain", "10"}
                : clouds <= 10 ? new String[]{"Clear", "clear sky", "01"}
                : clouds <= 25 ? new String[]{"Clouds", "few clouds", "02"}
                : clouds <= 50 ? new String[]{"Clouds", "scattered clouds", "03"}
                : clouds <= 84 ? new String[]{"Clouds", "broken clouds", "04"}
                : new String[]{"Clouds", "overcast clouds", "04"};
        return "\"weather\":[{\"main\":\"" + c[0] + (described ? "\",\"description\":\"" + c[1] : "") + "\",\"icon\":\"" + c[2] + (day ? "d" : "n") + "\"}]";
    }

    private static double kelvin(String celsius) {
        return Double.parseDouble(celsius) + 273.15;
    }
}
