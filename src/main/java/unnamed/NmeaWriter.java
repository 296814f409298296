/*
 * Builds NMEA sentences from a position fix or from the GPS satellite status, and writes each one
 * to target while also logging it. buildNmeaSentences makes an RMC and a GGA line for a fix.
 * buildSatelliteSentences makes a void RMC and GGA pair when the fix mode is 0, then a GSA line
 * and up to three GSV lines. Every sentence passes through writeNmeaSentence, so the text returned
 * matches what was written, line for line.
 */
package unnamed;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.BaseBundle;
import android.text.format.Time;

import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * The NMEA writer of the service (GPSService.nmeaBuilder): builds the sentences of a fix or of
 * the satellites and writes them to target, the NMEA text log of the running log (null while
 * none is written).
 */
public final class NmeaWriter {
    /**
     * Must be a BaseLogFileWriter or null, because writeNmeaSentence casts it on every write.
     */
    public Object target;

    /**
     * Frames str as "$", the body, "*" and the checksum, then writes it with a newline and flushes
     * it. A failed write is only printed, and the sentence is still logged and returned. The
     * return value has no newline; callers add one.
     */
    public String writeNmeaSentence(String str) {
        String sentence = NmeaUtil.formatSentence(str);
        Writer writer = (BaseLogFileWriter) this.target;
        if (writer != null) {
            try {
                writer.write(sentence.concat("\n"));
                ((BaseLogFileWriter) this.target).flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppLog.log("NMEA", sentence, true);
        return sentence;
    }

    public String buildNmeaSentences(AdvLocation location) {
        String speedKnots;
        String satelliteCount;
        Time time = new Time("UTC");
        time.set(location.getTime());
        // Time of day as hhmmss in UTC; for example, 14:05:09 gives "140509".
        String utcTime = String.format("%02d%02d%02d", Integer.valueOf(time.hour), Integer.valueOf(time.minute), Integer.valueOf(time.second));
        Time time2 = new Time("UTC");
        time2.set(location.getTime());
        // Time.month counts from zero, hence the +1; year % 100 keeps two digits, so the date
        // reads ddmmyy.
        String utcDate = String.format("%02d%02d%02d", Integer.valueOf(time2.monthDay), Integer.valueOf(time2.month + 1), Integer.valueOf(time2.year % 100));
        // Coordinates as degrees and decimal minutes followed by the hemisphere letter
        double latitude = location.getLatitude();
        // A negative latitude gets 'S', any other gets 'N'.
        char latHemisphere = (latitude < 0.0d ? (char) 83 : (char) 78);
        double absLatitude = Math.abs(latitude);
        double latMinutes = absLatitude * 60.0d;
        // Degrees, whole minutes, then four decimal digits of minutes. For 48.8583: the minutes
        // are 2931.498, 2931 % 60 is 51, and 29314980 % 10000 is 4980, giving "4851.4980,N".
        String latText = String.format("%02d%02d.%04d,%c", Integer.valueOf((int) absLatitude), Integer.valueOf(((int) latMinutes) % 60), Integer.valueOf(((int) (latMinutes * 10000.0d)) % 10000), Character.valueOf(latHemisphere));
        double longitude = location.getLongitude();
        char lonHemisphere = (longitude < 0.0d ? (char) 87 : (char) 69);
        double absLongitude = Math.abs(longitude);
        double lonMinutes = absLongitude * 60.0d;
        // Longitude uses three degree digits and 'W' for negative values.
        String position = latText + "," + String.format("%03d%02d.%04d,%c", Integer.valueOf((int) absLongitude), Integer.valueOf(((int) lonMinutes) % 60), Integer.valueOf(((int) (lonMinutes * 10000.0d)) % 10000), Character.valueOf(lonHemisphere));
        // Speed is reported in knots
        if (location.hasSpeed()) {
            // Converts m/s to knots, so 10 m/s becomes 19.438 under the format's default of three
            // fraction digits. Without a speed the field stays empty.
            speedKnots = "" + NmeaUtil.numberFormat.format(location.getSpeed() * 1.94384449d);
        } else {
            speedKnots = "";
        }
        // RMC carries the time, status A, the position, speed, bearing and date, then empty
        // trailing fields.
        StringBuilder rmc = KeyBuilder.join("GPRMC,", utcTime, ",A,", position, ",");
        rmc.append(speedKnots);
        rmc.append(",");
        rmc.append(location.hasBearing() ? "" + location.getBearing() : "");
        rmc.append(",");
        rmc.append(utcDate);
        rmc.append(",,,");
        String rmcLine = writeNmeaSentence(rmc.toString()).concat("\n");
        StringBuilder sb = new StringBuilder(rmcLine);
        StringBuilder gga = KeyBuilder.join("GPGGA,", utcTime, ",", position, ",1,");
        // Only a "gps" fix reads the satellite count from its extras; a "network" fix reports 1,
        // and any other provider leaves the field empty.
        if (location.getProvider().equals("gps")) {
            BaseBundle extras = location.getExtras();
            if (extras != null) {
                satelliteCount = "" + extras.getInt("satellites");
            } else {
                satelliteCount = "";
            }
        } else if (location.getProvider().equals("network")) {
            satelliteCount = "1";
        } else {
            satelliteCount = "";
        }
        gga.append(satelliteCount);
        gga.append(",");
        // The accuracy in metres fills the field that follows the satellite count.
        gga.append(location.getAccuracy());
        gga.append(",");
        // Without an altitude, "," still yields two fields, so the field count stays the same.
        gga.append(location.hasAltitude() ? NmeaUtil.numberFormat.format(location.getAltitude()) + ",M" : ",");
        gga.append(",,,,");
        sb.append(writeNmeaSentence(gga.toString()));
        return sb.toString().concat("\n");
    }

    public String buildSatelliteSentences(GpsStatus gpsStatus, int currentFixMode) {
        String noFixLines;
        String usedPrns = "";
        // Fix mode 0 first emits a void RMC (status V) and a GGA with quality 0, both at the
        // current UTC time.
        if (currentFixMode == 0) {
            String noFix = writeNmeaSentence("GPRMC,,V,,,,,,,,,,,").concat("\n");
            Date date = new Date();
            Time time = new Time("UTC");
            time.set(date.getTime());
            noFixLines = noFix.concat(writeNmeaSentence("GPGGA," + String.format("%02d%02d%02d", Integer.valueOf(time.hour), Integer.valueOf(time.minute), Integer.valueOf(time.second)) + ",,,,,0,,,,,,,,")).concat("\n");
        } else {
            noFixLines = "";
        }
        Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
        int usedInFix = 0;
        // Exactly twelve PRN slots are written, one comma each. Only satellites used in the fix
        // fill a slot, so unused or missing slots stay empty.
        for (int i3 = 0; i3 < 12; i3++) {
            if (it.hasNext()) {
                GpsSatellite next = it.next();
                if (next.usedInFix()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(usedPrns);
                    sb2.append(next.getPrn());
                    usedPrns = sb2.toString();
                    usedInFix++;
                }
            }
            usedPrns = usedPrns + ",";
        }
        // More than three satellites used gives 3, one to three gives 2, and none gives 1.
        String fixMode = usedInFix > 3 ? "3" : usedInFix > 0 ? "2" : "1";
        StringBuilder sb3 = new StringBuilder();
        sb3.append(fixMode);
        sb3.append(",");
        sb3.append(usedPrns);
        sb3.append(",,,");
        StringBuilder sb4 = new StringBuilder(noFixLines.concat(writeNmeaSentence("GPGSA,A,".concat(sb3.toString()))).concat("\n"));
        // The total counts every satellite listed, including any beyond the twelve GSV slots.
        int satelliteCount = 0;
        for (GpsSatellite gpsSatellite : gpsStatus.getSatellites()) {
            satelliteCount++;
        }
        Iterator<GpsSatellite> it2 = gpsStatus.getSatellites().iterator();
        ArrayList arrayList = new ArrayList();
        // At most three GSV groups of four satellites each
        for (int i5 = 0; i5 < 3; i5++) {
            if (it2.hasNext()) {
                // Each group starts with the total, then PRN, elevation, azimuth and SNR for up to
                // four satellites; for example, ten satellites give groups of 4, 4 and 2.
                String group = Integer.toString(satelliteCount);
                for (int i6 = 0; i6 < 4; i6++) {
                    if (it2.hasNext()) {
                        GpsSatellite next2 = it2.next();
                        NumberFormat numberFormat2 = NmeaUtil.numberFormat;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(group);
                        sb5.append(",");
                        sb5.append(numberFormat2.format(next2.getPrn()));
                        sb5.append(",");
                        sb5.append(numberFormat2.format(next2.getElevation()));
                        sb5.append(",");
                        sb5.append(numberFormat2.format(next2.getAzimuth()));
                        sb5.append(",");
                        sb5.append(numberFormat2.format(next2.getSnr()));
                        group = sb5.toString();
                    }
                }
                arrayList.add(group);
            }
        }
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            String group = (String) it3.next();
            StringBuilder sb6 = new StringBuilder("GPGSV,");
            // Each GSV line holds the number of groups and this group's number, followed by the
            // group itself.
            sb6.append(arrayList.size());
            sb6.append(",");
            sb6.append(Integer.toString(arrayList.indexOf(group) + 1));
            sb6.append(",");
            sb6.append(group);
            sb4.append(writeNmeaSentence(sb6.toString()));
            sb4.append("\n");
        }
        return sb4.toString();
    }
}
