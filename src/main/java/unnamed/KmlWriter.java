/*
 * Writes a GPS track as a KML file and keeps the service's last-fix state in step with it.
 * writeHeader opens the file, either fresh or reusing an existing one, and writes the document and
 * section opening up to an open coordinates element; writePoint then appends one coordinate line
 * per fix; writeSectionFooter closes a section and writeFooter closes the document, flushes and
 * closes the writer. After every flush fileLength is refreshed from the file on disk. Each I/O
 * failure is caught and passed to errorReporter, when set, with a step tag such as Header or Line,
 * instead of propagating.
 */
package unnamed;

import android.location.Location;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;
import java.io.Writer;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public final class KmlWriter {

    /**
     * Null before writeHeader succeeds and after writeFooter or a failed footer; writePoint skips
     * writing while it is null.
     */
    public BaseLogFileWriter writer;
    public GPSService service;
    /**
     * Size of the file in bytes as last read after a flush or by updateFileLength.
     */
    public long fileLength;
    public File file;

    /**
     * Optional; when null, caught exceptions are dropped silently.
     */
    public CaughtErrorListener errorReporter = null;

    public final void writeFooter(boolean sectionClosed, String name, String duration, String length, String speed, String maxSpeedText, String stopped, String avgMovSpeed, List list, String category, String from, String to, String fromCityText, String toCityText, String fromUtcText, String toUtcText, String trigger, String stepsText, String batteryStartText, String batteryStopText) {
        try {
            // sectionClosed tells whether the caller has already closed the current section; when
            // false, the section footer is written first with the duration, length and speed
            // texts.
            if (!sectionClosed) {
                writeSectionFooter(duration, length, speed);
            }
            if (list != null) {
                // A non-null list is handed to the service to write through the same writer before
                // the closing tags.
                this.service.writeKml(this.writer, list);
            }
            this.writer.write("</Document>\n");
            this.writer.write("</kml>\n");
            GPSService gpsService = this.service;
            // After the closing kml tag, the writer, the list and every text parameter of this
            // method, all but sectionClosed, go to the service's buildGpxHeader.
            gpsService.buildGpxHeader(this.writer, list, name, duration, length, speed, maxSpeedText, stopped, avgMovSpeed, category, from, to, fromCityText, toCityText, fromUtcText, toUtcText, trigger, stepsText, batteryStartText, batteryStopText);
            this.writer.flush();
            // The length is read after the flush and before close, so it counts everything
            // written.
            this.fileLength = this.file.length();
            this.writer.close();
            // Dropping the writer makes later writePoint calls skip writing until the next
            // writeHeader.
            this.writer = null;
        } catch (Exception e) {
            CaughtErrorListener errorReporter2 = this.errorReporter;
            if (errorReporter2 != null) {
                errorReporter2.report("LW_KML", "Footer", this, e);
            }
            // On failure the writer is closed quietly and dropped, so nothing more is written to
            // this file.
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (Exception ignored) {
                }
                this.writer = null;
            }
        }
    }

    public final void writeHeader(boolean forceNew, boolean skipSection, String path, String name, String category, boolean altStyle, String label) {
        // Cleared first so that, if opening fails at any step, writePoint finds no writer and
        // skips writing.
        this.writer = null;
        try {
            // label falls back to name when null or empty; it is used only by the two reuse
            // branches, while a new file's section header uses name.
            if (label == null || label.isEmpty()) {
                label = name;
            }
            File newFile = new File(path);
            this.file = newFile;
            // A new file is started when the existing-file preference is zero or less, when
            // forceNew is set, or when nothing exists at the path; otherwise the existing file is
            // reused according to that preference.
            if (Prefs2.prefs_existingfile <= 0 || forceNew || !newFile.exists()) {
                BaseLogFileWriter gpxFileWriter = new BaseLogFileWriter(this.service, path);
                this.writer = gpxFileWriter;
                gpxFileWriter.write("<?xml version=\"1.0\" ?>\n");
                this.writer.write("<kml xmlns=\"http://earth.google.com/kml/2.0\">\n");
                this.writer.write("<Document>\n");
                // skipSection leaves the document open with no Placemark, so no coordinates
                // element is open until writeSectionHeader is called.
                if (!skipSection) {
                    writeSectionHeader(0, name, category, altStyle);
                }
            } else {
                int existingFileMode = Prefs2.prefs_existingfile;
                // Mode 3 passes the </LineString> marker to truncateAndReadPois and reopens the
                // file, writing only an optional comment and no section header of its own.
                if (existingFileMode == 3) {
                    AppUtils.truncateAndReadPois(this.file, "</LineString>", "", 28, this.service, false);
                    BaseLogFileWriter gpxFileWriter2 = new BaseLogFileWriter(this.service, path, true);
                    this.writer = gpxFileWriter2;
                    if (!Prefs2.prefs_omit_comments) {
                        gpxFileWriter2.write("<!-- segment: " + label + " category: " + category + " :: wo summary -->\n");
                    }
                } else {
                    // Other positive modes pass the </Placemark> marker and get back a list of
                    // lines, which may be null.
                    ArrayList listTruncateAndReadPois = AppUtils.truncateAndReadPois(this.file, "</Placemark>", "", 0, this.service, false);
                    BaseLogFileWriter gpxFileWriter3 = new BaseLogFileWriter(this.service, path, true);
                    this.writer = gpxFileWriter3;
                    gpxFileWriter3.write("\n");
                    if (listTruncateAndReadPois != null) {
                        // Lines are written back from the last index to the first, so a returned
                        // list [a, b, c] is written as c, b, a, each on its own line.
                        for (int size = listTruncateAndReadPois.size() - 1; size >= 0; size--) {
                            this.writer.write(((String) listTruncateAndReadPois.get(size)) + "\n");
                        }
                    }
                    // A fresh section is then opened under the label, so fixes appended later go
                    // into a new Placemark.
                    writeSectionHeader(0, label, category, altStyle);
                }
            }
            // Every branch ends with a flush and a length refresh.
            this.writer.flush();
            this.fileLength = this.file.length();
        } catch (Exception e) {
            CaughtErrorListener errorReporter2 = this.errorReporter;
            if (errorReporter2 != null) {
                errorReporter2.report("LW_KML", "Header", this, e);
            }
        }
    }

    public final void addLocation(Location location) {
        // Wraps a platform Location as a live, non-replayed fix.
        writePoint(AdvLocation.fromLocation(3, location), false);
    }

    public final void writePoint(AdvLocation advLocation, boolean replayed) {
        // A live fix updates the service's last-fix fields even when no writer is open; a replayed
        // fix is only written.
        if (!replayed) {
            GPSService gpsService = this.service;
            if (advLocation != null) {
                // A Bluetooth fix in dual mode (Bluetooth support on, dual on, mock off) updates
                // only the separate Bluetooth position and endTime, leaving the last-written
                // fields and the live track as they were.
                if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock && advLocation.fromBluetooth) {
                    gpsService.lastBtLatitude = advLocation.getLatitude();
                    gpsService.lastBtLongitude = advLocation.getLongitude();
                    gpsService.endTime = new GregorianCalendar();
                } else {
                    gpsService.lastWrittenLatitude = advLocation.getLatitude();
                    gpsService.lastWrittenLongitude = advLocation.getLongitude();
                    // The distance from the last written fix starts again at 0.
                    gpsService.distanceFromLastWritten = 0.0;
                    gpsService.calendar = new GregorianCalendar();
                    // Each written fix joins the live track once the service runs.
                    if (gpsService.handler != null) {
                        BasicTrackPoint livePoint = new BasicTrackPoint(advLocation);
                        gpsService.gpsPath.add(livePoint);
                    }
                }
            }
        }
        // Writing needs both a fix and an open writer; a null fix is ignored entirely.
        if (advLocation != null && this.writer != null) {
            // Each fix becomes one line of the form longitude,latitude,altitude, the order KML
            // coordinates use, placed inside the coordinates element opened by writeSectionHeader.
            String string = new StringBuilder(AppUtils.formatLatLng(advLocation.getLongitude())).append(",").append(AppUtils.formatLatLng(advLocation.getLatitude())).append(",").append(AppUtils.formatAltitude(advLocation.getAltitude())).append("\n").toString();
            try {
                this.writer.write(string);
                // Flushing per fix keeps the file on disk and fileLength current after every
                // point.
                this.writer.flush();
                this.fileLength = this.file.length();
            } catch (Exception e) {
                CaughtErrorListener errorReporter2 = this.errorReporter;
                if (errorReporter2 != null) {
                    errorReporter2.report("LW_KML", "Line", this, e);
                }
            }
        }
    }

    public final void writePoints(List list) {
        // Points go in with replayed true, so the service's last-fix fields stay unchanged. Every
        // element must be a BasicTrackPoint, or the loop throws ClassCastException.
        for (BasicTrackPoint point : (List<BasicTrackPoint>) list) {
            writePoint(AdvLocation.fromLocation(3, point.getLocation()), true);
        }
    }

    public final void writeSectionFooter(String duration, String length, String speed) {
        try {
            // Closes, in reverse order, the coordinates, LineString and Placemark elements that
            // writeSectionHeader opened, so it must follow one; without an open writer the call
            // throws inside the try and is reported as SecFooter.
            this.writer.write("</coordinates>\n");
            this.writer.write("</LineString>\n");
            this.writer.write("<description>Duration: " + duration + " Length: " + length + " Speed: " + speed + "</description>\n");
            this.writer.write("</Placemark>\n");
            this.writer.flush();
            this.fileLength = this.file.length();
        } catch (Exception e) {
            CaughtErrorListener errorReporter2 = this.errorReporter;
            if (errorReporter2 != null) {
                errorReporter2.report("LW_KML", "SecFooter", this, e);
            }
        }
    }

    public final void writeSectionHeader(int i, String name, String category, boolean altStyle) {
        try {
            if (!Prefs2.prefs_omit_comments) {
                this.writer.write("<!-- segment: " + name + " category: " + category + " -->\n");
            }
            Writer writer = this.writer;
            // Index 0 gives the id track; any other index, such as 2, gives track_2. Every call in
            // this class passes 0.
            if (i == 0) {
                writer.write("<Placemark id=\"track\">\n");
            } else {
                writer.write("<Placemark id=\"track_" + i + "\">\n");
            }
            this.writer.write("<name>" + name + "</name>\n");
            this.writer.write("<Style id=\"normalState\">\n");
            this.writer.write("<LineStyle>\n");
            // Normal and highlight styles share the width from preferences; only the normal color
            // depends on category and altStyle, while the highlight color is fixed.
            this.writer.write("<color>" + Prefs2.getTrackColorHex(category, altStyle) + "</color>\n");
            this.writer.write("<width>" + Prefs2.getTrackWidthFile(category, altStyle) + "</width>\n");
            this.writer.write("</LineStyle>\n");
            this.writer.write("</Style>\n");
            this.writer.write("<Style id=\"highlightState\">\n");
            this.writer.write("<LineStyle>\n");
            this.writer.write("<color>ccff00ff</color>\n");
            this.writer.write("<width>" + Prefs2.getTrackWidthFile(category, altStyle) + "</width>\n");
            this.writer.write("</LineStyle>\n");
            this.writer.write("</Style>\n");
            this.writer.write("<StyleMap id=\"styleMap\">\n");
            this.writer.write("<Pair>\n");
            this.writer.write("<key>normal</key>\n");
            this.writer.write("<styleUrl>#normalState</styleUrl>\n");
            this.writer.write("</Pair>\n");
            this.writer.write("<Pair>\n");
            this.writer.write("<key>highlight</key>\n");
            this.writer.write("<styleUrl>#highlightState</styleUrl>\n");
            this.writer.write("</Pair>\n");
            this.writer.write("</StyleMap>\n");
            this.writer.write("<styleUrl>#styleMap</styleUrl>\n");
            this.writer.write("<LineString>\n");
            // Altitude mode 1 writes relativeToGround and 2 writes absolute; 0 or any other value
            // writes no altitudeMode element.
            int altitudeMode = Prefs2.prefs_altitudeMode;
            if (altitudeMode != 0) {
                if (altitudeMode == 1) {
                    this.writer.write("<altitudeMode>relativeToGround</altitudeMode>\n");
                } else if (altitudeMode == 2) {
                    this.writer.write("<altitudeMode>absolute</altitudeMode>\n");
                }
            }
            // The coordinates element is left open; writePoint lines go inside it until
            // writeSectionFooter closes it.
            this.writer.write("<coordinates>\n");
            this.writer.flush();
            this.fileLength = this.file.length();
        } catch (Exception e) {
            CaughtErrorListener errorReporter2 = this.errorReporter;
            if (errorReporter2 != null) {
                errorReporter2.report("LW_KML", "SecHeader", this, e);
            }
        }
    }

    public final void updateFileLength() {
        File file = this.file;
        // Before any header there is no file, and fileLength keeps its value.
        if (file != null) {
            this.fileLength = file.length();
        }
    }
}
