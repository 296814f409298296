/*
 * Writes GPS fixes as delimited text rows to a log file. writeHeader must run first: it opens the
 * writer, resets the per-source previous fixes and, for a new file, writes the column names.
 * writeRecord then appends one row per fix or point of interest, and writeFooter optionally adds
 * points of interest before it flushes and closes the writer. Column order in the header and in
 * each row must stay in step, including the optional columns switched by the same Prefs2 flags.
 * After each flush, bytesWritten is refreshed from the file length.
 */
package unnamed;

import android.location.Location;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class CsvLogWriter {
    /**
     * File size in bytes as last read after a flush, or by refreshSize.
     */
    public long bytesWritten;
    /**
     * Null before writeHeader and after writeFooter; while it is null, writeRecord writes nothing.
     */
    public LocationHelper csvWriter;
    public File file;
    public GPSService service;
    public CaughtErrorListener logger = null;
    /**
     * Previous non-Bluetooth fix, used for the Dly and Dst deltas of the next such row.
     */
    public AdvLocation lastLocation = null; 
    /**
     * Previous Bluetooth fix in dual mode; accumulating mode also measures its running totals from
     * this fix.
     */
    public AdvLocation lastBtLocation = null;
    /**
     * When true, the Sats column shows NA, and Secs and AccDst hold running totals instead of the
     * given interval and the service distance.
     */
    public boolean accumulating = false;
    public long accumulatedTime = 0;
    public double accumulatedDistance = 0;

    /**
     * With POI mode 1, the given points are appended as rows first; the writer is closed even if
     * flushing fails, and it is set to null even after an error.
     */
    public final void writeFooter(List pois) {
        try {
            if(Prefs2.prefs_csv_poi_mode == 1 && pois != null) {
                Iterator poiIterator = pois.iterator();
                while(poiIterator.hasNext()) {
                    BasicTrackPoint poi = (BasicTrackPoint)poiIterator.next();
                    this.writeRecord(poi.toAdvLocation(), 0, poi);
                }
            }

            try {
                this.csvWriter.flush();
                this.bytesWritten = this.file.length();
            } finally {
                this.csvWriter.close();
            }
        } catch(Exception e) {
            if(this.logger != null) {
                this.logger.report("LW_CSV", "Footer", this, e);
            }
        }

        this.csvWriter = null;
    }

    public final void writeHeader(String filePath, boolean fresh) {
        this.file = new File(filePath);
        try {
            boolean append = false;
            // Appending needs an existing file, a caller that didn't ask for a fresh file, and a
            // positive existing-file preference; otherwise the file is rewritten from the start.
            if(this.file.exists() && !fresh && Prefs2.prefs_existingfile > 0) {
                append = true;
            }

            this.csvWriter = null;
            // Only the first character of the preference is used as the field delimiter.
            char delimiter = Prefs2.prefs_csv_char.charAt(0);
            this.csvWriter = new LocationHelper(new BaseLogFileWriter(this.file, append, this.service), delimiter, Prefs2.prefs_RecordDelimiter);
            // Resetting both previous fixes makes the first row of each source show zero delay and
            // zero distance.
            this.lastLocation = null;
            this.lastBtLocation = null;
            // An appended file already has its header, so column names are written only to a new
            // file.
            if(!append) {
                this.csvWriter.write("Lat");
                this.csvWriter.write("Lng");
                this.csvWriter.write("Alt");
                this.csvWriter.write("Acc");
                this.csvWriter.write("Time");
                this.csvWriter.write("Prv");
                this.csvWriter.write("OrgLat");
                this.csvWriter.write("OrgLng");
                this.csvWriter.write("OrgAlt");
                this.csvWriter.write("OrgAcc");
                this.csvWriter.write("Speed");
                this.csvWriter.write("Bearing");
                this.csvWriter.write("AdvPrv");
                this.csvWriter.write("Dly");
                this.csvWriter.write("Dst");
                this.csvWriter.write("AltOfst");
                this.csvWriter.write("Pressure");
                this.csvWriter.write("PressureRef");
                this.csvWriter.write("RefAge");
                this.csvWriter.write("FromBT");
                this.csvWriter.write("Sats");
                this.csvWriter.write("Secs");
                this.csvWriter.write("AccDst");
                this.csvWriter.write("Quality");
                this.csvWriter.write("PDOP");
                this.csvWriter.write("VDOP");
                this.csvWriter.write("HDOP");
                this.csvWriter.write("DGPSAge");
                this.csvWriter.write("DGPSStat");
                this.csvWriter.write("Category");
                // The 32 fixed columns end here; writeRecord fills them in this exact order.
                this.csvWriter.write("TimeWithTZ");
                this.csvWriter.write("TimeWithMS");

                if(Prefs2.prefs_csv_verbose_time_info) {
                    this.csvWriter.write("DeviceTime");
                    this.csvWriter.write("WriteTime");
                }

                if(Prefs2.prefs_csv_UTMorMGRS) {
                    LocationHelper writer = this.csvWriter;
                    boolean highAccuracy = AppUtils.logEnabled;
                    // Secondary format 0 labels the column UTM, 1 labels it MGRS, and any other
                    // value labels it with both.
                    writer.write(Prefs2.prefs_secondary_format == 0 ? "UTM" : Prefs2.prefs_secondary_format == 1 ? "MGRS" : "UTM / MGRS");
                }

                if(Prefs2.prefs_step_log) {
                    this.csvWriter.write("Steps");
                }

                this.csvWriter.write("SpeedKPH");
                this.csvWriter.write("SpeedMPH");
                this.csvWriter.write("Battery");
                this.csvWriter.endRecord();
                this.csvWriter.flush();
                this.bytesWritten = this.file.length();
            }
        } catch(Exception e) {
            if(this.logger != null) {
                this.logger.report("LW_CSV", "Header", this, e);
            }
        }
    }

    /**
     * Wraps a plain platform fix and logs it as a normal track row with a zero interval.
     */
    public final void writeLocation(Location location) {
        this.writeRecord(AdvLocation.fromLocation(3, location), 0L, null);
    }

    /**
     * Appends one row for a fix, or for a point of interest when poi is non-null. A null location
     * does nothing. Errors while writing are reported under "Line" and the row may be left partly
     * written. Non-POI fixes are passed on to the service even when no writer is open.
     */
    public final void writeRecord(AdvLocation location, long interval, BasicTrackPoint poi) {
        if(location != null) {
            if(this.csvWriter != null) {
                try {
                    // Captured before the Bluetooth branch below replaces lastBtLocation, so
                    // accumulating mode measures from the previous Bluetooth fix, not the current
                    // one.
                    AdvLocation accRef = this.lastBtLocation;
                    this.csvWriter.write(AppUtils.formatLatLng(location.getLatitude()));
                    this.csvWriter.write(AppUtils.formatLatLng(location.getLongitude()));
                    this.csvWriter.write(AppUtils.formatAltitude(location.getAltitude()));
                    this.csvWriter.write(AppUtils.formatTwoDecimals((double)location.getAccuracy()));
                    // The stored fix time is shifted by the user time offset before formatting.
                    this.csvWriter.write(this.service.dateFormatMillis.format(location.getTime() + Prefs2.prefs_time_offset_in_ms));
                    if(poi == null) {
                        this.csvWriter.write(location.getProvider() + "");
                    } else {
                        // A point of interest puts its label in the provider column.
                        this.csvWriter.write(poi.label);
                    }

                    this.csvWriter.write(AppUtils.formatLatLng(location.getOriginalLatitude()));
                    this.csvWriter.write(AppUtils.formatLatLng(location.getOriginalLongitude()));
                    this.csvWriter.write(AppUtils.formatAltitude(location.getOriginalAltitude()));
                    this.csvWriter.write(AppUtils.formatTwoDecimals((double)location.getOriginalAccuracy()));
                    this.csvWriter.write(AppUtils.formatTwoDecimals((double)location.getSpeed()));
                    this.csvWriter.write(location.getBearing() + "");
                    if(poi == null) {
                        this.csvWriter.write(location.getAdvancedProvider().concat(""));
                        // In Bluetooth dual mode, Bluetooth fixes and other fixes keep separate
                        // previous points, so the deltas of one stream never mix with the other.
                        if(Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && location.fromBluetooth) {
                            if(this.lastBtLocation == null) {
                                this.lastBtLocation = location;
                            }

                            // Example: previous fix at 10000 ms and this one at 13500 ms pass 3500
                            // ms to the elapsed-time formatter; a first fix is compared with
                            // itself and gives 0.
                            this.csvWriter.write(AppUtils.formatElapsedTime(location.getTime() - this.lastBtLocation.getTime()).concat(""));
                            this.csvWriter.write(AppUtils.formatOneDecimal(AppUtils.distanceMeters(new BasicTrackPoint(location), new BasicTrackPoint(this.lastBtLocation))).concat(""));
                            this.lastBtLocation = location;
                        } else {
                            if(this.lastLocation == null) {
                                this.lastLocation = location;
                            }

                            this.csvWriter.write(AppUtils.formatElapsedTime(location.getTime() - this.lastLocation.getTime()).concat(""));
                            this.csvWriter.write(AppUtils.formatOneDecimal(AppUtils.distanceMeters(new BasicTrackPoint(location), new BasicTrackPoint(this.lastLocation))).concat(""));
                            this.lastLocation = location;
                        }
                    } else {
                        // Points of interest get fixed placeholder delay and distance values and
                        // don't move either previous fix.
                        this.csvWriter.write("POI");
                        this.csvWriter.write("00:00:00");
                        this.csvWriter.write("0");
                    }

                    this.csvWriter.write(Prefs2.prefs_alt_ofst + "");
                    if(Prefs2.prefs_use_pressure) {
                        this.csvWriter.write(AppUtils.distance + "");
                        this.csvWriter.write(Prefs2.prefs_pressure + "");
                        // The age column shows time since the last fix timestamp, or stays empty
                        // when there is none yet.
                        this.csvWriter.write(AppUtils.lastFixTimestamp == null ? "" : AppUtils.formatElapsedTime(this.service.currentTimestamp().getTime() - AppUtils.lastFixTimestamp.getTime()));
                    } else {
                        // Two empty fields keep the column count the same when pressure is off.
                        this.csvWriter.write("");
                        this.csvWriter.write("");
                        this.csvWriter.write(AppUtils.lastFixTimestamp == null ? "" : AppUtils.formatElapsedTime(this.service.currentTimestamp().getTime() - AppUtils.lastFixTimestamp.getTime()));
                    }

                    this.csvWriter.write(location.fromBluetooth + "");
                    if(poi == null) {
                        if(this.accumulating) {
                            this.csvWriter.write("NA");
                        } else if(!Prefs2.prefs_bt_support || !Prefs2.prefs_bt_dual || !location.fromBluetooth) {
                            // Without dual-mode Bluetooth, this column shows the service's
                            // intSatUsed and errorCount as "a / b"; the Bluetooth branch below
                            // shows extSatUsed and extSatVisible instead.
                            this.csvWriter.write(this.service.intSatUsed + " / " + this.service.errorCount);
                        } else {
                            this.csvWriter.write(this.service.extSatUsed + " / " + this.service.extSatVisible);
                        }
                    } else {
                        this.csvWriter.write("0 / 0");
                    }

                    if(this.accumulating) {
                        // With no earlier reference, the first accumulated step adds 0 ms and 0 m.
                        if(accRef == null) {
                            accRef = location;
                        }

                        this.accumulatedTime += location.getTime() - accRef.getTime();
                        this.accumulatedDistance += AppUtils.distanceMeters(new BasicTrackPoint(location), new BasicTrackPoint(accRef));
                        // Example: 12500 ms accumulated writes 12, because integer division drops
                        // the remainder.
                        this.csvWriter.write((this.accumulatedTime / 1000) + "");
                        this.csvWriter.write(AppUtils.formatOneDecimal(this.accumulatedDistance));
                        this.lastBtLocation = location;
                    } else {
                        // The interval is taken as milliseconds and written in whole seconds.
                        this.csvWriter.write((interval / 1000) + "");
                        this.csvWriter.write(AppUtils.formatOneDecimal(this.service.distanceMeters));
                    }

                    // The same six columns take different service fields depending on whether the
                    // fix came from the Bluetooth source in dual mode.
                    if(Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && location.fromBluetooth) {
                        this.csvWriter.write(this.service.lastLabel + "");
                        this.csvWriter.write(this.service.pendingText + "");
                        this.csvWriter.write(this.service.countryName + "");
                        this.csvWriter.write(this.service.cityName + "");
                        this.csvWriter.write(this.service.durationString + "");
                        this.csvWriter.write(this.service.lastStatusText + "");
                    } else {
                        this.csvWriter.write(this.service.lastLogPath + "");
                        this.csvWriter.write(this.service.activeTag + "");
                        this.csvWriter.write(this.service.lastCityName + "");
                        this.csvWriter.write(this.service.lastChannelName + "");
                        this.csvWriter.write(this.service.gustText + "");
                        this.csvWriter.write(this.service.lastActionText + "");
                    }

                    this.csvWriter.write(this.service.logCategory + "");
                    TimeZone timeZoneInfo = Calendar.getInstance().getTimeZone();
                    Date dt = new Date(location.getTime() + Prefs2.prefs_time_offset_in_ms);
                    BasicTrackPoint lastPoint = AppUtils.getLastLocation2();
                    // Without a geocoded last point, the time is formatted in the phone's zone
                    // only.
                    if(lastPoint == null || lastPoint.geocode == null) {
                        this.csvWriter.write(AppUtils.formatDate(dt, timeZoneInfo, false, false, true, 0));
                    } else {
                        String loggedTime = AppUtils.formatDateAtLocation(this.service, lastPoint, dt, true, 0);
                        TimeZone timeZoneInfoPhone = TimeZone.getTimeZone(lastPoint.geocode.timeZoneId);
                        // Both renderings are kept only when the zone rules differ and the texts
                        // differ too, for example across a border between two offsets.
                        if(!timeZoneInfo.hasSameRules(timeZoneInfoPhone)) {
                            if(!loggedTime.equalsIgnoreCase(AppUtils.formatDate(dt, timeZoneInfo, false, false, true, 0))) {
                                loggedTime = loggedTime + " (Location TZ), " + AppUtils.formatDate(dt, timeZoneInfo, false, false, true, 0) + " (Phone TZ)";
                            }
                        }

                        this.csvWriter.write(loggedTime);
                    }

                    // NA marks fixes that carry no separate fix time.
                    if(location.fixTime != null) {
                        this.csvWriter.write(AppUtils.dateFormat3.format(location.fixTime));
                    } else {
                        this.csvWriter.write("NA");
                    }

                    if(Prefs2.prefs_csv_verbose_time_info) {
                        if(location.deviceTime != null) {
                            this.csvWriter.write(AppUtils.dateFormat3.format(location.deviceTime));
                        } else {
                            this.csvWriter.write("NA");
                        }

                        // The write-time column is the wall clock when this row is written, not a
                        // time stored with the fix.
                        this.csvWriter.write(AppUtils.dateFormat3.format(new Date()));
                    }

                    if(Prefs2.prefs_csv_UTMorMGRS) {
                        this.csvWriter.write(AppUtils.formatCoordinates(location.getLatitude(), location.getLongitude()));
                    }

                    if(Prefs2.prefs_step_log) {
                        if(location.hasSteps) {
                            this.csvWriter.write(location.steps + "");
                        } else {
                            // An empty field keeps the steps column in place for fixes without
                            // step data.
                            this.csvWriter.write("");
                        }
                    }

                    // Speed is stored in metres per second: 10 m/s becomes 36.00 km/h here and
                    // 22.37 mph on the next line.
                    this.csvWriter.write(AppUtils.formatTwoDecimals(location.getSpeed() * 3.6));
                    this.csvWriter.write(AppUtils.formatTwoDecimals(location.getSpeed() * 2.2369362921));
                    // The last column, named Battery in the header, takes the service's
                    // altitudeText.
                    this.csvWriter.write(this.service.altitudeText);
                    this.csvWriter.endRecord();
                    this.csvWriter.flush();
                    this.bytesWritten = this.file.length();
                } catch(Exception e) {
                    if(this.logger != null) {
                        this.logger.report("LW_CSV", "Line", this, e);
                    }
                }
            }

            // Points of interest are not reported to the service; only real fixes are.
            if(poi == null) {
                this.service.onLocationUpdate(location);
            }
        }
    }

    /**
     * Logs each point as a normal track row, so the service is told about it; a null list throws.
     */
    public final void writePois(List pois) {
        Iterator poiIterator = pois.iterator();
        while(poiIterator.hasNext()) {
            BasicTrackPoint poi = (BasicTrackPoint)poiIterator.next();
            this.writeRecord(AdvLocation.fromLocation(3, poi.toLocation()), 0, null);
        }
    }

    /**
     * Re-reads the file size without writing; does nothing before writeHeader has set a file.
     */
    public final void refreshSize() {
        if(this.file != null) {
            this.bytesWritten = this.file.length();
        }
    }
}
