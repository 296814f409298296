package unnamed;

import android.os.BaseBundle;
import android.text.format.Time;

import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;

/**
 * The NMEA writer of the service (GPSService.movingAverage): builds the sentences of a fix and
 * writes them to target, the NMEA text log of the running log (null while none is written). The methods are the first commit's, moved here from the r8 hub
 * NmeaSentenceWriter, which stays out of the build.
 */
public final class NmeaWriter {
    public Object target;

    /**
     * Each sentence is written with a newline and flushed at once, so a file stays complete up to
     * the last sentence. A failed write is printed and dropped, and the sentence is still logged
     * and returned. With no writer it is only logged.
     */
    public String writeNmeaSentence(String str) {
        String sentence = NmeaUtil.formatSentence(str);
        Writer writer = (GpxFileWriter) this.target;
        if (writer != null) {
            try {
                writer.write(sentence.concat("\n"));
                ((GpxFileWriter) this.target).flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppLog.log("NMEA", sentence, true);
        return sentence;
    }

    /**
     * Returns the RMC sentence and then the GGA sentence, each followed by a newline. Both use the
     * same UTC time from the location.
     */
    public String buildNmeaSentences(AdvLocation location) {
        String str;
        String str2;
        NumberFormat numberFormat = NmeaUtil.numberFormat;
        Time time = new Time("UTC");
        time.set(location.getTime());
        String format = String.format("%02d%02d%02d", Integer.valueOf(time.hour), Integer.valueOf(time.minute), Integer.valueOf(time.second));
        Time time2 = new Time("UTC");
        time2.set(location.getTime());
        // Date field as ddmmyy. Time.month counts from 0, hence the +1, and only the last two
        // digits of the year are kept.
        String format2 = String.format("%02d%02d%02d", Integer.valueOf(time2.monthDay), Integer.valueOf(time2.month + 1), Integer.valueOf(time2.year % 100));
        // Coordinates as degrees and decimal minutes followed by the hemisphere letter
        double latitude = location.getLatitude();
        char latHemisphere = (latitude < 0.0d ? (char) 83 : (char) 78);
        double absLatitude = Math.abs(latitude);
        double latMinutes = absLatitude * 60.0d;
        String latText = String.format("%02d%02d.%04d,%c", Integer.valueOf((int) absLatitude), Integer.valueOf(((int) latMinutes) % 60), Integer.valueOf(((int) (latMinutes * 10000.0d)) % 10000), Character.valueOf(latHemisphere));
        double longitude = location.getLongitude();
        char lonHemisphere = (longitude < 0.0d ? (char) 87 : (char) 69);
        double absLongitude = Math.abs(longitude);
        double lonMinutes = absLongitude * 60.0d;
        // Longitude uses three degree digits. At most 180 * 60 * 10000 = 108,000,000, which still
        // fits an int.
        String position = latText + "," + String.format("%03d%02d.%04d,%c", Integer.valueOf((int) absLongitude), Integer.valueOf(((int) lonMinutes) % 60), Integer.valueOf(((int) (lonMinutes * 10000.0d)) % 10000), Character.valueOf(lonHemisphere));
        // Speed is reported in knots
        if (location.hasSpeed()) {
            // Location speed is in metres per second. 10 m/s becomes 19.4384449 knots before
            // formatting. With no speed the field stays empty, so the field count does not change.
            str = "" + NmeaUtil.numberFormat.format(location.getSpeed() * 1.94384449d);
        } else {
            str = "";
        }
        StringBuilder rmc = KeyBuilder.join("GPRMC,", format, ",A,", position, ",");
        rmc.append(str);
        rmc.append(",");
        rmc.append(location.hasBearing() ? "" + location.getBearing() : "");
        rmc.append(",");
        rmc.append(format2);
        rmc.append(",,,");
        String writeNmeaSentence = writeNmeaSentence(rmc.toString()).concat("\n");
        StringBuilder sb = new StringBuilder(writeNmeaSentence);
        // Fix quality is always 1 here. The satellite count comes from the "satellites" extra for
        // gps, is 1 for network and is empty otherwise. A gps location with no extras also leaves
        // it empty.
        StringBuilder gga = KeyBuilder.join("GPGGA,", format, ",", position, ",1,");
        if (location.getProvider().equals("gps")) {
            BaseBundle extras = location.getExtras();
            if (extras != null) {
                str2 = "" + extras.getInt("satellites");
            } else {
                str2 = "";
            }
        } else if (location.getProvider().equals("network")) {
            str2 = "1";
        } else {
            str2 = "";
        }
        gga.append(str2);
        gga.append(",");
        gga.append(location.getAccuracy());
        gga.append(",");
        // With altitude this adds the value and its unit ",M". Without it a lone comma keeps the
        // same number of fields.
        gga.append(location.hasAltitude() ? NmeaUtil.numberFormat.format(location.getAltitude()) + ",M" : ",");
        gga.append(",,,,");
        sb.append(writeNmeaSentence(gga.toString()));
        return sb.toString().concat("\n");
    }
}
