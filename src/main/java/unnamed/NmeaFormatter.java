package unnamed;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a fix as the NMEA sentences RMC and GGA and writes them to the NMEA text log of the
 * running log.
 */
public final class NmeaFormatter {
    private final GPSService service;
    private final SimpleDateFormat time = utc("HHmmss.SSS");
    private final SimpleDateFormat date = utc("ddMMyy");

    public NmeaFormatter(GPSService service) {
        this.service = service;
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String checksummed(String body) {
        int checksum = 0;
        for (int i = 0; i < body.length(); i++) {
            checksum ^= body.charAt(i);
        }
        return "$" + body + "*" + String.format(Locale.US, "%02X", checksum) + "\r\n";
    }

    /** ddmm.mmmm (or dddmm.mmmm) and the hemisphere. */
    private static String degrees(double value, boolean latitude) {
        double abs = Math.abs(value);
        int whole = (int) abs;
        double minutes = (abs - whole) * 60.0;
        String hemisphere = latitude ? (value < 0 ? "S" : "N") : (value < 0 ? "W" : "E");
        return String.format(Locale.US, latitude ? "%02d%07.4f,%s" : "%03d%07.4f,%s", whole, minutes, hemisphere);
    }

    public synchronized String format(AdvLocation location) {
        Date when = new Date(location.getTime());
        String hms = time.format(when);
        String lat = degrees(location.getLatitude(), true);
        String lon = degrees(location.getLongitude(), false);
        String rmc = checksummed("GPRMC," + hms + ",A," + lat + "," + lon + ","
                + String.format(Locale.US, "%.1f", location.getSpeed() * 3600.0 / 1852.0) + ","
                + (location.hasBearing() ? String.format(Locale.US, "%.1f", location.getBearing()) : "") + ","
                + date.format(when) + ",,,A");
        String gga = checksummed("GPGGA," + hms + "," + lat + "," + lon + ",1,"
                + String.format(Locale.US, "%02d", Math.max(0, service.satelliteCount)) + ","
                + String.format(Locale.US, "%.1f", location.hasAccuracy() ? location.getAccuracy() / 5.0 : 0.0) + ","
                + String.format(Locale.US, "%.1f", location.getAltitude()) + ",M,,M,,");
        String sentences = rmc + gga;
        NmeaListenerHolder log = service.mapLayer;
        if (log != null) {
            log.write(sentences, true);
        }
        return sentences;
    }
}
