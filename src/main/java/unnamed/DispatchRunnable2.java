/*
 * Refreshes the main GPS screen from the bound GPSService, or redraws one chart, depending on the
 * kind given at construction. For kind 2, updateGui reads service state, the static fields of
 * AppUtils, Prefs2 and MyTouchableWrapper, and the last known location. It writes the results into
 * the screen's row maps, grid items, satellite view corners and map layers, then notifies the
 * adapters. While gps.altServiceRunning is set it posts itself again on gps.handler every second,
 * so one posted instance drives the whole refresh loop. For kind 3 it only invalidates a
 * GraphicalView so the chart draws again.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;


import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MyTouchableWrapper;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.achartengine.GraphicalView;

/**
 * Shared runnable; {@link #kind} selects the work done on {@link #target}.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * 2 refreshes the main screen (target GPS), 3 redraws a chart (target GraphicalView).
     */
    public final int kind;
    /**
     * Typed as Object because its class depends on kind: a GPS activity for kind 2 and a
     * GraphicalView for kind 3. The cast happens only when run dispatches, so a mismatched pair
     * fails there with a ClassCastException.
     */
    public final Object target;

    /**
     * Refreshes the status rows of the main screen and reschedules itself every second.
     */
    private final void updateGui() {
        // The cast is valid only because run calls updateGui for kind 2 alone.
        GPS gps = (GPS) this.target;
        // Before the service is bound there is nothing to show. The loop keeps polling once a
        // second, as long as altServiceRunning is set, so the screen fills by itself on the first
        // tick after the connection arrives. If the flag is clear, the loop ends here until
        // something posts this runnable again.
        if (gps.gpsService == null) {
            if (gps.altServiceRunning) {
                gps.handler.postDelayed(this, 1000L);
            }
            return;
        }
        // Runs before any row is written, so a pending dialog is handled each tick even when a
        // later step throws.
        gps.checkPendingDialogs();
        int sdk = Build.VERSION.SDK_INT;
        // On SDK 34 and above, the location service is started again whenever the service state is
        // 1 and either location permission check returns 0. A fresh intent is stored in
        // gps.gpsServiceIntent each time, so this repeats every tick for as long as the condition
        // holds.
        if (sdk >= 34 && (ErrorFactory.checkPermissionGranted(gps, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ErrorFactory.checkPermissionGranted(gps, "android.permission.ACCESS_COARSE_LOCATION") == 0)
                && GPS.getServiceState(gps) == 1) {
            gps.gpsServiceIntent = new Intent(gps, GPSService.class);
            AppUtils.startLocationService(gps, gps.gpsServiceIntent);
        }
        System.nanoTime();
        AppLog.info(gps.logTag, "run()");
        // Read once per tick. The same snapshot feeds every distance row, the provider row, the
        // fix age and the whole location block below, so a fix that arrives mid-refresh only
        // appears on the next tick.
        AdvLocation location = AppUtils.getLastLocation();
        AppLog.info(gps.logTag, "POI = Main: " + gps.gpsService.geofenceList.size() + "   Log: "
                + gps.gpsService.liveWaypoints.size());
        AppLog.info(gps.logTag, "Network = ".concat(gps.gpsService.networkStatusText()));
        gps.recognizedActivityRow.put("line2", gps.gpsService.pendingCommand);
        // Stays "not active" when Bluetooth support is off, and also when an address is set but
        // the adapter is missing or switched off, because the empty-text check below only replaces
        // blank text.
        String btStatus = "not active";
        if (Prefs2.prefs_bt_support) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // The text depends on which addresses are set. Both blank gives "not configured". Only
            // the client set gives the send buffer. Only the server set gives the last received
            // line. Both set gives "line / buffer". In verbose logging each variant gets its date
            // or dates appended on a second line.
            if (Prefs2.prefs_bt_address_server.trim().equalsIgnoreCase("")
                    && Prefs2.prefs_bt_address_client.trim().equalsIgnoreCase("")) {
                btStatus = "not configured";
            } else if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                if (Prefs2.prefs_bt_address_server.trim().equalsIgnoreCase("")) {
                    btStatus = gps.gpsService.btSendBuffer;
                    if (AppLog.isVerbose()) {
                        btStatus = btStatus + "\n" + AppUtils.dateTimeFormat2.format(gps.gpsService.lastBtDate);
                    }
                } else {
                    boolean clientBlank = Prefs2.prefs_bt_address_client.trim().equalsIgnoreCase("");
                    GPSService service = gps.gpsService;
                    if (clientBlank) {
                        btStatus = service.btLastLine;
                        if (AppLog.isVerbose()) {
                            btStatus = btStatus + "\n" + AppUtils.dateTimeFormat2.format(gps.gpsService.lastBtConnectDate);
                        }
                    } else {
                        btStatus = service.btLastLine + " / " + gps.gpsService.btSendBuffer;
                        if (AppLog.isVerbose()) {
                            // Dates follow the order of the values above them: the connect date of
                            // the received line first, then the date of the send buffer.
                            StringBuilder builder = StringUtils.startBuilder(btStatus, "\n");
                            DateFormat format = AppUtils.dateTimeFormat2;
                            btStatus = builder.append(format.format(gps.gpsService.lastBtConnectDate)).append(" / ")
                                    .append(format.format(gps.gpsService.lastBtDate)).toString();
                        }
                    }
                }
            }
            // A field that has not been filled yet gives null. It becomes "" and then "not
            // configured", so the row never shows the word null.
            if (btStatus == null) {
                btStatus = "";
            }
            if (btStatus.equalsIgnoreCase("")) {
                btStatus = "not configured";
            }
            // AppUtils.activeTrackName receives the Bluetooth status text computed here.
            AppUtils.activeTrackName = btStatus;
            // The Bluetooth row moves between the two lists to follow the setting. The contains
            // checks keep it in exactly one list and stop a second insert on later ticks. The
            // fixed index 4 needs statusRows to hold at least four rows, or add throws.
            if (gps.debugRows.contains(gps.bluetoothRow)) {
                gps.debugRows.remove(gps.bluetoothRow);
                gps.statusRows.add(4, gps.bluetoothRow);
            }
        } else {
            if (gps.statusRows.contains(gps.bluetoothRow)) {
                gps.statusRows.remove(gps.bluetoothRow);
                gps.debugRows.add(gps.bluetoothRow);
            }
        }
        // Written in both branches, so with support off the row still carries "not active"
        // wherever it sits.
        gps.bluetoothRow.put("line2", btStatus);
        SimpleDateFormat timeFormat = AppUtils.dateTimeFormat2;
        gps.nextAsRow.put("line2", timeFormat.format(gps.gpsService.lastStatusDate));
        // A live worker thread shows "run" and a finished one shows "done", after the time and
        // queue size, as in "<time> [3 / run]". While the thread field is null the row keeps
        // whatever the last tick wrote.
        Thread statusThread = gps.gpsService.statusTimer;
        if (statusThread != null) {
            if (statusThread.isAlive()) {
                gps.retryAsRow.put("line2", timeFormat.format(gps.gpsService.lastEmailDate) + " ["
                        + gps.gpsService.taskQueue.size() + " / run]");
            } else {
                gps.retryAsRow.put("line2", timeFormat.format(gps.gpsService.lastEmailDate) + " ["
                        + gps.gpsService.taskQueue.size() + " / done]");
            }
        }
        // Same pattern for the recorder thread, using the error queue size and calendar2's time.
        Thread recorderThread = gps.gpsService.recorder;
        if (recorderThread != null) {
            if (recorderThread.isAlive()) {
                gps.lastBcAddRow.put("line2", timeFormat.format(gps.gpsService.calendar2.getTime()) + " ["
                        + gps.gpsService.errorQueue.size() + " / run]");
            } else {
                gps.lastBcAddRow.put("line2", timeFormat.format(gps.gpsService.calendar2.getTime()) + " ["
                        + gps.gpsService.errorQueue.size() + " / done]");
            }
        }
        // The three line rows are only written when their point exists, so they keep their
        // previous text rather than being blanked.
        BasicTrackPoint startPoint = gps.gpsService.lastPosition;
        if (startPoint != null) {
            gps.fLineStartRow.put("line2", startPoint.describe());
        }
        BasicTrackPoint stopPoint = gps.gpsService.endPoint;
        if (stopPoint != null) {
            gps.fLineStopRow.put("line2", stopPoint.describe());
        }
        BasicTrackPoint linePoint = gps.gpsService.poiSecond;
        if (linePoint != null) {
            gps.fLinePointOnLineRow.put("line2", linePoint.describe());
            // The altitude is cast to int, which truncates toward zero, so 123.9 shows as "123 m"
            // and -0.7 as "0 m".
            gps.fLineCrossedRow.put("line2", timeFormat.format(gps.gpsService.epochCalendar.getTime()) + " | "
                    + (int) gps.gpsService.poiSecond.altitude + " m");
        }
        gps.lastBcSubmitRow.put("line2", timeFormat.format(gps.gpsService.lastPauseDate.getTime()));
        gps.lastBcErrorRow.put("line2", timeFormat.format(gps.gpsService.lastResumeDate.getTime()));
        Exception lastError = gps.gpsService.lastError;
        // Only the exception class name is shown; the message is not.
        if (lastError != null) {
            gps.lastBcExceptionRow.put("line2", lastError.getClass().getName());
        }
        // setItemValue takes the row and a label resource, while the plain put calls only replace
        // the row's second line.
        gps.setItemValue(gps.poiRow, "Main: " + gps.gpsService.geofenceList.size() + "   Log: "
                + gps.gpsService.liveWaypoints.size(), R.string.lbl_POIs);
        gps.networkRow.put("line2", gps.gpsService.networkStatusText());
        gps.noMovementRow.put("line2", gps.gpsService.standbyStatus());
        // The phone's zone comes from the default Calendar. It is compared with the zone of the
        // last located point to decide whether two clock lines are needed.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        ClockTime now = gps.gpsService.currentTimestamp();
        BasicTrackPoint lastPoint = AppUtils.getLastLocation2();
        String timeText;
        // Without a located point the time is simply formatted in the phone zone.
        if (lastPoint == null) {
            timeText = AppUtils.formatDate(now, timeZone, false, false, true, 0);
        } else {
            timeText = AppUtils.formatTrackTime(gps.gpsService, lastPoint, now, 0);
            // hasSameRules compares offsets and daylight rules, not IDs, so two zone IDs with
            // identical rules count as the same. The second line also appears only when the two
            // formatted texts actually differ.
            if (!timeZone.hasSameRules(TimeZone.getTimeZone(lastPoint.geocode.timeZoneId))
                    && !timeText.equalsIgnoreCase(AppUtils.formatDate(now, timeZone, false, false, true, 0))) {
                // Produces "<location time> (Location TZ) (<zone>)", a line break, then "<phone
                // time> (Phone TZ)". The zone label is appended once more below.
                timeText = StringConcat.append(StringUtils.startBuilder(timeText, " (Location TZ) (").append(now.zoneLabel).append(")\n"),
                        AppUtils.formatDate(now, timeZone, false, false, true, 0), " (Phone TZ)");
            }
        }
        // fullTime always ends with the zone label in parentheses. Its first eight characters are
        // used as a short time below.
        String fullTime = StringConcat.append(new StringBuilder().append(timeText).append(" ("), now.zoneLabel, ")");
        gps.setItemValue(gps.labelMap2, fullTime, R.string.lbl_Time);
        // finishLabel keeps "Finish Line" only while the service has a current point; otherwise it
        // takes the logging state.
        String finishLabel = "Finish Line";
        String logState = "Logging";
        // Both branches compute the same state text. When AppUtils.disabled is set they write the
        // row's two lines directly; otherwise they go through grid items with their labels.
        if (AppUtils.disabled) {
            // fullTime must be at least eight characters long here, or substring throws.
            String timePart = fullTime.substring(0, 8);
            GPSService service = gps.gpsService;
            // Logging with GPX enabled gives "Log & Check", logging without it keeps "Logging",
            // and not logging gives "Standby".
            if (service.logging) {
                if (service.gpxEnabled) {
                    logState = "Log & Check";
                }
            } else {
                logState = "Standby";
            }
            BasicTrackPoint currentPoint = service.currentPoint;
            if (currentPoint != null) {
                // With a current point, the short phone time is replaced by that point's own time
                // in style 3.
                timePart = AppUtils.formatTrackTime(service, currentPoint, currentPoint.time, 3);
            } else {
                finishLabel = logState;
            }
            gps.gpsTimeStatus.put("line1", finishLabel);
            gps.gpsTimeStatus.put("line2", timePart);
            gps.smsStatusRow.put("line2", gps.gpsService.baseFileName);
            gps.emailStatusRow.put("line2", gps.gpsService.exportName);
        } else {
            String timePart = fullTime.substring(0, 8);
            GPSService service = gps.gpsService;
            if (service.logging) {
                if (service.gpxEnabled) {
                    logState = "Log & Check";
                }
            } else {
                logState = "Standby";
            }
            BasicTrackPoint currentPoint = service.currentPoint;
            if (currentPoint != null) {
                timePart = AppUtils.formatTrackTime(service, currentPoint, currentPoint.time, 3);
            } else {
                finishLabel = logState;
            }
            // Grid form joins both parts, for example "Standby: " followed by the first eight
            // characters of fullTime.
            gps.setGridItemValue(gps.gpsTimeStatus, StringConcat.concat(finishLabel, ": ", timePart),
                    R.string.lbl_YRL_LogStatusNTime, true);
            gps.setGridItemValue(gps.smsStatusRow, gps.gpsService.baseFileName, R.string.lbl_YRL_SMSStatus, true);
            gps.setGridItemValue(gps.emailStatusRow, gps.gpsService.exportName, R.string.lbl_YRL_EMailStatus, true);
            // Only autolog mode 2 shows the start time and default name; every other mode shows
            // "NOT SET".
            if (Prefs2.prefs_autolog_mode == 2) {
                gps.setGridItemValue(null, Prefs2.prefs_time_start + " / " + Prefs2.prefs_default_name,
                        R.string.lbl_YRL_Start, true);
            } else {
                gps.setGridItemValue(null, "NOT SET", R.string.lbl_YRL_Start, true);
            }
        }
        // Each distance item is measured in meters from two coordinate pairs and formatted for
        // display, with "--" when the live location is missing. When there is no current point at
        // all, this item is not written, so it keeps its last value.
        if (AppUtils.currentPoint != null) {
            if (location != null) {
                gps.setGridItemValue(null,
                        AppUtils.formatDistance(AppUtils.distanceBetween(location.getLatitude(), location.getLongitude(),
                                AppUtils.currentPoint.toLocation().getLatitude(),
                                AppUtils.currentPoint.toLocation().getLongitude(), "meter")),
                        R.string.lbl_DistanceCur, true);
            } else {
                gps.setGridItemValue(null, "--", R.string.lbl_DistanceCur, true);
            }
        }
        // Without a chosen POI but with geofences configured, the distance falls back to the
        // secondary listener's position. If neither exists, the item is left untouched.
        if (AppUtils.currentPoi == null && Prefs2.prefs_geofences > 0) {
            if (AppUtils.secondaryListener != null) {
                if (location != null) {
                    gps.setGridItemValue(null,
                            AppUtils.formatDistance(AppUtils.distanceBetween(location.getLatitude(), location.getLongitude(),
                                    AppUtils.secondaryListener.toLocation().getLatitude(),
                                    AppUtils.secondaryListener.toLocation().getLongitude(), "meter")),
                            R.string.lbl_DistancePOI, true);
                } else {
                    gps.setGridItemValue(null, "--", R.string.lbl_DistancePOI, true);
                }
            }
        } else if (AppUtils.currentPoi != null) {
            if (location != null) {
                gps.setGridItemValue(null,
                        AppUtils.formatDistance(AppUtils.distanceBetween(location.getLatitude(), location.getLongitude(),
                                AppUtils.currentPoi.toLocation().getLatitude(),
                                AppUtils.currentPoi.toLocation().getLongitude(), "meter")),
                        R.string.lbl_DistancePOI, true);
            } else {
                gps.setGridItemValue(null, "--", R.string.lbl_DistancePOI, true);
            }
        }
        BasicTrackPoint pointer;
        // The assignment inside the condition captures the pointer only after the POI check has
        // passed. Both must be non-null for a distance; otherwise "--".
        if (AppUtils.currentPoi != null && (pointer = AppUtils.currentPoint) != null) {
            gps.setGridItemValue(null,
                    AppUtils.formatDistance(AppUtils.distanceBetween(pointer.latitude, pointer.longitude,
                            AppUtils.currentPoi.toLocation().getLatitude(),
                            AppUtils.currentPoi.toLocation().getLongitude(), "meter")),
                    R.string.lbl_DistancePOItoPointer, true);
        } else {
            gps.setGridItemValue(null, "--", R.string.lbl_DistancePOItoPointer, true);
        }
        if (AppUtils.currentPoint != null && AppUtils.previousPoint != null) {
            BasicTrackPoint from = AppUtils.currentPoint;
            gps.setGridItemValue(null,
                    AppUtils.formatDistance(AppUtils.distanceBetween(from.latitude, from.longitude,
                            AppUtils.previousPoint.toLocation().getLatitude(),
                            AppUtils.previousPoint.toLocation().getLongitude(), "meter")),
                    R.string.lbl_DistancePointertoPointer, true);
        } else {
            gps.setGridItemValue(null, "--", R.string.lbl_DistancePointertoPointer, true);
        }
        if (AppUtils.currentPoi != null && AppUtils.previousPoi != null) {
            BasicTrackPoint from = AppUtils.currentPoi;
            gps.setGridItemValue(null,
                    AppUtils.formatDistance(AppUtils.distanceBetween(from.latitude, from.longitude,
                            AppUtils.previousPoi.toLocation().getLatitude(),
                            AppUtils.previousPoi.toLocation().getLongitude(), "meter")),
                    R.string.lbl_DistancePOItoPOI, true);
        } else {
            gps.setGridItemValue(null, "--", R.string.lbl_DistancePOItoPOI, true);
        }
        // The cursor block writes latitude, longitude and UTM every tick. Altitude and city
        // involve lookups, so they run only when the custom grid actually contains those items.
        BasicTrackPoint cursor = AppUtils.currentPoint;
        if (cursor != null) {
            double latitude = cursor.latitude;
            double longitude = cursor.longitude;
            gps.setGridItemValue(null, AppUtils.formatCoordinate(1, latitude, longitude), R.string.lbl_CurLat, true);
            gps.setGridItemValue(null, AppUtils.formatCoordinate(2, latitude, longitude), R.string.lbl_CurLon, true);
            gps.setGridItemValue(null, AppUtils.formatCoordinates(latitude, longitude), R.string.lbl_CurUTM, true);
            if (gps.isCustomGridItem(R.string.lbl_CurAlt)) {
                String altitudeText;
                try {
                    GPSService service = gps.gpsService;
                    // The live flag comes from the primary map layer when one exists and falls
                    // back to the service's logging state otherwise.
                    boolean live = gps.primaryMapLayer != null ? gps.primaryMapLayer.isLive : service.logging;
                    GeoPoint2 nearest = AppUtils.nearestPoint(service, null, live, latitude, longitude);
                    // No nearby point, or any exception during the lookup, gives "--". The error
                    // is logged and the refresh carries on.
                    altitudeText = nearest != null ? AppUtils.formatDistance2(nearest.altitude) : "--";
                } catch (Exception ex) {
                    AppLog.error(gps.logTag, "lbl_CurAlt", ex);
                    altitudeText = "--";
                }
                gps.setGridItemValue(null, altitudeText, R.string.lbl_CurAlt, true);
            }
            if (gps.isCustomGridItem(R.string.lbl_CurCity)) {
                // the city lookup only runs when the cursor moved
                if (latitude != gps.cachedDistance || longitude != gps.currentLongitude) {
                    // cachedDistance holds the last looked-up latitude and currentLongitude the
                    // longitude. When the cursor has not moved, the item is not rewritten and
                    // keeps the last city text.
                    gps.cachedDistance = latitude;
                    gps.currentLongitude = longitude;
                    String cityText = "--";
                    try {
                        GeocodeResult result = gps.gpsService.lookupCityDefault(new BasicTrackPoint(latitude, longitude, 0.0));
                        if (result != null) {
                            String placeName = result.name;
                            // A null name or "Unknown", in any letter case, leaves the text as
                            // "--".
                            if (placeName != null && !placeName.equalsIgnoreCase("Unknown")) {
                                cityText = result.name;
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.error(gps.logTag, "lbl_CurCity", ex);
                    }
                    gps.setGridItemValue(null, cityText, R.string.lbl_CurCity, true);
                }
            }
        } else {
            // Resetting both cached coordinates means a cursor that comes back later triggers a
            // fresh city lookup.
            gps.cachedDistance = 0.0;
            gps.currentLongitude = 0.0;
            gps.setGridItemValue(null, "--", R.string.lbl_CurLat, true);
            gps.setGridItemValue(null, "--", R.string.lbl_CurLon, true);
            gps.setGridItemValue(null, "--", R.string.lbl_CurUTM, true);
            gps.setGridItemValue(null, "--", R.string.lbl_CurAlt, true);
            gps.setGridItemValue(null, "--", R.string.lbl_CurCity, true);
        }
        // Shows the map height first and the width second, joined by " * ".
        gps.setGridItemValue(null, new StringBuilder(AppUtils.formatDistanceAuto(AppUtils.mapHeightMeters)).append(" * ")
                .append(AppUtils.formatDistanceAuto(AppUtils.mapWidthMeters)).toString(), R.string.lbl_MapDim, true);
        if (location == null) {
            AppLog.warn(gps.logTag, "GPS_Provider = None");
            gps.usedProviderRow.put("line2", "None");
        } else {
            // Fix age in milliseconds, measured from the service's current timestamp. With no
            // location the previous tick's value stays in AppUtils.lastLogTime and is shown again.
            AppUtils.lastLogTime = now.getTime() - location.getTime();
            AppLog.warn(gps.logTag, "GPS_Provider = ".concat(location.getProviderName()));
            gps.usedProviderRow.put("line2", GPS.toTitleCase(location.getProviderName()));
        }
        long fixAge = AppUtils.lastLogTime;
        // Ages under five seconds show the "current" string. For example, an age of 12000 is
        // passed to formatElapsedTime.
        if (fixAge >= 5000L) {
            gps.setItemValue(gps.fixAgeRow, AppUtils.formatElapsedTime(fixAge), R.string.lbl_FixAge);
        } else {
            gps.setItemValue(gps.fixAgeRow, gps.getString(R.string.current), R.string.lbl_FixAge);
        }
        // Builds three lines, "GPS: ", "Pasv: " and "Net: ", each with the age of that source's
        // last location or "NA" when it has none.
        String gpsAge = (AppUtils.endLocation != null
                ? "GPS: ".concat(AppUtils.formatElapsedTime(now.getTime() - AppUtils.endLocation.getTime()))
                : "GPS: NA").concat("\nPasv: ");
        String passiveAge = (AppUtils.passiveLocation != null
                ? gpsAge.concat(AppUtils.formatElapsedTime(now.getTime() - AppUtils.passiveLocation.getTime()))
                : gpsAge.concat("NA")).concat("\nNet: ");
        String allAges = AppUtils.lastNetworkLocation != null
                ? passiveAge.concat(AppUtils.formatElapsedTime(now.getTime() - AppUtils.lastNetworkLocation.getTime()))
                : passiveAge.concat("NA");
        gps.fixAgesRow.put("line2", allAges);
        gps.setItemValue(gps.batteryRow, "" + gps.gpsService.batteryLevel, R.string.lbl_Battery);
        // Both grid items are filled from the service fields as plain text, with the battery row
        // as their reference.
        gps.setGridItemValue(gps.batteryRow, "" + gps.gpsService.longitudeText, R.string.lbl_Battery_per, true);
        gps.setGridItemValue(gps.batteryRow, "" + gps.gpsService.lastSmsStatus, R.string.lbl_Battery_temp, true);
        String gpsProviderText;
        // The provider tag is "gps" in lower case while the satellite count is 0 and "GPS"
        // otherwise, followed by fixCount2D in brackets. With 5 satellites, fixCount2D 7 and
        // network enabled, the text becomes "GPS [7] NET". With nothing enabled it is "None".
        if (gps.locationManager.isProviderEnabled("gps")) {
            StringBuilder builder = StringUtils.startBuilder(gps.gpsService.satelliteCount == 0 ? "gps" : "GPS", " [");
            gpsProviderText = StringUtils.appendValue(gps.gpsService.fixCount2D, "]", builder);
        } else {
            gpsProviderText = "";
        }
        String providersText = gpsProviderText.concat(gps.locationManager.isProviderEnabled("network") ? " NET" : "");
        String fixValidText = (!providersText.equalsIgnoreCase("") ? providersText : "None").trim();
        // If neither provider is enabled and Bluetooth support is off, this whole block is
        // skipped, including every location row, even when a location exists. Those rows then keep
        // their last values.
        if (gps.locationManager.isProviderEnabled("gps") || gps.locationManager.isProviderEnabled("network")
                || Prefs2.prefs_bt_support) {
            // The four checks are mutually exclusive, so exactly one status is written whenever
            // the block runs.
            if (gps.locationManager.isProviderEnabled("gps") && gps.locationManager.isProviderEnabled("network")) {
                AppLog.warn(gps.logTag, "GPS_Status = GPS+");
                gps.enabledProviderRow.put("line2", "GPS+");
            }
            if (!gps.locationManager.isProviderEnabled("gps") && gps.locationManager.isProviderEnabled("network")) {
                AppLog.warn(gps.logTag, "GPS_Status = Network");
                gps.enabledProviderRow.put("line2", "Network");
            }
            if (gps.locationManager.isProviderEnabled("gps") && !gps.locationManager.isProviderEnabled("network")) {
                AppLog.warn(gps.logTag, "GPS_Status = GPS");
                gps.enabledProviderRow.put("line2", "GPS");
            }
            if (Prefs2.prefs_bt_support && !gps.locationManager.isProviderEnabled("gps")
                    && !gps.locationManager.isProviderEnabled("network")) {
                AppLog.warn(gps.logTag, "GPS_Status = GPS BT");
                gps.enabledProviderRow.put("line2", "GPS BT");
            }
            AppLog.warn(gps.logTag, "GPS_LostFix = " + gps.gpsService.fixCount2D);
            gps.layerMap.put("line2", "" + gps.gpsService.fixCount2D);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                gps.setItemValue(gps.latitudeRow, AppUtils.formatCoordinate(1, latitude, longitude), R.string.lbl_Lat);
                gps.setItemValue(gps.longitudeRow, AppUtils.formatCoordinate(2, latitude, longitude), R.string.lbl_Lon);
                // Both altitudes, original and corrected, are shown only when the location carries
                // an original value and the setting asks for it. Otherwise only the corrected one
                // appears, tagged " [MSL]" when alt_comp is 6.
                if (location.hasOriginalAltitude && Prefs2.prefs_show_org_val) {
                    gps.setItemValue(gps.altitudeRow,
                            new StringBuilder(AppUtils.formatDistance2(location.getOriginalAltitude())).append("   ::   ")
                                    .append(AppUtils.formatDistance2(location.getAltitude())).toString(), R.string.lbl_Alt);
                } else {
                    if (Prefs2.prefs_alt_comp == 6) {
                        gps.setItemValue(gps.altitudeRow, AppUtils.formatDistance2(location.getAltitude()).concat(" [MSL]"),
                                R.string.lbl_Alt);
                    } else {
                        gps.setItemValue(gps.altitudeRow, AppUtils.formatDistance2(location.getAltitude()), R.string.lbl_Alt);
                    }
                }
                // The info row sits in locationRows at index 12 for the licensed pressure case
                // with alt_comp 0, and for any alt_comp other than 0 and 6. In every other case it
                // moves back to debugRows. The contains guards keep a single copy, and index 12
                // needs at least twelve rows in the list.
                if (AppUtils.hasLicense && Prefs2.prefs_use_pressure && Prefs2.prefs_alt_comp == 0) {
                    if (gps.debugRows.contains(gps.infoRow)) {
                        gps.debugRows.remove(gps.infoRow);
                        gps.locationRows.add(12, gps.infoRow);
                    }
                } else {
                    int altComp = Prefs2.prefs_alt_comp;
                    if (altComp != 0 && altComp != 6) {
                        if (gps.debugRows.contains(gps.infoRow)) {
                            gps.debugRows.remove(gps.infoRow);
                            gps.locationRows.add(12, gps.infoRow);
                        }
                    } else {
                        if (gps.locationRows.contains(gps.infoRow)) {
                            gps.locationRows.remove(gps.infoRow);
                            gps.debugRows.add(gps.infoRow);
                        }
                    }
                }
                // Row text follows the same settings. The licensed pressure case and alt_comp 3, 4
                // or 5 show distance and pressure. alt_comp 1 or 2 show the offset. Any other
                // value gives an empty line. Each non-empty variant ends with the fix age
                // description.
                if (AppUtils.hasLicense && Prefs2.prefs_use_pressure && Prefs2.prefs_alt_comp == 0) {
                    gps.infoRow.put("line2", AppUtils.distance + " / " + Prefs2.prefs_pressure
                            + AppUtils.describeFixAge(gps.gpsService));
                } else {
                    int altComp = Prefs2.prefs_alt_comp;
                    if (altComp != 1 && altComp != 2) {
                        if (altComp != 3 && altComp != 4 && altComp != 5) {
                            gps.infoRow.put("line2", "");
                        } else {
                            gps.infoRow.put("line2", AppUtils.distance + " / " + Prefs2.prefs_pressure
                                    + AppUtils.describeFixAge(gps.gpsService));
                        }
                    } else {
                        gps.infoRow.put("line2", Prefs2.prefs_alt_ofst + AppUtils.describeFixAge(gps.gpsService));
                    }
                }
                gps.fixTimeRow.put("line2", "" + AppUtils.dateFormat.format(location.getTime()));
                GPSService service = gps.gpsService;
                boolean autoConnect = service.btAutoConnect;
                boolean pendingWrite = service.hasPendingWrite;
                String utcText;
                // The suffix encodes two service flags. Neither set gives " (UTC)", pendingWrite
                // alone gives no suffix, btAutoConnect alone gives " (utc)", and both give "
                // (Utc)".
                if (!autoConnect) {
                    if (pendingWrite) {
                        utcText = AppUtils.dateTimeFormat.format(location.getTime());
                    } else {
                        utcText = AppUtils.dateTimeFormat.format(location.getTime()) + " (UTC)";
                    }
                } else if (pendingWrite) {
                    utcText = AppUtils.dateTimeFormat.format(location.getTime()) + " (Utc)";
                } else {
                    utcText = AppUtils.dateTimeFormat.format(location.getTime()) + " (utc)";
                }
                gps.setItemValue(gps.timeUtcRow, utcText, R.string.lbl_TimeUTC);
                AppLog.warn(gps.logTag, "GPS_DateTime = " + utcText);
                gps.setItemValue(gps.compassRow, gps.getString(R.string.north), R.string.lbl_Compass);
                // Local time, city, sun times and POI come from the last geocoded point. Without
                // one, those rows keep their previous values.
                if (lastPoint != null) {
                    String localTime = AppUtils.formatTrackTime(gps.gpsService, lastPoint, new Date(location.getTime()), 0);
                    gps.setItemValue(gps.localTimeRow, localTime, R.string.lbl_TimeLocal);
                    gps.setItemValue(gps.closestCityRow, "" + lastPoint.geocode.name, R.string.lbl_LocCity);
                    String sunset;
                    String sunrise;
                    // Sunrise and sunset are computed for today in the point's own zone. Any
                    // failure, including in the moon data, empties both texts, so the row reads "
                    // / ".
                    try {
                        sunrise = AppUtils.formatTime(ErrorFactory.sunriseTime(lastPoint.latitude, lastPoint.longitude,
                                new Date(), TimeZone.getTimeZone(lastPoint.geocode.timeZoneId)),
                                lastPoint.geocode.timeZoneId, true);
                        sunset = AppUtils.formatTime(ErrorFactory.sunsetTime(lastPoint.latitude, lastPoint.longitude,
                                new Date(), TimeZone.getTimeZone(lastPoint.geocode.timeZoneId)),
                                lastPoint.geocode.timeZoneId, true);
                        // Moon data is added on a new line under the sunset time.
                        if (gps.gpsService != null && Prefs2.prefs_moon_data) {
                            Date moonDate = new Date();
                            StringBuilder builder = new StringBuilder().append(sunset).append("\n");
                            double pointLatitude = lastPoint.latitude;
                            double pointLongitude = lastPoint.longitude;
                            double pointAltitude = lastPoint.altitude;
                            TimeZone pointZone = TimeZone.getTimeZone(lastPoint.geocode.timeZoneId);
                            sunset = builder.append(GPSService.formatMoonData(moonDate, pointLatitude, pointLongitude,
                                    pointAltitude, pointZone)).toString();
                        }
                    } catch (Exception ex) {
                        sunrise = "";
                        sunset = "";
                    }
                    gps.setItemValue(gps.sunriseRow, StringConcat.concat(sunrise, " / ", sunset), R.string.lbl_SunriseSunset);
                    gps.gpsService.applyLocation(lastPoint);
                    if (lastPoint.poi != null) {
                        gps.setItemValue(gps.closestPoiRow, "" + lastPoint.poi.name, R.string.lbl_LocPOI);
                    } else {
                        gps.setItemValue(gps.closestPoiRow, "", R.string.lbl_LocPOI);
                    }
                    GeocodeResult geocode = lastPoint.geocode;
                    // The geocode's coordinates are stored with altitude 0, along with the point's
                    // POI, in shared AppUtils fields.
                    AppUtils.currentPoint2 = new BasicTrackPoint(geocode.latitude, geocode.longitude, 0.0);
                    AppUtils.closestPoi = lastPoint.poi;
                }
                int secondaryFormat = Prefs2.prefs_secondary_format;
                // Secondary format 0 labels the row UTM, 1 labels it MGRS, and any other value
                // labels it "UTM / MGRS".
                gps.utmRow.put("line1",
                        secondaryFormat == 0 ? "UTM" : secondaryFormat == 1 ? "MGRS" : "UTM / MGRS");
                gps.setItemValue(gps.utmRow, AppUtils.formatCoordinates(latitude, longitude), R.string.lbl_UTM);
                gps.bearingRow.put("line2", "" + location.getBearing());
                // Sensor mode 2 replaces the bearing with the display rotation, width and height.
                if (gps.sensorMode == 2) {
                    Display defaultDisplay = ((WindowManager) gps.getApplicationContext().getSystemService("window"))
                            .getDefaultDisplay();
                    gps.bearingRow.put("line2", "DO: " + defaultDisplay.getRotation() + " W: " + defaultDisplay.getWidth()
                            + " H: " + defaultDisplay.getHeight());
                }
                // When a trigger accuracy is set, the row compares against it, as "<accuracy> <=
                // <trigger>", with the original accuracy inserted after a " | " when the location
                // has one.
                if (Prefs2.getTriggerAccuracy() > 0) {
                    if (location.hasOriginalAccuracy) {
                        gps.setItemValue(gps.accuracyWithinRow,
                                new StringBuilder(AppUtils.formatDistanceSummary(location.getAccuracy())).append(" | ")
                                        .append(AppUtils.formatDistanceSummary(location.getOriginalAccuracy())).append(" <= ")
                                        .append(Prefs2.getTriggerAccuracy()).toString(), R.string.lbl_Accuracy);
                    } else {
                        gps.setItemValue(gps.accuracyWithinRow,
                                new StringBuilder(AppUtils.formatDistanceSummary(location.getAccuracy())).append(" <= ")
                                        .append(Prefs2.getTriggerAccuracy()).toString(), R.string.lbl_Accuracy);
                    }
                } else {
                    gps.setItemValue(gps.accuracyWithinRow, AppUtils.formatDistanceSummary(location.getAccuracy()),
                            R.string.lbl_Accuracy);
                }
                // values with a second unit come separated by three spaces
                String accuracyText = AppUtils.formatDistanceSummary(location.getAccuracy());
                // A value formatted with a second unit is split at the triple space. Its two
                // halves fill the two lines of corner 2; a single-unit value fills the first line
                // only.
                if (accuracyText.contains("   ")) {
                    String[] parts = accuracyText.split("   ");
                    gps.satView.setCornerText(2, parts[0].trim(), parts[1].trim());
                } else {
                    gps.satView.setCornerText(2, accuracyText, "");
                }
                // The main satellite view gets the same corner, prefixed with "Accuracy: ", only
                // in the mode where AppUtils.disabled is set.
                if (AppUtils.disabled) {
                    String mainAccuracyText = AppUtils.formatDistanceSummary(location.getAccuracy());
                    if (mainAccuracyText.contains("   ")) {
                        String[] parts = mainAccuracyText.split("   ");
                        gps.mainSatView.setCornerText(2, "Accuracy: " + parts[0].trim(), "Accuracy: " + parts[1].trim());
                    } else {
                        gps.mainSatView.setCornerText(2, "Accuracy: ".concat(mainAccuracyText), "");
                    }
                }
                // Location speed is in meters per second; multiplying by 3.6 gives km/h. For
                // example, 10 m/s becomes 36.0 before formatting.
                double speedKmh = location.getSpeed() * 3.6;
                gps.setItemValue(gps.speedRow, AppUtils.formatSpeed(speedKmh), R.string.lbl_Speed);
                String speedText = AppUtils.formatSpeed(speedKmh);
                if (speedText.contains("   ")) {
                    String[] parts = speedText.split("   ");
                    gps.satView.setCornerText(3, parts[0].trim(), parts[1].trim());
                } else {
                    gps.satView.setCornerText(3, speedText, "");
                }
                String speedText2 = AppUtils.formatSpeed(speedKmh);
                if (speedText2.contains("   ")) {
                    String[] parts = speedText2.split("   ");
                    gps.satView.setCornerText(3, parts[0].trim(), parts[1].trim());
                } else {
                    gps.satView.setCornerText(3, speedText2, "");
                }
                if (AppUtils.disabled) {
                    String mainSpeedText = AppUtils.formatSpeed(speedKmh);
                    if (mainSpeedText.contains("   ")) {
                        String[] parts = mainSpeedText.split("   ");
                        gps.mainSatView.setCornerText(3, "Speed: " + parts[0].trim(), "Speed: " + parts[1].trim());
                    } else {
                        gps.mainSatView.setCornerText(3, "Speed: ".concat(mainSpeedText), "");
                    }
                }
                // Called after corners 2 and 3 were set, so the view gets the values of this tick.
                gps.updateSatCorners();
                if (AppUtils.disabled) {
                    // Corner 4 of the main view mirrors the start grid item: the start time and
                    // default name in autolog mode 2, otherwise "Start: NOT SET".
                    if (Prefs2.prefs_autolog_mode == 2) {
                        gps.mainSatView.setCornerText(4, "Start: " + Prefs2.prefs_time_start, Prefs2.prefs_default_name);
                    } else {
                        gps.mainSatView.setCornerText(4, "Start: NOT SET", "");
                    }
                }
                // currentSpeedKmh(0) feeds the average speed row and currentSpeedKmh(2) the moving
                // speed grid item; both results are formatted the same way.
                gps.setItemValue(gps.avgSpeedRow, AppUtils.formatSpeed(gps.gpsService.currentSpeedKmh(0)), R.string.lbl_AvgSpeed);
                gps.setGridItemValue(null, AppUtils.formatSpeed(gps.gpsService.currentSpeedKmh(2)),
                        R.string.lbl_AvgMovSpeed, true);
                GPSService speedService = gps.gpsService;
                // Before a log has started, the max speed shows 0. After that it is the stored m/s
                // maximum times 3.6.
                gps.setItemValue(gps.maxSpeedRow,
                        AppUtils.formatSpeed(speedService.startDate == null ? 0.0 : speedService.maxSpeedMps * 3.6),
                        R.string.lbl_MaxSpeed);
                AppLog.warn(gps.logTag, "GPS_Lat = ".concat(AppUtils.formatLatLng(latitude)));
                AppLog.warn(gps.logTag, "GPS_Lon = ".concat(AppUtils.formatLatLng(longitude)));
                AppLog.warn(gps.logTag, "GPS_Alt = ".concat(AppUtils.formatDistanceSummary(location.getAltitude())));
                AppLog.warn(gps.logTag, "GPS_UTM = ".concat(AppUtils.formatCoordinates(latitude, longitude)));
                AppLog.warn(gps.logTag, "GPS_Bearing = " + location.getBearing());
                AppLog.warn(gps.logTag, "GPS_Accuracy = ".concat(AppUtils.formatDistanceSummary(location.getAccuracy())));
                AppLog.warn(gps.logTag, "GPS_Speed = ".concat(AppUtils.formatSpeed(speedKmh)));
                AppLog.warn(gps.logTag, "GPS_AvgSpeed = ".concat(AppUtils.formatSpeed(gps.gpsService.currentSpeedKmh(0))));
                AppLog.warn(gps.logTag, "GPS_AvgMovSpeed = ".concat(AppUtils.formatSpeed(gps.gpsService.currentSpeedKmh(2))));
                gps.triggerRow.put("line2", gps.gpsService.describeUpdateRate());
                if (location.getProvider().equalsIgnoreCase("network")) {
                    gps.distanceToReferenceRow.put("line2", AppUtils.formatDistanceSummary(gps.gpsService.distanceFromLastWritten));
                    AppLog.warn(gps.logTag, "GPS_Reference = ".concat(AppUtils.formatDistanceSummary(gps.gpsService.distanceFromLastWritten)));
                } else {
                    gps.distanceToReferenceRow.put("line2", AppUtils.formatDistanceSummary(gps.gpsService.distanceFromLastWritten));
                    AppLog.warn(gps.logTag, "GPS_Reference = ".concat(AppUtils.formatDistanceSummary(gps.gpsService.distanceFromLastWritten)));
                }
            }
        }
        // No start date means no active log, so every log row is cleared to an empty value.
        Date startDate = gps.gpsService.startDate;
        if (startDate == null) {
            gps.setItemValue(gps.startedRow, "", R.string.lbl_Started);
            gps.setItemValue(gps.fileRow, "", R.string.lbl_LogFile);
            gps.setItemValue(gps.categoryRow, "", R.string.lbl_Cagtegory);
            gps.setItemValue(gps.sizeRow, "", R.string.lbl_FileSize);
            gps.setItemValue(gps.durationRow, "", R.string.lbl_Duration);
            gps.setItemValue(gps.lengthRow, "", R.string.lbl_Length);
            gps.setItemValue(gps.stopsRow, "", R.string.lbl_Stops);
        } else {
            DateFormat format = AppUtils.dateFormat;
            gps.setItemValue(gps.startedRow, format.format(startDate), R.string.lbl_Started);
            gps.setItemValue(gps.fileRow, gps.gpsService.baseLogName, R.string.lbl_LogFile);
            // With activity recognition on, the recognized activity type follows the category in
            // brackets.
            if (Prefs2.prefs_activity_recognition > 0) {
                gps.setItemValue(gps.categoryRow,
                        StringConcat.append(new StringBuilder().append(AppUtils.categoryName(gps.gpsService.logCategory))
                                .append(" ["), gps.gpsService.activityType, "]"), R.string.lbl_Cagtegory);
            } else {
                gps.setItemValue(gps.categoryRow, AppUtils.categoryName(gps.gpsService.logCategory), R.string.lbl_Cagtegory);
            }
            AppLog.info(gps.logTag, "LogStarted = " + format.format(gps.gpsService.startDate));
            AppLog.info(gps.logTag, "LogFile = " + gps.gpsService.baseLogName);
            // sizes of the enabled log files, in the order NMEA, KML, GPX, CSV
            String sizeText;
            // Sizes appear in the fixed order NMEA, KML, GPX, CSV, separated by three spaces.
            // Every combination of two, three or four enabled formats has its own branch. For
            // example, NMEA with GPX and CSV gives "<nmea>   <gpx>   <csv>". finishBuilder
            // completes the text with the last size.
            if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.gpxWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxWriter.fileLength, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.gpxWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ")
                        .append(AppUtils.formatByteSize(gps.gpsService.gpxWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.kmlWriter.fileLength, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.gpxEnabled2) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxWriter.fileLength, builder);
            } else if (gps.gpsService.nmeaEnabled && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.logSize)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.kmlEnabled && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.gpxWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.csvWriter.bytesWritten, builder);
            } else if (gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2) {
                StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength)).append("   ");
                sizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxWriter.fileLength, builder);
            } else {
                // With at most one format enabled, only that size appears; with none, the row is
                // empty.
                if (gps.gpsService.nmeaEnabled) {
                    sizeText = AppUtils.formatByteSize(gps.gpsService.logSize);
                } else if (gps.gpsService.kmlEnabled) {
                    sizeText = AppUtils.formatByteSize(gps.gpsService.kmlWriter.fileLength);
                } else if (gps.gpsService.gpxEnabled2) {
                    sizeText = AppUtils.formatByteSize(gps.gpsService.gpxWriter.fileLength);
                } else if (gps.gpsService.csvEnabled) {
                    sizeText = AppUtils.formatByteSize(gps.gpsService.csvWriter.bytesWritten);
                } else {
                    sizeText = "";
                }
            }
            // In dual Bluetooth mode a second line lists the Bluetooth writers' sizes, using the
            // same order and branch rules as the first line.
            if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual) {
                String btSizeText;
                if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.gpxBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxBtWriter.fileLength, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.gpxBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ")
                            .append(AppUtils.formatByteSize(gps.gpsService.gpxBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.kmlEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.kmlBtWriter.fileLength, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.gpxEnabled2) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxBtWriter.fileLength, builder);
                } else if (gps.gpsService.nmeaEnabled && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.kmlEnabled && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.gpxEnabled2 && gps.gpsService.csvEnabled) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.gpxBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.csvBtWriter.bytesWritten, builder);
                } else if (gps.gpsService.kmlEnabled && gps.gpsService.gpxEnabled2) {
                    StringBuilder builder = new StringBuilder(AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength)).append("   ");
                    btSizeText = KeyBuilder.finishBuilder(gps.gpsService.gpxBtWriter.fileLength, builder);
                } else {
                    if (gps.gpsService.nmeaEnabled) {
                        btSizeText = AppUtils.formatByteSize(gps.gpsService.btFileSizeRaw);
                    } else if (gps.gpsService.kmlEnabled) {
                        btSizeText = AppUtils.formatByteSize(gps.gpsService.kmlBtWriter.fileLength);
                    } else {
                        btSizeText = gps.gpsService.gpxEnabled2 ? AppUtils.formatByteSize(gps.gpsService.gpxBtWriter.fileLength)
                                : gps.gpsService.csvEnabled ? AppUtils.formatByteSize(gps.gpsService.csvBtWriter.bytesWritten) : "";
                    }
                }
                // The phone-side sizes come first, then the Bluetooth sizes on the next line.
                sizeText = StringConcat.concat(sizeText, "\n", btSizeText);
            }
            gps.setItemValue(gps.sizeRow, sizeText, R.string.lbl_FileSize);
            gps.setItemValue(gps.durationRow, gps.gpsService.getLogDuration(), R.string.lbl_Duration);
            String lengthText = AppUtils.formatDistance(gps.gpsService.distanceMeters);
            // Step count and point count are added with two-space gaps, as in "<length>  120 steps
            // 340 pts".
            if (Prefs2.prefs_step_log) {
                StringBuilder builder = StringUtils.startBuilder(lengthText, "  ");
                lengthText = StringUtils.appendValue(gps.gpsService.stepCount, " steps", builder);
            }
            String lengthWithPoints = Prefs2.prefs_pts
                    ? StringUtils.startBuilder(lengthText, "  ").append(gps.gpsService.gpxTrackPoints.size()).append(" pts").toString()
                    : lengthText;
            gps.setItemValue(gps.lengthRow, lengthWithPoints, R.string.lbl_Length);
            gps.setItemValue(gps.stopsRow, gps.gpsService.getStopTime(), R.string.lbl_Stops);
            AppLog.info(gps.logTag, "LogSize = ".concat(sizeText));
            AppLog.info(gps.logTag, "LogDuration = ".concat(gps.gpsService.getLogDuration()));
            AppLog.info(gps.logTag, "LogLength = ".concat(AppUtils.formatDistance(gps.gpsService.distanceMeters)));
        }
        String bandText;
        // The " [L1+L5]" marker is added to the satellite count only when the shared snapshot saw
        // L5 signals.
        if (GnssStatusSnapshot.hasL5) {
            bandText = " [L1+L5]";
        } else {
            bandText = "";
        }
        // Dual Bluetooth without mock mode shows the phone values and the external receiver values
        // side by side, separated by " :: ". Each count pair reads "used / total".
        if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock) {
            gps.setItemValue(gps.gpsSatellitesRow,
                    gps.gpsService.intSatUsed + " / " + gps.gpsService.errorCount + bandText + " :: "
                            + gps.gpsService.extSatUsed + " / " + gps.gpsService.extSatVisible, R.string.lbl_GPS_Sats);
            gps.satView.setCornerText(1, gps.gpsService.intSatUsed + " / " + gps.gpsService.errorCount,
                    gps.gpsService.extSatUsed + " / " + gps.gpsService.extSatVisible);
            if (AppUtils.disabled) {
                gps.mainSatView.setCornerText(1, "Sats: " + gps.gpsService.intSatUsed + " / " + gps.gpsService.errorCount,
                        "Sats: " + gps.gpsService.extSatUsed + " / " + gps.gpsService.extSatVisible);
            }
            gps.setItemValue(gps.qualityRow, gps.gpsService.fixCount + " :: " + gps.gpsService.lastActionText, R.string.lbl_Quality);
            gps.setItemValue(gps.pdopRow, gps.gpsService.lastLogPath + " :: " + gps.gpsService.pendingText, R.string.lbl_PDOP);
            gps.setItemValue(gps.beaconMap, gps.gpsService.activeTag + " :: " + gps.gpsService.lastChannelName, R.string.lbl_HDOP);
            gps.setItemValue(gps.colorMap, gps.gpsService.gustText + " :: " + gps.gpsService.countryName, R.string.lbl_VDOP);
            gps.setItemValue(gps.dgpsAgeRow, gps.gpsService.lastCityName + " :: " + gps.gpsService.cityName, R.string.lbl_DGPS_age);
            gps.setItemValue(gps.dgpsStationRow, gps.gpsService.lastAddress + " :: " + gps.gpsService.detailLabel,
                    R.string.lbl_DGPS_statid);
        } else {
            // In every other mode only the phone values are shown, and the second corner line
            // stays empty.
            StringBuilder builder = new StringBuilder("").append(gps.gpsService.intSatUsed).append(" / ");
            gps.setItemValue(gps.gpsSatellitesRow, StringUtils.appendValue(gps.gpsService.errorCount, bandText, builder),
                    R.string.lbl_GPS_Sats);
            gps.satView.setCornerText(1, gps.gpsService.intSatUsed + " / " + gps.gpsService.errorCount, "");
            if (AppUtils.disabled) {
                gps.mainSatView.setCornerText(1, "Sats: " + gps.gpsService.intSatUsed + " / " + gps.gpsService.errorCount, "");
            }
            gps.setItemValue(gps.qualityRow, "" + gps.gpsService.fixCount, R.string.lbl_Quality);
            gps.setItemValue(gps.pdopRow, "" + gps.gpsService.lastLogPath, R.string.lbl_PDOP);
            gps.setItemValue(gps.beaconMap, "" + gps.gpsService.activeTag, R.string.lbl_HDOP);
            gps.setItemValue(gps.colorMap, "" + gps.gpsService.gustText, R.string.lbl_VDOP);
            gps.setItemValue(gps.dgpsAgeRow, "" + gps.gpsService.lastCityName, R.string.lbl_DGPS_age);
            gps.setItemValue(gps.dgpsStationRow, "" + gps.gpsService.lastAddress, R.string.lbl_DGPS_statid);
        }
        // These grid items are filled unconditionally with the service's raw values as text,
        // including "null" for unset objects.
        gps.setGridItemValue(null, "" + gps.gpsService.gpsMode, R.string.lbl_GPRRE_hhh_pos_bt, true);
        gps.setGridItemValue(null, "" + gps.gpsService.lastLongitude, R.string.lbl_GPRRE_vvv_pos_bt, true);
        gps.setGridItemValue(null, "" + gps.gpsService.currentLogPath, R.string.lbl_GPRRE_range_residual_bt, true);
        gps.setGridItemValue(null, "" + gps.gpsService.lastAccuracy, R.string.lbl_GPGST_sdev_lat_bt, true);
        gps.setGridItemValue(null, "" + gps.gpsService.lastLonAccuracy, R.string.lbl_GPGST_sdev_lng_bt, true);
        gps.setGridItemValue(null, "" + gps.gpsService.lastAltAccuracy, R.string.lbl_GPGST_sdev_alt_bt, true);
        gps.setItemValue(gps.fixLostRow, fixValidText, R.string.lbl_FixValid);
        if (gps.locationManager.isProviderEnabled("gps")) {
            String btSuffix;
            if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual) {
                btSuffix = " :: " + gps.gpsService.btDeviceName;
            } else {
                btSuffix = "";
            }
            // Mock mode replaces the validity text with "Mock", plus the device name in dual mode.
            if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && Prefs2.prefs_bt_mock) {
                gps.setItemValue(gps.gpsProviderRow, "Mock".concat(btSuffix), R.string.lbl_FixValid);
            } else {
                String btMarker;
                // " (BT)" marks single-receiver Bluetooth when there is no location, the
                // location's source type is not 6, or it is flagged external.
                if (Prefs2.prefs_bt_support && !Prefs2.prefs_bt_dual
                        && (location == null || (location.sourceType != 6 || location.isExternal))) {
                    btMarker = " (BT)";
                } else {
                    btMarker = "";
                }
                GPSService service = gps.gpsService;
                String extraText;
                // Extra counts are shown only when either is positive. For example, A 2 and B 0
                // give "+2+0" right after fixCount2D.
                if (service.extraSatellitesB <= 0 && service.extraSatellitesA <= 0) {
                    extraText = "";
                } else {
                    extraText = "+" + gps.gpsService.extraSatellitesA + "+" + gps.gpsService.extraSatellitesB;
                }
                // A satellite count of 0 picks the "invalid" template; any other count picks
                // "valid". Both are filled with the same count text.
                if (gps.gpsService.satelliteCount == 0) {
                    String fixCount = StringUtils.appendValue(gps.gpsService.fixCount2D, extraText, new StringBuilder());
                    gps.setItemValue(gps.gpsProviderRow, gps.getString(R.string.invalid_, fixCount) + btMarker + btSuffix,
                            R.string.lbl_FixValid);
                } else {
                    String fixCount = StringUtils.appendValue(gps.gpsService.fixCount2D, extraText, new StringBuilder());
                    gps.setItemValue(gps.gpsProviderRow, gps.getString(R.string.valid_, fixCount) + btMarker + btSuffix,
                            R.string.lbl_FixValid);
                }
            }
        } else {
            gps.gpsProviderRow.put("line2", gps.getString(R.string.disabled));
        }
        // The network row has four states: disabled, not used (network provider setting 0 or
        // less), invalid (no network fix yet) or valid.
        if (gps.locationManager.isProviderEnabled("network")) {
            if (Prefs2.prefs_network_provider > 0) {
                if (AppUtils.lastNetworkLocation == null) {
                    gps.layerMap.put("line2", gps.getString(R.string.invalid));
                } else {
                    gps.layerMap.put("line2", gps.getString(R.string.valid));
                }
            } else {
                gps.layerMap.put("line2", gps.getString(R.string.not_used));
            }
        } else {
            gps.layerMap.put("line2", gps.getString(R.string.disabled));
        }
        // Called once after all rows were changed, so the drawer list redraws once per tick rather
        // than once per row.
        gps.drawerMenuAdapter.notifyDataSetChanged();
        // Both custom grids relabel their start and pause buttons from the service state. The
        // new/resume setting overrides the pause/resume toggle. A grid without an adapter is
        // skipped.
        if (Prefs2.prefs_show_custom_grid) {
            CustomGridViewAdapter adapter = gps.customGridPrimary.adapter;
            if (adapter != null) {
                if (gps.gpsService.logging) {
                    adapter.labelTexts.put("StartLog", gps.getString(R.string.StopLog));
                } else {
                    adapter.labelTexts.put("StartLog", gps.getString(R.string.StartLog));
                }
                if (Prefs2.prefs_new_resume) {
                    gps.customGridPrimary.adapter.labelTexts.put("PauseLog", gps.getString(R.string.NewResumeLog));
                } else if (gps.gpsService.paused) {
                    gps.customGridPrimary.adapter.labelTexts.put("PauseLog", gps.getString(R.string.ResumeLog));
                } else {
                    gps.customGridPrimary.adapter.labelTexts.put("PauseLog", gps.getString(R.string.PauseLog));
                }
                gps.customGridPrimary.adapter.notifyDataSetChanged();
            }
        }
        if (Prefs2.prefs_custom_grid_main_active) {
            CustomGridViewAdapter adapter = gps.customGridConfig.adapter;
            if (adapter != null) {
                if (gps.gpsService.logging) {
                    adapter.labelTexts.put("StartLog", gps.getString(R.string.StopLog));
                } else {
                    adapter.labelTexts.put("StartLog", gps.getString(R.string.StartLog));
                }
                if (Prefs2.prefs_new_resume) {
                    gps.customGridConfig.adapter.labelTexts.put("PauseLog", gps.getString(R.string.NewResumeLog));
                } else if (gps.gpsService.paused) {
                    gps.customGridConfig.adapter.labelTexts.put("PauseLog", gps.getString(R.string.ResumeLog));
                } else {
                    gps.customGridConfig.adapter.labelTexts.put("PauseLog", gps.getString(R.string.PauseLog));
                }
                gps.customGridConfig.adapter.notifyDataSetChanged();
            }
        }
        if (gps.categoryController != null) {
            gps.categoryController.loadRows();
        }
        gps.permBlockRow.put("line2", "" + MyTouchableWrapper.permBlock);
        gps.tmpBlockRow.put("line2", "" + MyTouchableWrapper.tmpBlock);
        // Map work runs only with a primary map layer, the drawer enabled, and no active markers.
        if (gps.primaryMapLayer != null && gps.drawerEnabled && AppUtils.activeMarkerCount == 0) {
            AdvLocation currentLocation = AppUtils.getLastLocation();
            // Feeds the location source with a fresh read of the last location, not the snapshot
            // taken at the top.
            if (gps.locationSource != null && currentLocation != null) {
                gps.locationSource.onLocationChanged(currentLocation);
            }
            gps.primaryMapLayer.nextTrackPoint();
            if (gps.mapFragment != null) {
                gps.mapFragment.advanceTrackFollow();
            }
            boolean showMapPanel = Prefs2.prefs_show_map_panel;
            // Panel visibility is changed only when the setting differs from the current state, so
            // the layout is not rebuilt every second.
            if (showMapPanel != gps.mapPanelVisible) {
                gps.setMapPanelVisible(showMapPanel);
            }
            if (Prefs2.prefs_show_map_panel) {
                if (gps.customGridAdapter != null) {
                    gps.customGridAdapter.setServices(gps.gpsService, gps.primaryMapLayer);
                    gps.customGridAdapter.refreshPanels();
                }
            }
            // While the map is being touched, live mode and track reloads are held back so they do
            // not move the map under the finger.
            if (!gps.mapTouching) {
                gps.primaryMapLayer.setLiveMode(gps.gpsService.logging, false);
                if (gps.mapFragment != null) {
                    boolean logging = gps.gpsService.logging;
                    // while logging, live mode is kept as is when the map is blocked by touch
                    if (!logging || !MyTouchableWrapper.permBlock && !MyTouchableWrapper.tmpBlock) {
                        gps.mapFragment.isLive = logging;
                    }
                    gps.mapFragment.loadTrack(false);
                }
            }
            // A paused follow with the bottom panel not visible (0 is View.VISIBLE) is resumed
            // through the follow button's own click handler.
            if (MyTouchableWrapper.followPaused && gps.followButtonTop != null && gps.bottomPanel != null
                    && gps.bottomPanel.getVisibility() != 0) {
                View followButton = gps.followButtonTop;
                if (followButton != null) {
                    followButton.callOnClick();
                }
            } else if (!MyTouchableWrapper.followPaused) {
                View panel = gps.bottomPanel;
                if (panel != null && panel.getVisibility() == 0) {
                    // seconds left before following resumes
                    long secondsLeft = 15L - (MyTouchableWrapper.followTime - MyTouchableWrapper.lastTouchTime) / 1000L;
                    if (secondsLeft > 0L && secondsLeft < 16L) {
                        gps.bottomPanel.setVisibility(View.VISIBLE);
                        gps.followButtonTop.setText("Follow [" + secondsLeft + "]");
                    } else if (secondsLeft < 0L || secondsLeft > 17L) {
                        gps.followButtonTop.callOnClick();
                    }
                } else if (MyTouchableWrapper.followTime != 0L) {
                    View hiddenPanel = gps.bottomPanel;
                    // Visibility 8 is View.GONE. A hidden panel reappears only for a countdown
                    // from 3 to 15, and only when the follow time is later than the last touch.
                    if (hiddenPanel != null && hiddenPanel.getVisibility() == 8
                            && MyTouchableWrapper.followTime > MyTouchableWrapper.lastTouchTime) {
                        long secondsLeft = 15L - (MyTouchableWrapper.followTime - MyTouchableWrapper.lastTouchTime) / 1000L;
                        if (secondsLeft > 2L && secondsLeft < 16L) {
                            gps.bottomPanel.setVisibility(View.VISIBLE);
                            gps.followButtonTop.setText("Follow [" + secondsLeft + "]");
                        } else if (secondsLeft < 0L || secondsLeft > 17L) {
                            gps.followButtonTop.callOnClick();
                        }
                    }
                }
            }
        }
        // The secondary map in the custom grid follows the same touch and countdown rules, using
        // the bottom layout and its own follow button.
        if (Prefs2.prefs_show_custom_grid && gps.secondaryMapLayer != null) {
            AdvLocation currentLocation = AppUtils.getLastLocation();
            if (gps.secondaryLocation != null && currentLocation != null) {
                gps.secondaryLocation.onLocationChanged(currentLocation);
            }
            if (!gps.mapTouching) {
                gps.secondaryMapLayer.refreshMap(gps.gpsService.logging);
            }
            if (!MyTouchableWrapper.followPaused) {
                View layout = gps.bottomLayout;
                if (layout != null && layout.getVisibility() == 0) {
                    long secondsLeft = 15L - (MyTouchableWrapper.followTime - MyTouchableWrapper.lastTouchTime) / 1000L;
                    if (secondsLeft > 0L && secondsLeft < 16L) {
                        gps.bottomLayout.setVisibility(View.VISIBLE);
                        gps.followButtonBottom.setText("Follow [" + secondsLeft + "]");
                    } else if (secondsLeft < 0L || secondsLeft > 17L) {
                        gps.followButtonBottom.callOnClick();
                    }
                } else if (MyTouchableWrapper.followTime != 0L) {
                    View hiddenLayout = gps.bottomLayout;
                    if (hiddenLayout != null && hiddenLayout.getVisibility() == 8
                            && MyTouchableWrapper.followTime > MyTouchableWrapper.lastTouchTime) {
                        long secondsLeft = 15L - (MyTouchableWrapper.followTime - MyTouchableWrapper.lastTouchTime) / 1000L;
                        if (secondsLeft > 2L && secondsLeft < 16L) {
                            gps.bottomLayout.setVisibility(View.VISIBLE);
                            gps.followButtonBottom.setText("Follow [" + secondsLeft + "]");
                        } else if (secondsLeft < 0L || secondsLeft > 17L) {
                            gps.followButtonBottom.callOnClick();
                        }
                    }
                }
            }
        }
        // The flag is cleared before posting, so one request gives one refresh per map. Each post
        // is 100 ms late and guarded separately, so a failing layer does not stop the others.
        if (AppUtils.poiRefreshPending) {
            AppUtils.poiRefreshPending = false;
            if (gps.primaryMapLayer != null) {
                try {
                    gps.primaryMapLayer.handler.postDelayed(gps.primaryMapLayer.refreshRunnable, 100L);
                } catch (Exception ex) {
                    AppLog.error(gps.logTag, "POIRefresh exception", ex);
                }
            }
            if (gps.secondaryMapLayer != null) {
                try {
                    gps.secondaryMapLayer.handler.postDelayed(gps.secondaryMapLayer.refreshRunnable, 100L);
                } catch (Exception ex) {
                    AppLog.error(gps.logTag, "POIRefresh exception", ex);
                }
            }
            if (gps.mapFragment != null) {
                try {
                    gps.mapFragment.handler.postDelayed(gps.mapFragment.refreshRunnable, 100L);
                } catch (Exception ex) {
                    AppLog.error(gps.logTag, "POIRefresh exception", ex);
                }
            }
        }
        // The repost happens only at the end of a completed pass. An exception thrown earlier in
        // updateGui skips it and ends the once-a-second loop.
        if (gps.altServiceRunning) {
            gps.handler.postDelayed(this, 1000L);
        }
        System.nanoTime();
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Kinds other than 2 and 3 do nothing.
        switch (kind) {
            case 2:
                updateGui();
                return;
            case 3:
                ((GraphicalView) target).invalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Neither argument is checked here; a wrong target type surfaces only when run casts it.
     */
    public DispatchRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
