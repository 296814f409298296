/*
 * Writes a GPS track as a GPX file, one piece at a time. writeHeader creates or reopens the file
 * and opens a track, and writePoint, or writeLocation and writePoints, add one trkpt element per
 * fix. writeSectionFooter and writeSectionHeader close and open segments, and writeFooter closes
 * the file. The methods share writer, which is null before a header and after a footer, and
 * fileLength, refreshed after each write. When accelerometer logging is on, points wait in
 * delayedPointQueue until flushDelayedPoints merges acceleration samples into them. The static
 * Prefs2 settings choose the format and the optional elements.
 */
package unnamed;

import android.location.Location;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public final class GpxWriter {

    /**
     * Supplies date formats, the text written as dop values, accelerometer samples in
     * outgoingQueue, and the waypoint and summary output.
     */
    public GPSService gpsService;

    /**
     * While null, writePoint returns without writing, and flushDelayedPoints does nothing.
     */
    public LogFileWriter writer;

    public File gpxFile;

    /**
     * File size in bytes, read again after each flush.
     */
    public long fileLength;

    /**
     * Optional; when null, every caught failure is dropped without a trace.
     */
    public CaughtErrorListener errorLogger = null;

    /**
     * Points held back with their text already built; poll hands them out in the order
     * DelayedPoint defines.
     */
    public final PriorityBlockingQueue<DelayedPoint> delayedPointQueue = new PriorityBlockingQueue();

    /**
     * Previous point that is not a dual Bluetooth fix, used for the dly and dst comment values;
     * writeHeader resets it.
     */
    public AdvLocation lastLocation = null;

    /**
     * Same as lastLocation, but only for points that came in over Bluetooth in dual mode.
     */
    public AdvLocation lastSegmentLocation = null;

    public final void writeFooter(boolean midSegment, String name, String duration,
                             String length, String speed, String maxSpeedText, String stopped, String avgMovSpeed, List wp,
                             String category, String from, String to, String fromCityText, String toCityText, String fromUtcText,
                             String toUtcText, String trigger, String stepsText, String batteryStartText, String batteryStopText) {
        // Order matters: held points are drained, the track is closed unless midSegment, waypoints
        // are written, then the root tag. On any exception the error is reported and writer is
        // closed.
        try {
            // keep 0 drains every held point, including the newest, before the closing tags are
            // written.
            if (Prefs2.prefs_gpx_accelerometer_log > 0) {
                flushDelayedPoints(0);
            }
            if (!midSegment) {
                writeSectionFooter();
            }
            if (wp != null) {
                gpsService.writeGpx(writer, wp);
            }
            writer.write("</gpx>\n");
            // Runs after the closing root tag is already written, with the waypoints and all the
            // summary texts.
            gpsService.buildGpxHeader(writer, wp, name, duration,
                    length, speed, maxSpeedText, stopped, avgMovSpeed, category, from,
                    to, fromCityText, toCityText, fromUtcText,
                    toUtcText, trigger, stepsText, batteryStartText,
                    batteryStopText);
            writer.flush();
            // The length is read after the flush and before close, so it covers all the footer
            // text.
            fileLength = gpxFile.length();
            writer.close();
            writer = null;
        } catch (Exception e) {
            if (errorLogger != null) {
                errorLogger.report("LW_GPX", "Footer", this, e);
            }
            // Closing quietly and setting writer to null make later writePoint calls no-ops.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
                writer = null;
            }
        }
    }

    // write trkseg and for normal logging operation append to existing file if configured
    public final void writeHeader(String scheduledFile, String logName, String category, String segmentName, boolean resumed, boolean keepOld) {
        try {
            String segmentName2 = segmentName;
            // A blank or null segment name falls back to the log name; only the append branches
            // use it.
            if (segmentName2 == null || segmentName2.isEmpty()) {
                segmentName2 = logName;
            }
            // Cleared first, so if opening fails below, writer stays null and later points are
            // skipped.
            writer = null;
            gpxFile = new File(scheduledFile);
            lastLocation = null;
            lastSegmentLocation = null;
            // A fresh file is written when appending is off (0 or less), on resume, or when the
            // file does not exist. Otherwise prefs_existingfile picks the append mode: 3, 2, or
            // any other positive value.
            if (Prefs2.prefs_existingfile <= 0 || resumed || !gpxFile.exists()) {
                writer = new LogFileWriter(gpsService, scheduledFile);
                if (Prefs2.prefs_gpx_accelerometer_log > 0) {
                    // This changes the shared setting itself, so format 2 stays in force for every
                    // later point and header.
                    Prefs2.prefs_gpx_format = 2;
                }
                // Format 2 is GPX 1.1 with extension namespaces, including the gpxtpx prefix the
                // point extensions use. Format 1 is plain GPX 1.1, and any other value gives GPX
                // 1.0.
                if (Prefs2.prefs_gpx_format == 2) {
                    writer.write("<?xml version=\"1.0\" standalone=\"yes\"?>\n");
                    writer.write("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:gpxx=\"http://www.garmin.com/xmlschemas/GpxExtensions/v3\" xmlns:gpxtrkx=\"http://www.garmin.com/xmlschemas/TrackStatsExtension/v1\" xmlns:wptx1=\"http://www.garmin.com/xmlschemas/WaypointExtension/v1\" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v2\" xmlns:gpxacc=\"http://www.garmin.com/xmlschemas/AccelerationExtension/v1\" creator=\"+Support.AppName+\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackStatsExtension/v1 http://www.garmin.com/xmlschemas/TrackStatsExtension.xsd http://www.garmin.com/xmlschemas/WaypointExtension/v1 http://www.garmin.com/xmlschemas/WaypointExtensionv1.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v2 http://www.garmin.com/xmlschemas/TrackPointExtensionv2.xsd http://www.garmin.com/xmlschemas/AccelerationExtension/v1 http://www.garmin.com/xmlschemas/AccelerationExtensionv1.xsd\">\n");
                } else if (Prefs2.prefs_gpx_format == 1) {
                    writer.write("<?xml version=\"1.0\" standalone=\"yes\"?>\n");
                    writer.write("<gpx");
                    writer.write(" version=\"1.1\"");
                    writer.write(" creator=\""+AppUtils.appName+"\"");
                    writer.write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
                    writer.write(" xmlns=\"http://www.topografix.com/GPX/1/1\"");
                    writer.write(" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\n");
                } else {
                    writer.write("<?xml version=\"1.0\"?>\n");
                    writer.write("<gpx");
                    writer.write(" version=\"1.0\"");
                    writer.write(" creator=\""+AppUtils.appName+"\"");
                    writer.write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
                    writer.write(" xmlns=\"http://www.topografix.com/GPX/1/0\"");
                    writer.write(" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">\n");
                }
                writer.flush();
                fileLength = gpxFile.length();
                // Points held for an earlier file are dropped so they cannot appear in this one.
                delayedPointQueue.clear();
                // With keepOld set, only the root element is written and no trk or trkseg is
                // opened.
                if (!keepOld) {
                    writeSectionHeader(logName, category, false);
                }
            } else if (Prefs2.prefs_existingfile == 3) { // 3 append to existing
            	// Mode 3 ignores the returned lines and reopens in append mode. It writes only a
            	// comment, with no new trk or trkseg, so points go on after whatever the file now
            	// ends with.
            	AppUtils.truncateAndReadPois(gpxFile, "</trkseg>", null, 9, gpsService, true);
            	writer = new LogFileWriter(gpsService, scheduledFile, true);
				if (!Prefs2.prefs_omit_comments) {
					writer.write("<!-- segment: "+segmentName2+" category: "+category+" :: wo summary -->\n");
				}
            } else if (Prefs2.prefs_existingfile == 2) { // 2 append to existing
				ArrayList<String> endContent = AppUtils.truncateAndReadPois(gpxFile, "</trk>", null, 7, gpsService, true);
				writer = new LogFileWriter(gpsService, scheduledFile, true);
				writer.write("\n");
				if (endContent != null) {
					// The returned lines are written back last to first; for a list [a, b], b is
					// written before a.
					for(int i=endContent.size()-1;i>=0;i--) {
						writer.write(endContent.get(i) + "\n");
					}
				}
				// keepOld true opens only a new trkseg, with no new trk or name element.
				writeSectionHeader(segmentName2, category, true);
            } else { // 1 append to existing
            	// The other append mode passes both "</trk>" and "</wpt>" markers and then opens a
            	// full new trk with its name.
            	ArrayList<String> endContent = AppUtils.truncateAndReadPois(gpxFile, "</trk>", "</wpt>", 0, gpsService, true);
				writer = new LogFileWriter(new File(scheduledFile), true, null);
				writer.write("\n");
				if (endContent != null) {
					for(int i=endContent.size()-1;i>=0;i--) {
						writer.write(endContent.get(i) + "\n");
					}
				}
				writeSectionHeader(segmentName2, category, false);
            }
        } catch (Exception e) {
            if (errorLogger != null) {
                errorLogger.report("LW_GPX", "Header", this, e);
            }
        }
    }

    public final void writeLocation(Location location) {
        // Wraps the platform Location with the same factory argument writePoints uses.
        AdvLocation myLoc = AdvLocation.create(3, location);
        writePoint(myLoc);
    }

    public final void writePoint(AdvLocation location) {
        // Points given before writeHeader, or after writeFooter, are dropped.
        if (location == null || writer == null) {
            return;
        }
        try {
            // The whole trkpt element is built as one string, so a half-built point is never
            // written.
            String output = "<trkpt lat=\"" + AppUtils.formatLatLng(location.getLatitude())
            + "\" lon=\"" + AppUtils.formatLatLng(location.getLongitude()) + "\">";
            output += "<ele>" + AppUtils.formatAltitude(location.getAltitude()) + "</ele>";
            // Both time forms add prefs_time_offset_in_ms. The millisecond form reads getDate(),
            // the other getTime().
            if (Prefs2.prefs_gpx_ms) {
                output += "<time>" + gpsService.dateFormatMillis.format(location.getDate().getTime()+Prefs2.prefs_time_offset_in_ms) + "</time>";
            } else {
                output += "<time>" + gpsService.dateFormat.format(location.getTime()+Prefs2.prefs_time_offset_in_ms) + "</time>";
            }
            // speed and course appear only in format 0 (GPX 1.0), and course only when the fix has
            // a bearing.
            if (Prefs2.prefs_gpx_speed && Prefs2.prefs_gpx_format == 0) {
                output += "<speed>" + AppUtils.formatTwoDecimals(location.getSpeed()) + "</speed>";
            }
            if (Prefs2.prefs_gpx_speed && Prefs2.prefs_gpx_format == 0 && location.hasBearing()) {
                output += "<course>" + AppUtils.formatTwoDecimals(location.getBearing()) + "</course>";
            }
            // In format 2 without the PDOP setting, the fix accuracy is written as pdop; with the
            // setting on, the gpsService text below takes its place.
            if (Prefs2.prefs_gpx_format == 2 && !Prefs2.prefs_gpx_PDOP) {
                output += "<pdop>" + location.getAccuracy() + "</pdop>";
            }
            // if service for BT present and active and point added by dual then section uses bt
            if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && location.fromBluetooth) {
                // Each dop element is skipped when its source text is "-", in any case.
                if (Prefs2.prefs_gpx_HDOP && !gpsService.cityName.equalsIgnoreCase("-")) {
                    output += "<hdop>" + gpsService.cityName + "</hdop>";
                }
                if (Prefs2.prefs_gpx_VDOP && !gpsService.countryName.equalsIgnoreCase("-")) {
                    output += "<vdop>" + gpsService.countryName + "</vdop>";
                }
                if (Prefs2.prefs_gpx_PDOP && !gpsService.pendingText.equalsIgnoreCase("-")) {
                    output += "<pdop>" + gpsService.pendingText + "</pdop>";
                }
            } else {
                if (Prefs2.prefs_gpx_HDOP && !gpsService.lastChannelName.equalsIgnoreCase("-")) {
                    output += "<hdop>" + gpsService.lastChannelName + "</hdop>";
                }
                if (Prefs2.prefs_gpx_VDOP && !gpsService.lastCityName.equalsIgnoreCase("-")) {
                    output += "<vdop>" + gpsService.lastCityName + "</vdop>";
                }
                if (Prefs2.prefs_gpx_PDOP && !gpsService.activeTag.equalsIgnoreCase("-")) {
                    output += "<pdop>" + gpsService.activeTag + "</pdop>";
                }
            }
            // placeholder later replaced by the extensions block
            if (Prefs2.prefs_gpx_accelerometer_log > 0 || Prefs2.prefs_gpx_format == 2) {
                output = output.concat("<!-- extensions -->");
            }
            // With comments on, each fix ends in a diagnostic comment. dly and dst appear only
            // when an earlier point from the same source exists. Dual Bluetooth points and other
            // points keep separate previous-point fields, so distances are never measured across
            // the two.
            if (Prefs2.prefs_gpx_comments) {
                if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && location.fromBluetooth) {
                    if (lastSegmentLocation == null) {
                        output += "</trkpt><!-- acc:" + location.getAccuracy()
                            + " spd:" + location.getSpeed()
                            + " bea:" + location.getBearing()
                            + " prv:" + location.getProviderLabel() + gpsService.getLogSuffix()
                            + " alt:" + location.getAltitudeSource() + "::" + location.getAltitude()
                            + " cbt:" + location.fromBluetooth + " -->\n";
                    }
                    else {
                        output += "</trkpt><!-- acc:" + location.getAccuracy()
                            + " spd:" + location.getSpeed()
                            + " bea:" + location.getBearing()
                            + " prv:" + location.getProviderLabel()
                            + " dly:" + AppUtils.formatElapsedTime(location.getTime() - lastSegmentLocation.getTime())
                            + " dst:" + AppUtils.formatOneDecimal(AppUtils.distanceMeters(new BasicTrackPoint(location), new BasicTrackPoint(lastSegmentLocation))) + gpsService.getLogSuffix()
                            + " alt:" + location.getAltitudeSource() + "::" + location.getAltitude()
                            + " cbt:" + location.fromBluetooth + " -->\n";
                    }
                    lastSegmentLocation = location;
                }
                else {
                    if (lastLocation == null) {
                        output += "</trkpt><!-- acc:" + location.getAccuracy()
                            + " spd:" + location.getSpeed()
                            + " bea:" + location.getBearing()
                            + " prv:" + location.getProviderLabel() + gpsService.getLogSuffix()
                            + " alt:" + location.getAltitudeSource() + "::" + location.getAltitude()
                            + " cbt:" + location.fromBluetooth + " -->\n";
                    } else {
                        output += "</trkpt><!-- acc:" + location.getAccuracy()
                            + " spd:" + location.getSpeed()
                            + " bea:" + location.getBearing()
                            + " prv:" + location.getProviderLabel()
                            + " dly:" + AppUtils.formatElapsedTime(location.getTime() - lastLocation.getTime())
                            + " dst:" + AppUtils.formatOneDecimal(AppUtils.distanceMeters(new BasicTrackPoint(location), new BasicTrackPoint(lastLocation))) + gpsService.getLogSuffix()
                            + " alt:" + location.getAltitudeSource() + "::" + location.getAltitude()
                            + " cbt:" + location.fromBluetooth + " -->\n";
                    }
                    lastLocation = location;
                }
            } else {
                // Without comments, the element just closes and ends the line.
                output = output.concat("</trkpt>\n");
            }

            // Built for every point but used only where the point text holds the placeholder. In
            // format 0 or 1 without accelerometer logging, there is none, and the text is written
            // as it is.
            String extension = "\n<extensions>\n";
            extension = extension.concat("<gpxtpx:TrackPointExtension>\n");
            extension += "<gpxtpx:speed>"+AppUtils.formatTwoDecimals(location.getSpeed())+"</gpxtpx:speed>\n";
            extension = extension.concat("</gpxtpx:TrackPointExtension>\n");
            // placeholder later replaced by the acceleration data
            if (Prefs2.prefs_gpx_accelerometer_log > 0) {
                // This inner placeholder survives into the held text and is filled in by
                // flushDelayedPoints.
                extension = extension.concat("<!-- extensions -->");
            }
            extension = extension.concat("</extensions>\n");

            if (Prefs2.prefs_gpx_accelerometer_log > 0) {
                // with output to stack on priority queue first
                DelayedPoint dp = new DelayedPoint();
                // After this replace, the point text holds the extensions block with its inner
                // acceleration placeholder still in it.
                dp.text = output.replace("<!-- extensions -->", extension);
                // The queue timestamp uses the fix time without the configured offset, matching
                // the sample timestamps it is compared to later.
                dp.timestamp = new Date(location.getTime());
                delayedPointQueue.add(dp);
                // flush the queue
                flushDelayedPoints(1); // keep latest point for later merge
            }
            else {
                if (Prefs2.prefs_gpx_format == 2) {
                    writer.write(output.replace("<!-- extensions -->", extension));
                    writer.flush();
                } else {
                    writer.write(output);
                    writer.flush();
                }
            }
            // Runs on both paths, even when the point is still held in memory and nothing new
            // reached the file.
            fileLength = gpxFile.length();
        } catch (Exception e) {
            if (errorLogger != null) {
                errorLogger.report("LW_GPX", "Line", this, e);
            }
        }
    }

    public final void writePoints(List pointList) {
        // Every element must be a BasicTrackPoint. Any other element throws here, outside writePoint's
        // catch.
        for (BasicTrackPoint trackPoint : (List<BasicTrackPoint>) pointList) {
            // Each track point becomes a platform Location and is wrapped the same way as in
            // writeLocation.
            AdvLocation myLoc = AdvLocation.create(3, trackPoint.toAndroidLocation());
            writePoint(myLoc);
        }
    }

    public final void writeSectionFooter() {
        try {
            // With no open writer, the NullPointerException lands in the catch and is reported as
            // SecFooter.
            writer.write("</trkseg>\n");
            writer.write("</trk>\n");
            writer.flush();
            fileLength = gpxFile.length();
        } catch (Exception e) {
            if (errorLogger != null) {
                errorLogger.report("LW_GPX", "SecFooter", this, e);
            }
        }
    }

    // write the starter for the section or track that is opened by the segmentation event
    public final void writeSectionHeader(String displayName, String description, Boolean keepOld) {
        try {
            if (!Prefs2.prefs_omit_comments) {
                writer.write("<!-- segment: "+displayName+" category: "+description+" -->\n");
            }
            // keepOld true opens only a trkseg inside the track already open. A null keepOld
            // throws while unboxing and is reported as SecHeader.
            if (!keepOld) {
                writer.write("<trk>\n");
            }
            if (!keepOld) {
                // The display name is passed through AppUtils.wrapInCdata before it is placed in
                // the name element.
                writer.write("<name>" + AppUtils.wrapInCdata(displayName) + "</name>\n");
            }
            writer.write("<trkseg>\n");
            writer.flush();
            fileLength = gpxFile.length();
        } catch (Exception e) {
            if (errorLogger != null) {
                errorLogger.report("LW_GPX", "SecHeader", this, e);
            }
        }
    }

    public final void refreshFileLength() {
        // Does nothing before the first writeHeader, while gpxFile is still null.
        if (gpxFile != null) {
            fileLength = gpxFile.length();
        }
    }

    // pushes available point lines to the writer with extensions present only for extensions active, must call with last parameter 0 to prevent last item from being locked away, requires writer is open
    public final void flushDelayedPoints(int keep) throws IOException {
        // Without an open writer the queue is left as it is.
        if (writer != null) {
            while (delayedPointQueue.size() > keep) { // keep number retained in memory while waiting for subsequent points to catch up
                DelayedPoint point = delayedPointQueue.poll();
                // Samples are matched to a point by a window one second long starting at its
                // timestamp.
                Date end = new Date(point.timestamp.getTime() + 1000);
                String extension = "";
                // When no samples are waiting, the extension is empty and the placeholder is
                // simply removed.
                if (gpsService.outgoingQueue.size() > 0) {
                    extension = "<acc:AccelerationExtension xmlns:acc=\"http://www.garmin.com/xmlschemas/AccelerationExtension/v1\">\n";
                    while (gpsService.outgoingQueue.peek() != null) {
                        // only samples within one second after the point are attached to it
                        TimestampedValue accValue = (TimestampedValue) gpsService.outgoingQueue.peek();
                        // Both bounds are exclusive. With a point at 10000 ms, samples at 9990 and
                        // 11000 are polled and dropped, 10250 is attached with offset 250, and
                        // 11200 stops the loop and stays queued.
                        if (accValue.timestamp.after(point.timestamp) && accValue.timestamp.before(end)) {
                            extension += "<acc:accel offset=\""+(accValue.timestamp.getTime()-point.timestamp.getTime())+"\" x=\""+AppUtils.formatTwoDecimals(accValue.sampleValue)+"\" y=\""+AppUtils.formatTwoDecimals(accValue.minBound)+"\" z=\""+AppUtils.formatTwoDecimals(accValue.maxBound)+"\" />\n";
                        }
                        // later samples stay queued for the next point
                        if (accValue.timestamp.after(end)) {
                            break;
                        }
                        gpsService.outgoingQueue.poll(); // shift
                    }
                    extension += "</acc:AccelerationExtension>\n";
                }
                // try to place the contents of the extension where they need to go
                writer.write(point.text.replace("<!-- extensions -->", extension));
            }
            // Flushes and refreshes the length even when no point was polled.
            writer.flush();
            fileLength = gpxFile.length();
        }
    }
}
