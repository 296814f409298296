/*
 * Processes each location fix handed to a GPS logging service and decides what happens to it. A
 * fix is tagged with the step count, optionally smoothed, and checked for a distance jump.
 * Bluetooth fixes in dual mode then go to their own track writers under a distance or time
 * tolerance, and processing stops there. Every other fix updates stop detection, accelerometer
 * standby, track writing, finish-line crossing reports, forced GPS deactivation and the broadcast
 * queue. All state lives in the mutable fields of one GPSService and in static fields of AppUtils
 * and Prefs2, so the steps depend on running in this order.
 */
package unnamed;

import android.os.SystemClock;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Keeps no state of its own: every decision reads and writes fields of the wrapped service and of
 * the static AppUtils and Prefs2, so two handlers on one service share the same counters and
 * reference points.
 */
public final class GpsLocationHandler {

    /**
     * Holds the reference positions, filters, distance histories, writers, calendars and queues
     * that handleLocation reads and updates on every fix.
     */
    public final GPSService gpsService;

    public GpsLocationHandler(GPSService gpsService) {
        this.gpsService = gpsService;
    }

    /**
     * Runs the whole pipeline for one fix and may return early after the null check, after an
     * update-rate code of 3, after a rejected jump, or at the end of the Bluetooth branch. A fix
     * that gets past all of these goes through stop detection, track writing and broadcasting in
     * that order. It mutates loc2 by adding steps, filtered coordinates, distance, elapsed time
     * and sometimes a marker altitude, so writers called later see those values.
     */
    public void handleLocation(AdvLocation loc2) {
        // Starts as the incoming fix; only the finish-line test mode replaces it with a synthetic
        // location, and the deactivation and broadcast steps at the end read tempLoc, so they see
        // that replacement when it happens.
        AdvLocation tempLoc = loc2;
        // Runs before the null check, so the log file is reset even when the fix turns out to be
        // null.
        if (AppUtils.isSharingEnabled) {
            gpsService.resetLogFile();
        }

        // Threshold compared with computeBroadcastInterval() to decide whether the accelerometer
        // standby logic runs; an interval of 115 or more switches it off.
        final int MAX_INTERVAL = 115;
        // Shared by the two debug-message builders further down, the Bluetooth one and the
        // main-track one.
        String dbgMsg;
        // Threshold on the raw overwrite trigger for forced deactivation; by the tolerance
        // decoding used below, a setting of 115 means a time trigger of 15 seconds.
        final int COS_ENSURE = 115;

        // A null fix is logged and dropped here, before any field of the service is touched.
        if (loc2 == null) {
            AppLog.logDebug("UGL_GPSService", "MyLocationListener Adv :: Strange loc==null");
            return;
        }

        // Tags the fix with the current step count so writers and later checks can read it from
        // the location itself.
        if (Prefs2.prefs_step_log) {
            int myStep = gpsService.stepCount;
            loc2.hasSteps = true;
            loc2.steps = myStep;
        }
        // Uses the monotonic elapsed-realtime clock, which does not jump when the wall clock
        // changes; only gps and fused providers refresh it, compared case-insensitively.
        if (loc2.getProvider().equalsIgnoreCase("gps")) {
            AppUtils.lastFixTime = SystemClock.elapsedRealtime();
        } else if (loc2.getProvider().equalsIgnoreCase("fused")) {
            AppUtils.lastFixTime = SystemClock.elapsedRealtime();
        }

        // A return code of 3 ends processing for this fix; any other value lets every later step
        // run.
        int act_uprate_s_req = gpsService.adjustUpdateRate(loc2, false);
        if (act_uprate_s_req != 3)
        {
            // prefs_triggers_by_cat selects between the category value and the default value of
            // the smoothing switch; the same choice pattern is used for the start-logging option
            // further down.
            if (Prefs2.prefs_triggers_by_cat ? Prefs2.useKalman : Prefs2.defaultUseKalman) {

                double lat = 0;
                double lon = 0;

                // This four-part test recurs in the jump filter and the writer branch: only
                // Bluetooth fixes with support and dual mode on and mock mode off get their own
                // filter, history and writers, and all other fixes share the main ones.
                if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock && loc2.fromBluetooth) {
                    // Bluetooth fixes go through altitudeFilter so their smoothing history never
                    // mixes with fixes from the device receiver.
                    gpsService.altitudeFilter.update(
                            loc2.getLatitude(), loc2.getLongitude(), loc2.getAccuracy(), loc2.getTime());

                    lat = gpsService.altitudeFilter.lat;
                    lon = gpsService.altitudeFilter.lng;
                    // The reported accuracy is the square root of the filter variance, so a
                    // variance of 25 gives 5; the float cast limits the result to float precision
                    // before it widens back to double.
                    double acc = (float) Math.sqrt(gpsService.altitudeFilter.variance);

                    // Replaces the fix's coordinates and accuracy with the smoothed values, so the
                    // jump filter and writers below work on what setFiltered stores.
                    loc2.setFiltered(lat, lon, acc);
                } else {
                    gpsService.locationFilter.update(
                            loc2.getLatitude(), loc2.getLongitude(), loc2.getAccuracy(), loc2.getTime());

                    lat = gpsService.locationFilter.lat;
                    lon = gpsService.locationFilter.lng;
                    double acc = (float) Math.sqrt(gpsService.locationFilter.variance);

                    loc2.setFiltered(lat, lon, acc);
                }
            }

            // Jump filter: reject moves larger than 3 * mean move
            if (Prefs2.prefs_jump_filter) {
                double m_dist = 0;
                int t_dist = 0;
                double t_mean = 0;

                // The overwrite trigger takes part in the rejection test: values of 100 or more
                // are time settings and leave the distance condition open.
                t_dist = Prefs2.getOverwriteTrigger();

                if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock && loc2.fromBluetooth) {
                    // lastAltitude and avgPower hold the previous Bluetooth latitude and longitude
                    // here, as the assignments below show.
                    m_dist = AppUtils.distanceBetween(gpsService.lastAltitude, gpsService.avgPower,
                            loc2.getLatitude(), loc2.getLongitude(), "meter");

                    // Both fields at zero means no previous Bluetooth point, so the first fix
                    // counts as a zero move instead of its distance from latitude 0, longitude 0.
                    if (gpsService.lastAltitude == 0 && gpsService.avgPower == 0) {
                        m_dist = 0;
                    }

                    // Mean of the moves that were accepted before; the current move is compared
                    // with it before it is added.
                    t_mean = GPSService.averageValue(gpsService.satelliteCache);

                    // The reference moves to this fix before the rejection test, so even a
                    // rejected fix becomes the starting point of the next move.
                    gpsService.lastAltitude = loc2.getLatitude();
                    gpsService.avgPower = loc2.getLongitude();

                    // Rejects only when all four hold: more than three times the mean, over 10 m,
                    // past the distance trigger unless that trigger is 100 or more, and past the
                    // active trigger count. Mean 8 m, move 30 m, trigger 20, count 0: 30>24,
                    // 30>10, 30>20 and 30>0, so the fix is rejected; with trigger 50 it passes and
                    // 30 joins the history.
                    if (m_dist > (3 * t_mean) && m_dist > 10 && (t_dist >= 100 || m_dist > t_dist) && m_dist > Prefs2.getActiveTriggerCount()) {
                        if (gpsService.notifier != null) {
                            gpsService.notifier.addEntry(2,
                                    "<b>Filter (reject): </b>" + AppUtils.millisZoneFormat.format(loc2.getFixTime()),
                                    "<b>Reason: </b> dist_bt>mean*3",
                                    "<b>Accuracy: </b>" + AppUtils.formatMeters(loc2.getAccuracy()) + " <b>Delta:</b> " + AppUtils.formatMeters(m_dist),
                                    "<b>Position: </b>" + AppUtils.formatLatLng(loc2.getLatitude()) + ", " + AppUtils.formatLatLng(loc2.getLongitude()) + ", " +
                                            AppUtils.formatAltitude(loc2.getAltitude()) + " [" + loc2.getFixInfo() + "]");
                        }
                        // Nothing else runs for a rejected fix: no writing, statistics, stop
                        // detection or broadcast.
                        return;
                    } else {
                        // Only accepted moves enter the history, so one large jump does not raise
                        // the mean that later jumps are measured against.
                        gpsService.satelliteCache.add(m_dist);
                    }
                } else {
                    // The main-track version of the same test: avgSpeed and avgCadence hold the
                    // previous latitude and longitude, and satelliteList is the move history.
                    m_dist = AppUtils.distanceBetween(gpsService.avgSpeed, gpsService.avgCadence,
                            loc2.getLatitude(), loc2.getLongitude(), "meter");

                    if (gpsService.avgSpeed == 0 && gpsService.avgCadence == 0) {
                        m_dist = 0;
                    }

                    t_mean = GPSService.averageValue(gpsService.satelliteList);

                    gpsService.avgSpeed = loc2.getLatitude();
                    gpsService.avgCadence = loc2.getLongitude();

                    if (m_dist > (3 * t_mean) && m_dist > 10 && (t_dist >= 100 || m_dist > t_dist) && m_dist > Prefs2.getActiveTriggerCount()) {
                        if (gpsService.notifier != null) {
                            gpsService.notifier.addEntry(2,
                                    "<b>Filter (reject): </b>" + AppUtils.millisZoneFormat.format(loc2.getFixTime()),
                                    "<b>Reason: </b> dist>mean*3",
                                    "<b>Accuracy: </b>" + AppUtils.formatMeters(loc2.getAccuracy()) + " <b>Delta:</b> " + AppUtils.formatMeters(m_dist),
                                    "<b>Position: </b>" + AppUtils.formatLatLng(loc2.getLatitude()) + ", " + AppUtils.formatLatLng(loc2.getLongitude()) + ", " +
                                            AppUtils.formatAltitude(loc2.getAltitude()) + " [" + loc2.getFixInfo() + "]");
                        }
                        return;
                    } else {
                        gpsService.satelliteList.add(m_dist);
                    }
                }
            }

            // The Bluetooth branch writes to the Bluetooth writers only and always returns, so
            // such fixes never reach the main track, stop detection, finish line or broadcast.
            if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock && loc2.fromBluetooth) {
                final GregorianCalendar calendarNow = new GregorianCalendar();
                // Distance from the previous Bluetooth point, measured in meters, which drives the
                // distance mode of the tolerance below.
                double m_dist = AppUtils.distanceBetween(gpsService.lastBtLatitude, gpsService.lastBtLongitude,
                        loc2.getLatitude(), loc2.getLongitude(), "meter");

                // Tolerance encoding: 0 writes every fix, below 100 is a distance in meters, above
                // 100 is seconds after removing the 100 or 1000 prefix, and exactly 100 writes
                // nothing.
                int myTolerance = Prefs2.getOverwriteTrigger();
                // While both flags are set the secondary trigger string replaces the setting;
                // Integer.parseInt throws NumberFormatException if that string is not a plain
                // integer.
                if (AppUtils.disabled && gpsService.gpxEnabled) {
                    myTolerance = Integer.parseInt(Prefs2.prefs_kml_trigger_2nd);
                }

                if (myTolerance != 0) {
                    if (myTolerance < 100) {
                        // Distance mode: a move shorter than the tolerance ends processing without
                        // writing.
                        if (!(m_dist >= myTolerance)) {
                            return;
                        }
                    } else if (myTolerance > 100) {
                        if (myTolerance > 100) {
                            // Strips the prefix: 130 becomes 30 seconds and 1060 becomes 60, while
                            // exactly 1000 passes through both steps unchanged as 1000 seconds.
                            myTolerance = myTolerance > 100 && myTolerance < 1000 ? myTolerance - 100 : myTolerance;
                        }

                        myTolerance = myTolerance > 1000 ? myTolerance - 1000 : myTolerance;

                        // Cloned so that adding seconds does not change the service's own endTime
                        // calendar.
                        GregorianCalendar fixedNow = (GregorianCalendar) gpsService.endTime.clone();
                        fixedNow.add(Calendar.SECOND, myTolerance);

                        // Because && binds tighter than ||, the fix is dropped when the time has
                        // not yet passed endTime plus the tolerance, or when a positive active
                        // trigger count is set and the move is shorter than it.
                        if (!calendarNow.after(fixedNow) ||
                                Prefs2.getActiveTriggerCount() > 0 &&
                                        !(m_dist >= Prefs2.getActiveTriggerCount())) {
                            return;
                        }
                    } else {
                        // A tolerance of exactly 100 falls here and drops every Bluetooth fix.
                        return;
                    }
                }

                Date tmpDate = new Date();

                // Distance and elapsed time go on the fix only while logging. Elapsed time is wall
                // time since startDate plus durationMillis: start 10:00:00, now 10:05:00 and
                // durationMillis 60000 give 360000 ms.
                if (gpsService.logging) {
                    loc2.hasDistance = true;
                    loc2.distance = gpsService.distanceMeters;

                    loc2.hasElapsed = true;
                    loc2.elapsedMs = (tmpDate.getTime() - gpsService.startDate.getTime()) + gpsService.durationMillis; // msec
                }

                // KML and GPX get every fix that passes the tolerance; CSV only while logging,
                // with the same elapsed value computed from tmpDate.
                gpsService.kmlBtWriter.writePoint(loc2, false);
                gpsService.gpxBtWriter.writePoint(loc2);
                if (gpsService.logging) {
                    gpsService.csvBtWriter.writeRecord(loc2, (tmpDate.getTime() - gpsService.startDate.getTime()) + gpsService.durationMillis, null);
                }

                // The debug line goes through the NMEA parsing path with a level argument, so it
                // lands wherever that path logs.
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    int UGL_DBG_LEVEL_2 = 4;
                    dbgMsg = "UGL,BT,MyLocationListener,Write" + ",lat=" + loc2.getLatitude() + ",lon=" + loc2.getLongitude() +
                            ",hasOrg=" + loc2.hasOriginal + ",olat=" + loc2.getOriginalLatitude() + ",olon=" + loc2.getOriginalLongitude() +
                            ",prv=" + loc2.getSourceName() + ",date=" + AppUtils.dateFormat2.format(loc2.getTime());
                    gpsService.parseNmea(GPSService.addUglTimestamp(dbgMsg), UGL_DBG_LEVEL_2);
                }
                // Ends processing here so Bluetooth fixes do not change max speed, end location,
                // POI triggers or any main-track state.
                return;
            }
            else {
                // gpsService.maxSpeedMps keeps the highest speed seen.
                if (gpsService.maxSpeedMps < loc2.getSpeed()) {
                    gpsService.maxSpeedMps = loc2.getSpeed();
                }

                // gps and fused fixes become the end location; any other provider is kept
                // separately as the last network location and does not refresh lastFixTime.
                if (loc2.getProvider().equalsIgnoreCase("gps")) {
                    AppUtils.lastFixTime = SystemClock.elapsedRealtime();
                    AppUtils.endLocation = loc2;
                } else if (loc2.getProvider().equalsIgnoreCase("fused")) {
                    AppUtils.lastFixTime = SystemClock.elapsedRealtime();
                    AppUtils.endLocation = loc2;
                } else {
                    AppUtils.lastNetworkLocation = loc2;
                }

                // Progress announcements and POI triggers run for every main-track fix that passed
                // the filters, before it is known whether the fix will be written.
                gpsService.announceProgress(false);

                gpsService.checkPoiTriggers(false);

                // lastFix is null only until the first fix of a logging session, so this block
                // runs once per session: it creates the start point, saves status, may log a start
                // entry and may force GPS off.
                if (gpsService.lastFix == null && gpsService.logging) {
                    gpsService.lastFix = new BasicTrackPoint(loc2);

                    String lastFixDesc = gpsService.describeLocation(gpsService.lastFix);

                    gpsService.saveStatus(true);

                    // The flag is negated, so the start entry is logged unless start and stop are
                    // excluded from stop logging.
                    if (Prefs2.prefs_triggers_by_cat ? !Prefs2.logStopsExcludeStartStop : !Prefs2.defaultLogStopsExcludeStartStop) {
                        int logCat = 2, logCat2 = 2;
                        boolean logIntermediary = true, logDbgTime = true;
                        // With triggers enabled the start goes through the interval logger;
                        // otherwise the detailed logger gets both categories and the intermediary
                        // flag.
                        if (Prefs2.isTriggerEnabled()) {
                            gpsService.logLocationWithInterval(gpsService.lastFix.toLocation(), "Start: " + lastFixDesc, logDbgTime, logCat);
                        } else {
                            gpsService.logLocationDetailed(gpsService.lastFix.toLocation(), logCat, "Start: " + lastFixDesc, logDbgTime, logCat2, logIntermediary, true);
                        }
                    }

                    int logEns7 = Prefs2.getOverwriteTrigger();

                    // Forced deactivation at start applies only when the overwrite trigger is a
                    // time setting of 15 seconds or more, per the decoding below.
                    if (Prefs2.prefs_ensure_gps_deactivation_on_time && logEns7 >= COS_ENSURE) {
                        int logEns10 = 3;
                        AppLog.logInfo(gpsService, "GPS_DEACTIVATE", LogUtils.startEntry(logEns7, "Ensure Deactivation Start [to: ", " acc: ").append(loc2.getAccuracy()).append("] -> RealDeactivate").toString(), logEns10);
                        if (gpsService.notifier != null) {
                            gpsService.notifier.addEntry(2, LogUtils.startEntry(logEns7, "<b>Update: </b> Ensure Deactivation Start [to: ", " acc: ").append(loc2.getAccuracy()).append("] -> Deactivate GPS").toString());
                        }

                        // The snapshot is taken after deactivation, giving later code a reference
                        // time for when GPS was turned off.
                        gpsService.realDeactivate("ensure", false);
                        gpsService.deactivatedSnapshot = gpsService.currentTimestamp();
                    }
                }

                // NMEA forwarding is skipped while a write is pending and for Bluetooth fixes, so
                // received Bluetooth data is never sent back out.
                if (!gpsService.hasPendingWrite && !loc2.fromBluetooth) {
                    String msg = null;
                    if (gpsService.nmeaWriter != null) {
                        // Sentences are built at most once and reused for the Bluetooth writer;
                        // logSize is refreshed from the export file length on each fix while the
                        // NMEA writer exists.
                        msg = gpsService.nmeaBuilder.buildNmeaSentences(loc2);
                        gpsService.logSize = gpsService.exportFile.length();
                    }

                    if (gpsService.btWriter != null) {
                        if (msg == null) msg = gpsService.nmeaBuilder.buildNmeaSentences(loc2);

                        // prefs_bt_forward_internal set to true turns forwarding off, which is why
                        // the local is named isBtOff.
                        boolean isBtOff = Prefs2.prefs_bt_forward_internal;

                        // An address that is empty after trimming means no server is configured,
                        // and nothing is sent.
                        String btAddress = Prefs2.prefs_bt_address_server.trim();

                        if (!btAddress.equalsIgnoreCase("") && !isBtOff) {
                            try {
                                // getBytes uses the platform default charset. On an IOException
                                // the error is logged and the send thread is recreated; the
                                // sentences for this fix are not sent again.
                                gpsService.btWriter.write(msg.getBytes());
                            } catch (IOException ioe) {
                                AppLog.logError("BTs", "onNmeaReceived", ioe);
                                gpsService.createBtSendThread(true);
                            }
                        }
                    }
                }

                // The label lets the stationary cases break out of stop detection without
                // returning, so writing and broadcasting still run for the fix.
                logStops:
                if (Prefs2.isTriggerEnabled()) {
                    GregorianCalendar endDate = new GregorianCalendar();

                    double m_dist = 0;
                    double chk = 0;

                    // With no reference yet, the fix itself becomes the reference and the move is
                    // zero; the lines right after dereference currentFix, so resetPosition must
                    // leave it set.
                    if (gpsService.currentFix == null) {
                        gpsService.resetPosition(loc2);

                        m_dist = 0;
                    } else {
                        m_dist = AppUtils.distanceBetween(gpsService.currentFix.latitude, gpsService.currentFix.longitude,
                                loc2.getLatitude(), loc2.getLongitude(), "meter");
                    }

                    double ref_m_acc_loc = loc2.getFixAccuracy();
                    double ref_m_acc_pos = gpsService.currentFix.toLocation().getAccuracy();
                    // When the reference has a secondary fix, its accuracy replaces the reference
                    // accuracy in the threshold.
                    if (gpsService.currentFix.getSecondaryFix() != null) {
                        ref_m_acc_pos = gpsService.currentFix.getSecondaryFix().getFixAccuracy();
                    }

                    // Threshold is 1.25 times the fix accuracy, at least 15 m, and raised to the
                    // reference accuracy if that is larger. Accuracy 8 gives 10, floored to 15;
                    // with reference accuracy 20 it becomes 20.
                    chk = ref_m_acc_loc * 1.25;
                    chk = chk > 15 ? chk : 15;
                    chk = ref_m_acc_pos > chk ? ref_m_acc_pos : chk;

                    // Logged at warning level on every fix while triggers are enabled, so this
                    // line appears once per fix.
                    AppLog.logWarning("LogStops", "m_dist: " + m_dist + " >= chk: " + chk +
                            " Acc loc: " + ref_m_acc_loc + " Acc ref: " + ref_m_acc_pos);

                    // Without step standby a move under the threshold counts as stopped. With step
                    // standby the threshold is not used; a move counts only if it exceeds 100 m,
                    // retryCount2 is 0, or stepCount exceeds retryCount2 by more than 10.
                    if (Prefs2.prefs_use_gps_standby_with_steps || !(m_dist >= chk))
                    {
                        if (Prefs2.prefs_use_gps_standby_with_steps)
                        {
                            if ((m_dist > 100)
                                || (gpsService.retryCount2 == 0)
                                || (gpsService.stepCount > gpsService.retryCount2 + 10))
                            {
                                // moved: fall through and reset the reference position
                            }
                            else
                            {
                                // Stationary: stores the milliseconds since endCalendar and leaves
                                // the reference in place, so the next fix is again measured from
                                // the same point.
                                gpsService.lastClockTime = endDate.getTime().getTime() - gpsService.endCalendar.getTime().getTime();
                                break logStops;
                            }
                        }
                        else {
                            gpsService.lastClockTime = endDate.getTime().getTime() - gpsService.endCalendar.getTime().getTime();
                            break logStops;
                        }
                    }
                    // Stop marks are checked before the reference moves, so the check still sees
                    // the old reference position.
                    gpsService.checkStopMarks();
                    gpsService.resetPosition(loc2);

                    // When standby is active, a move of the main reference also moves the
                    // accelerometer reference, so both start measuring from this fix.
                    if ((Prefs2.prefs_use_gps_standby || Prefs2.prefs_use_gps_standby_with_steps) && gpsService.computeBroadcastInterval() < MAX_INTERVAL) {
                        gpsService.resetAccelPosition(loc2, "m_dist>=" + chk);
                    }
                }
                // The empty first branch means the accelerometer section runs only when one of the
                // standby modes is on and the broadcast interval is below 115.
                if (!(Prefs2.prefs_use_gps_standby || Prefs2.prefs_use_gps_standby_with_steps) || gpsService.computeBroadcastInterval() >= MAX_INTERVAL) {
                } else {
                    GregorianCalendar accelNow = new GregorianCalendar();

                    double m_dist = 0;
                    double chk = 0;

                    // The same lazy setup as the main reference: the first fix becomes the
                    // reference with a zero move, and the lines below dereference accelLocation.
                    if (gpsService.accelLocation == null) {
                        gpsService.resetAccelPosition(loc2, "ref_m_pos_accel = null");

                        m_dist = 0;
                    } else {
                        m_dist = AppUtils.distanceBetween(gpsService.accelLocation.latitude, gpsService.accelLocation.longitude,
                                loc2.getLatitude(), loc2.getLongitude(), "meter");
                    }

                    // Uses getAccuracy here, where the stop check above uses getFixAccuracy, so
                    // the two thresholds can differ for the same fix.
                    double ref_m_acc_loc = loc2.getAccuracy();
                    double ref_m_acc_pos = gpsService.accelLocation.toLocation().getAccuracy();
                    if (gpsService.accelLocation.getSecondaryFix() != null) {
                        ref_m_acc_pos = gpsService.accelLocation.getSecondaryFix().getFixAccuracy();
                    }

                    chk = ref_m_acc_loc * 1.25;
                    chk = chk > 15 ? chk : 15;
                    chk = ref_m_acc_pos > chk ? ref_m_acc_pos : chk;

                    // If the stop started more than twice the trigger count in seconds ago and the
                    // service is not connected, the fix altitude is set to -1111.11 before it is
                    // written. A count of 30 gives a limit of 60000 ms.
                    if (gpsService.accelStopStart != null && (accelNow.getTime().getTime() - gpsService.accelStopStart.getTime().getTime()) > (Prefs2.getTriggerCount() * 2000) &&
                            !gpsService.connected) {
                        loc2.setAltitude(-1111.11);
                    }

                    // Same movement decision as for the stop reference: a move under the
                    // threshold, or failing the step test in step mode, counts as no movement.
                    if (Prefs2.prefs_use_gps_standby_with_steps || !(m_dist >= chk))
                    {
                        if (Prefs2.prefs_use_gps_standby_with_steps)
                        {
                            if ((m_dist > 100)
                                    || (gpsService.retryCount2 == 0)
                                    || (gpsService.stepCount > gpsService.retryCount2 + 10))
                            {
                                // Step mode with enough movement moves the accelerometer reference
                                // to this fix.
                                gpsService.resetAccelPosition(loc2, "m_dist_accel>=" + chk);
                            }
                            else
                            {
                                // Measures the stop from accelStopStart. Past one times the
                                // trigger count in seconds a connected service turns the
                                // accelerometer on; past twice that count it shows a toast and
                                // deactivates GPS. With a count of 30, a 35 s stop activates and a
                                // 65 s stop deactivates.
                                gpsService.accelStopMillis = accelNow.getTime().getTime() - gpsService.accelStopStart.getTime().getTime();
                                if (gpsService.accelStopMillis > Prefs2.getTriggerCount() * 1000) {
                                    if (gpsService.connected) {
                                        gpsService.activateAccelerometer();
                                    }
                                }

                                if (gpsService.accelStopMillis > Prefs2.getTriggerCount() * 2000 && gpsService.connected) {
                                    GPSService.showToast("RealDeactivate");
                                    if (gpsService.notifier != null) {
                                        gpsService.notifier.addLine("<b>Accelerometer: </b> No movement, deactivate GPS");
                                    }
                                    gpsService.realDeactivate("Accel, no move", true);
                                }
                            }
                        }
                        else {
                            // Non-step mode uses the same two timing stages as the step branch
                            // above.
                            gpsService.accelStopMillis = accelNow.getTime().getTime() - gpsService.accelStopStart.getTime().getTime();
                            if (gpsService.accelStopMillis > Prefs2.getTriggerCount() * 1000) {
                                if (gpsService.connected) {
                                    gpsService.activateAccelerometer();
                                }
                            }

                            if (gpsService.accelStopMillis > Prefs2.getTriggerCount() * 2000 && gpsService.connected) {
                                GPSService.showToast("RealDeactivate");
                                if (gpsService.notifier != null) {
                                    gpsService.notifier.addLine("<b>Accelerometer: </b> No movement, deactivate GPS");
                                }
                                gpsService.realDeactivate("Accel, no move", true);
                            }
                        }
                    }
                    else
                    {
                        // A move of at least the threshold outside step mode moves the
                        // accelerometer reference, so measuring starts again from this fix.
                        gpsService.resetAccelPosition(loc2, "m_dist_accel>=" + chk);
                    }
                }

                GregorianCalendar calendarNow = new GregorianCalendar();
                // Distance from the last written point, in meters, which drives both the write
                // decision and the distance broadcast mode below.
                double m_dist = AppUtils.distanceBetween(gpsService.lastWrittenLatitude, gpsService.lastWrittenLongitude,
                        loc2.getLatitude(), loc2.getLongitude(), "meter");

                // Stored before the geofence check so the service can read it while handling
                // geofences for this fix.
                gpsService.distanceFromLastWritten = m_dist;

                // Geofences are checked on every main-track fix, whether or not it is written.
                gpsService.checkGeofences(loc2, calendarNow);

                // triggerSetting keeps the raw value for the deactivation test at the end;
                // myTolerance is decoded and later shown in log and broadcast messages.
                int triggerSetting = Prefs2.getOverwriteTrigger();
                int myTolerance = triggerSetting;
                boolean logStandby = false;
                // gpxEnabled is recomputed further down for this fix, so this test sees the value
                // left by the previous fix.
                if (AppUtils.disabled && gpsService.gpxEnabled) {
                    myTolerance = Integer.parseInt(Prefs2.prefs_kml_trigger_2nd);
                }

                // Sets logStandby, the write decision. Distance mode writes when the move reaches
                // the tolerance and clears myTolerance. Time mode keeps the decoded seconds.
                // Exactly 100 never writes and sets -1; 0 writes every fix.
                if (myTolerance != 0) {
                    if (myTolerance < 100) {
                        if (!(m_dist >= myTolerance)) {
                            logStandby = false;
                        } else {
                            logStandby = true;
                        }
                        myTolerance = 0;
                    } else if (myTolerance > 100) {
                        if (myTolerance > 100) {
                            myTolerance = myTolerance > 100 && myTolerance < 1000 ? myTolerance - 100 : myTolerance;
                        }

                        myTolerance = myTolerance > 1000 ? myTolerance - 1000 : myTolerance;

                        // The main track measures time from gpsService.calendar, where the
                        // Bluetooth branch uses endTime.
                        GregorianCalendar fixedNow = (GregorianCalendar) gpsService.calendar.clone();
                        fixedNow.add(Calendar.SECOND, myTolerance);

                        // Writes once the time is past calendar plus the seconds and either no
                        // active trigger count is set or the move reaches it. Calendar 12:00:00
                        // and a setting of 130 give 30 s, so a fix at 12:00:31 with count 0 is
                        // written.
                        if (calendarNow.after(fixedNow) &&
                                (Prefs2.getActiveTriggerCount() <= 0 ||
                                        (m_dist >= Prefs2.getActiveTriggerCount()))) {
                            logStandby = true;
                        } else {
                            logStandby = false;
                        }
                    } else {
                        logStandby = false;
                        myTolerance = -1;
                    }
                } else {
                    logStandby = true;
                    myTolerance = 0;
                }

                // Broadcast modes: 1 or less follows the write decision, 2 to 99 is meters from
                // the last written point, above 100 is seconds since calendar2 after the same
                // prefix stripping, and exactly 100 never broadcasts. Because myTolerance is
                // overwritten here, the deactivation and broadcast messages below show the
                // broadcast value.
                boolean broadcast = false;
                if (Prefs2.prefs_broadcast) {
                    if (Prefs2.prefs_broadcast_mode <= 1) {
                        broadcast = logStandby;
                    } else if (Prefs2.prefs_broadcast_mode < 100) {
                        if (m_dist >= Prefs2.prefs_broadcast_mode) {
                            broadcast = true;
                        } else {
                            broadcast = false;
                        }
                        myTolerance = 0;
                    } else if (Prefs2.prefs_broadcast_mode > 100) {
                        myTolerance = Prefs2.prefs_broadcast_mode;

                        if (myTolerance > 100) {
                            myTolerance = myTolerance > 100 && myTolerance < 1000 ? myTolerance - 100 : myTolerance;
                        }

                        myTolerance = myTolerance > 1000 ? myTolerance - 1000 : myTolerance;

                        GregorianCalendar bFixedNow = (GregorianCalendar) gpsService.calendar2.clone();
                        bFixedNow.add(Calendar.SECOND, myTolerance);

                        broadcast = calendarNow.after(bFixedNow);
                    } else {
                        broadcast = false;
                        myTolerance = -1;
                    }
                }

                // gpsService.gpxEnabled becomes true only while logging with the finish line on
                // and after prefs_finishline_delay minutes since start: a delay of 5 adds 300000
                // ms to startDate.
                if (gpsService.logging && Prefs2.prefs_finishline) {
                    Date startDateTmp = new Date(gpsService.startDate.getTime() + Prefs2.prefs_finishline_delay * 60000);
                    Date tmpDate2 = new Date(calendarNow.getTime().getTime());
                    gpsService.gpxEnabled = startDateTmp.getTime() < tmpDate2.getTime();
                } else {
                    gpsService.gpxEnabled = false;
                }

                // In test mode the current crossing point is cleared on every fix.
                if (AppUtils.isRecording) {
                    gpsService.currentPoint = null;
                }

                // Writing and everything tied to it, including the finish-line check, happen only
                // for fixes that passed the write decision while the service is not paused.
                if (logStandby && !gpsService.paused) {
                    AppUtils.queuePoi(gpsService, new TrackPoint(loc2));

                    // The move is added to the total only when it is a number and a last written
                    // point exists, so the first written point adds nothing.
                    if (!Double.isNaN(m_dist)) {
                        if (gpsService.lastWrittenLatitude != 0 && gpsService.lastWrittenLongitude != 0) {
                            gpsService.distanceMeters += m_dist;
                        }
                    }

                    Date tmpDate = new Date();

                    if (gpsService.logging) {
                        loc2.hasDistance = true;
                        loc2.distance = gpsService.distanceMeters;

                        loc2.hasElapsed = true;
                        loc2.elapsedMs = (tmpDate.getTime() - gpsService.startDate.getTime()) + gpsService.durationMillis; // msec
                    }

                    if (Prefs2.prefs_ugl_nmea_dbg) {
                        int UGL_DBG_LEVEL_1 = 6;

                        dbgMsg = "UGL,GPS,MyLocationListener,Write" + ",lat=" + loc2.getLatitude() + ",lon=" + loc2.getLongitude() +
                                ",hasOrg=" + loc2.hasOriginal + ",olat=" + loc2.getOriginalLatitude() + ",olon=" + loc2.getOriginalLongitude() +
                                ",prv=" + loc2.getSourceName() + ",date=" + AppUtils.dateFormat2.format(loc2.getTime());
                        gpsService.parseNmea(GPSService.addUglTimestamp(dbgMsg), UGL_DBG_LEVEL_1);
                    }
                    // Binary, KML and GPX files get every written fix; CSV only while logging,
                    // with elapsed time computed as in the Bluetooth branch.
                    gpsService.writeBinaryFix(gpsService.binaryLogFile, loc2);

                    gpsService.kmlWriter.writePoint(loc2, false);
                    gpsService.gpxWriter.writePoint(loc2);

                    if (gpsService.logging) {
                        gpsService.csvWriter.writeRecord(loc2, (tmpDate.getTime() - gpsService.startDate.getTime()) +
                                gpsService.durationMillis, null);
                    }

                    // Status is saved after each written fix, passing false where the first-fix
                    // save passes true.
                    gpsService.saveStatus(false);

                    if (gpsService.logging && Prefs2.prefs_finishline) {
                        Date startDateTmp = new Date(gpsService.startDate.getTime() + Prefs2.prefs_finishline_delay * 60000);
                        Date tmpDate2 = new Date(calendarNow.getTime().getTime());
                        gpsService.gpxEnabled = startDateTmp.getTime() < tmpDate2.getTime();

                        // The finish line runs between the named positions FLStart and FLStop; if
                        // either is missing no crossing is checked.
                        gpsService.lastFinishStart = gpsService.getPositionByName("FLStart");
                        gpsService.endPoint = gpsService.getPositionByName("FLStop");

                        // Test mode swaps in fixed line endpoints so the crossing logic can run
                        // without real named positions.
                        if (AppUtils.isRecording) {
                            gpsService.lastFinishStart = new TrackPoint(-33.974571, 151.062555, 0);
                            gpsService.endPoint = new TrackPoint(-33.983634, 151.06816, 0);
                        }

                        if (gpsService.lastFinishStart != null && gpsService.endPoint != null) {
                            // poiFourth becomes the previous written point and poiThird the
                            // current one; on the first check both are the current point.
                            gpsService.poiFourth = gpsService.poiThird;
                            gpsService.poiThird = new TrackPoint(loc2);

                            if (gpsService.poiFourth == null) {
                                gpsService.poiFourth = gpsService.poiThird;
                            }

                            // Test mode also replaces both points and tempLoc with fixed values,
                            // giving tempLoc a speed of 10.
                            if (AppUtils.isRecording) {
                                gpsService.poiFourth = new TrackPoint(-33.979515, 151.065535, 0);
                                gpsService.poiFourth.time = new Date();

                                gpsService.poiThird = new TrackPoint(-33.979457, 151.065693, 0);
                                gpsService.poiThird.time = new Date();

                                tempLoc = new AdvLocation(gpsService.poiThird.toLocation());
                                tempLoc.setSpeed(10f);
                            }

                            // The point on the finish line at the fix's latitude, interpolated in
                            // longitude between the endpoints. With end at 0,0 and start at 1,2, a
                            // latitude of 0.5 gives longitude 1.
                            double poiSecondLat = tempLoc.getLatitude();
                            double poiSecondLon = gpsService.endPoint.longitude - (gpsService.endPoint.longitude -
                                    gpsService.lastFinishStart.longitude) /
                                    (gpsService.lastFinishStart.latitude - gpsService.endPoint.latitude) *
                                    (tempLoc.getLatitude() - gpsService.endPoint.latitude);

                            // m_dist now holds the distance from the fix to that line point along
                            // the same latitude, no longer the distance from the last written
                            // point.
                            m_dist = AppUtils.distanceBetween(tempLoc.getLatitude(), tempLoc.getLongitude(), poiSecondLat, poiSecondLon, "meter");

                            // The sign of deltaLon tells which side of the line the fix is on;
                            // lastLongitude keeps the side from an earlier fix, seeded with the
                            // current side when it is still zero.
                            double deltaLon = tempLoc.getLongitude() - poiSecondLon;

                            if (gpsService.lastLongitude == 0) {
                                gpsService.lastLongitude = deltaLon;
                            }

                            // Intersection of the segment from the previous to the current point
                            // with the finish line; a null result is treated as no crossing
                            // between the two fixes.
                            BasicTrackPoint isec = AppUtils.lineIntersection(gpsService.poiFourth, gpsService.poiThird,
                                    gpsService.lastFinishStart, gpsService.endPoint);

                            // Without an intersection outside test mode, only the line point is
                            // recorded, with the distance negated, and the side memory is left
                            // unchanged.
                            if (!AppUtils.isRecording && isec == null) {
                                gpsService.poiSecond = new TrackPoint(poiSecondLat, poiSecondLon, -m_dist);
                            } else {
                                gpsService.poiSecond = new TrackPoint(poiSecondLat, poiSecondLon, m_dist);

                                double lastLongitude = gpsService.lastLongitude;

                                // Outside test mode and without an intersection, the crossing is
                                // rejected when both sides have the same sign or the fix is 15 m
                                // or more from the line. An intersection, or test mode, always
                                // goes on to the crossing steps.
                                if ((lastLongitude < 0 && deltaLon < 0 && !AppUtils.isRecording && isec == null) ||
                                        (lastLongitude > 0 && deltaLon > 0 && !AppUtils.isRecording && isec == null) ||
                                        (!(m_dist < 15) && !AppUtils.isRecording && isec == null)) {
                                    // Crossing Invalid
                                } else {
                                    String hasLines = "";

                                    // A side change with no intersection falls back to the current
                                    // point as the crossing, marked with "!" in the report.
                                    if (isec == null) {
                                        hasLines = "!";
                                        isec = gpsService.poiThird;
                                    }

                                    // The crossing is handled only when a previous crossing with a
                                    // time exists and the crossing point has a time.
                                    if (isec != null && gpsService.poiFirst != null && isec.time != null && gpsService.poiFirst.time != null) {
                                        m_dist = AppUtils.distanceMeters(isec, gpsService.poiFirst);

                                        // A new crossing is kept when it is more than 1 m from the
                                        // previous one, or when its time is later than 5 s before
                                        // the previous crossing's time.
                                        if (m_dist > 1 || (isec.time.getTime() + 5000) > gpsService.poiFirst.time.getTime()) {
                                            gpsService.poiFirst = new TrackPoint(isec);
                                            gpsService.poiCountTotal = new GregorianCalendar();

                                            Double dist_prev_to_cross = AppUtils.distanceBetween(gpsService.poiFourth.latitude, gpsService.poiFourth.longitude,
                                                    isec.latitude, isec.longitude, "meter");
                                            Double dist_current_to_cross = AppUtils.distanceBetween(gpsService.poiThird.latitude, gpsService.poiThird.longitude,
                                                    isec.latitude, isec.longitude, "meter");
                                            Double dist_prev_current = AppUtils.distanceBetween(gpsService.poiFourth.latitude, gpsService.poiFourth.longitude,
                                                    gpsService.poiThird.latitude, gpsService.poiThird.longitude, "meter");
                                            long time_diff = gpsService.poiThird.time.getTime() -
                                                    gpsService.poiFourth.time.getTime();
                                            // The crossing time is interpolated by distance:
                                            // previous fix at 12:00:00, current at 12:00:04, 20 m
                                            // apart, crossing 5 m from the previous gives
                                            // part_time 1000 ms, so 12:00:01.
                                            Double part_time = time_diff / dist_prev_current * dist_prev_to_cross;

                                            // crTime keeps the uncorrected interpolated time for
                                            // the report, while isec.time gets the bow-corrected
                                            // time.
                                            Date crTime = new Date((long) (gpsService.poiFourth.time.getTime() +
                                                    part_time));

                                            // The bow offset in meters divided by the speed gives
                                            // seconds to subtract: offset 3 m at 2 m/s is 1.5 s,
                                            // so 12:00:01 becomes 11:59:59.500.
                                            double bow_meter_per_s = tempLoc.getSpeed();
                                            double bow_kmh = bow_meter_per_s * 3.6;

                                            double bow_sec = Prefs2.prefs_fl_bow_ofst / bow_meter_per_s;

                                            // At zero speed the division gives no usable value, so
                                            // no bow correction is applied.
                                            if (bow_kmh == 0) {
                                                bow_sec = 0;
                                            }
                                            isec.time = new Date((long) (gpsService.poiFourth.time.getTime() +
                                                    part_time - bow_sec * 1000));

                                            // A crossing counts only after the finish-line delay
                                            // has passed; earlier ones are only logged, and only
                                            // when debug logging is on.
                                            if (startDateTmp.getTime() < tmpDate2.getTime()) {
                                                // The first accepted crossing ends test mode and
                                                // becomes the current point; the points are logged
                                                // around it, with dummy crossing entries after the
                                                // start and stop markers.
                                                AppUtils.isRecording = false;
                                                gpsService.currentPoint = isec;
                                                gpsService.logLocationFromProvider(gpsService.poiFourth.toLocation(), "Prev", false);
                                                gpsService.logLocationFromProvider(gpsService.poiThird.toLocation(), "Post", false);
                                                gpsService.logLocationFromProvider(isec.toLocation(), "Crossing", true);

                                                gpsService.logLocationFromProvider(gpsService.lastFinishStart.toLocation(), "Start", true);
                                                gpsService.logLocationDetailed(isec.toLocation(), 2, "Crossing Dummy", true, 6, true, true);

                                                gpsService.logLocationFromProvider(gpsService.endPoint.toLocation(), "Stop", true);
                                                gpsService.logLocationDetailed(isec.toLocation(), 2, "Crossing Dummy", true, 6, true, true);

                                                gpsService.logLocationDetailed(gpsService.poiThird.toLocation(), 2, "Post Dummy", true, 6, true, true);

                                                // smsBase keeps the short report; smsg then adds
                                                // verbose details that only go into e-mail.
                                                String emailBase = "Crossed finish line: " + Prefs2.prefs_phone_id + " [" + isec.time + "]";
                                                String smsg = "Boat name: " + Prefs2.prefs_phone_id + "\n";
                                                smsg += "Sail number: " + Prefs2.prefs_sail_no + "\n";
                                                smsg += "Race: " + Prefs2.prefs_default_name + "\n";
                                                // The "z" pattern prints the zone name of the
                                                // default time zone for the current point's time,
                                                // next to the corrected local crossing time.
                                                smsg += "Crossing corrected time (" + new SimpleDateFormat("z").format(gpsService.poiThird.time) + "): " + AppUtils.formatCrossingTime(gpsService, isec, isec.time, 1) + "\n";
                                                smsg += "Crossing corrected time (UTC): ";
                                                smsg += AppUtils.timeFormat2.format(isec.time) + "\n";
                                                smsg += "Crossing: " + hasLines + isec.summary() + "\n";
                                                smsg += "FL Start: " + gpsService.lastFinishStart.summary() + "\n";
                                                smsg += "FL Stop: " + gpsService.endPoint.summary() + "\n";

                                                String smsBase = smsg;

                                                smsg += "\nVerbose info (only in EMail):\n";

                                                smsg += "Version: " + AppUtils.getShareMessage().replace("\n\n", "\n");

                                                smsg += "Prev: " + gpsService.poiFourth.detailSummary() + "\n";
                                                smsg += "Post: " + gpsService.poiThird.detailSummary() + "\n";
                                                smsg += "Crossing: " + hasLines + isec.summary() + "\n";

                                                if (hasLines.equalsIgnoreCase("!")) {
                                                    smsg += "BEWARE Crossing failed to calculate, using Post\n";
                                                }

                                                smsg += "dist_prev_to_cross: " + dist_prev_to_cross + "\n";
                                                smsg += "dist_current_to_cross: " + dist_current_to_cross + "\n";
                                                smsg += "dist_prev_current: " + dist_prev_current + "\n";
                                                smsg += "Prev Time (UTC): " + AppUtils.timeFormat2.format(gpsService.poiFourth.time) + "\n";
                                                smsg += "Post Time (UTC): " + AppUtils.timeFormat2.format(gpsService.poiThird.time) + "\n";
                                                smsg += "time_diff (ms): " + time_diff + "\n";
                                                smsg += "part_time (ms): " + part_time + "\n" + "prefs_fl_bow_ofst: " + Prefs2.prefs_fl_bow_ofst + "\n";

                                                smsg += "bow_meter_per_s: " + bow_meter_per_s + "\n";
                                                smsg += "bow_kmh: " + bow_kmh + "\n";
                                                smsg += "bow_sec (s): " + bow_sec + "\n";
                                                smsg += "Crossing time (UTC): " + AppUtils.timeFormat2.format(crTime) + "\n";
                                                smsg += "Crossing corrected (BOW) (UTC): ";
                                                smsg += AppUtils.timeFormat2.format(isec.time) + "\n";

                                                // Geofence notes are merged into a map sorted by
                                                // date and appended in time order; a later note with
                                                // the same date overwrites an earlier one. The map
                                                // is built while holding the lock on geofenceList.
                                                if (Prefs2.prefs_geofences > 0) {
                                                    SortedMap<Date, String> map;
                                                    synchronized (gpsService.geofenceList) {
                                                        try {
                                                            // Falls back to TreeMap if ConcurrentSkipListMap
                                                            // cannot be loaded; both keep keys sorted.
                                                            map = new ConcurrentSkipListMap<>();
                                                        } catch (NoClassDefFoundError noSuchMethod) {
                                                            map = new TreeMap<>();
                                                        }

                                                        for (BasicTrackPoint exAdapter : gpsService.geofenceList) {
                                                            if (exAdapter instanceof TrackPoint) {
                                                                TrackPoint myPos = (TrackPoint) exAdapter;

                                                                // Only track points with a positive weight and notes
                                                                // contribute to the report.
                                                                if (!(myPos.weight > 0))
                                                                    continue;
                                                                if (myPos.notes == null)
                                                                    continue;

                                                                for (Map.Entry<Date, String> entry : myPos.notes.entrySet()) {
                                                                    map.put(entry.getKey(), entry.getValue());
                                                                }
                                                            }
                                                        }

                                                        for (Map.Entry<Date, String> entry : map.entrySet()) {
                                                            smsg = smsg + entry.getValue() + "\n";
                                                        }

                                                    }
                                                }

                                                if (Prefs2.prefs_sms_fline) {
                                                    String sSMS = smsBase;
                                                    sSMS = sSMS.replace("Phone Id", "Id");
                                                    sSMS = sSMS.replace("Crossing Time (UTC):", "U");
                                                    sSMS = sSMS.replace("Crossing Time", "T");
                                                    sSMS = sSMS.replace("Position on Line:", "L");
                                                    sSMS = sSMS.replace("Actual crossing:", "C");
                                                    sSMS = sSMS.replace("FL Start:", "FL1");
                                                    sSMS = sSMS.replace("FL Stop:", "FL2");
                                                    sSMS = sSMS.replace(" ):", ")");
                                                    sSMS = sSMS.replace("(", "");
                                                    sSMS = sSMS.replace(")", "");

                                                    // The SMS line is space-separated and the debug
                                                    // e-mail line is pipe-separated, with fields in the
                                                    // same order plus the user and the line and crossing
                                                    // points in CSV form.
                                                    String sSMS2 = Prefs2.prefs_sail_no + " " + AppUtils.formatCrossingTime(gpsService, isec, isec.time, 3) + " " + Prefs2.prefs_phone_id + " " +
                                                            AppUtils.formatCrossingTime(gpsService, isec, isec.time, 2) + " " + Prefs2.prefs_fl_bow_ofst + " " +
                                                            gpsService.lastFinishStart.summary() + " " + gpsService.endPoint.summary();

                                                    String sSMS3 = Prefs2.prefs_rcfg_user + "|" + Prefs2.prefs_sail_no + "|" + AppUtils.formatCrossingTime(gpsService, isec, isec.time, 3) + "|" +
                                                            Prefs2.prefs_phone_id + "|" + AppUtils.formatCrossingTime(gpsService, isec, isec.time, 2) + "|" +
                                                            Prefs2.prefs_fl_bow_ofst + "|" + gpsService.lastFinishStart.csvLine() + "|" +
                                                            gpsService.endPoint.csvLine() + "|" + isec.csvLine();

                                                    // The SMS keeps at most its first 160 characters.
                                                    final int MAX_SMS = 160;
                                                    if (sSMS2.length() > MAX_SMS) {
                                                        sSMS2 = sSMS2.substring(0, MAX_SMS);
                                                    }

                                                    gpsService.sendSmsOrEmail(Prefs2.prefs_sms_number, sSMS2);

                                                    // The debug line is queued as an e-mail task instead
                                                    // of being sent here; lastEmailDate records when it
                                                    // was queued.
                                                    GPSService.QueuedTask task = new GPSService.QueuedTask(gpsService, "SendEMail");
                                                    task.subject = "SMS-DBG " + emailBase;
                                                    task.message = sSMS3;
                                                    gpsService.taskQueue.offer(task);

                                                    gpsService.lastEmailDate = new Date();
                                                }

                                                // With a summary: stop-log with autosend turns
                                                // auto-logging off, saves it and sends the report
                                                // directly; stop-log alone also resets the log file
                                                // and queues the e-mail. Otherwise the e-mail is
                                                // just queued. Without a summary, stop-log resets
                                                // the file and turns auto-logging off.
                                                if (Prefs2.prefs_fl_log_summary) {
                                                    if (Prefs2.prefs_fl_stop_log && Prefs2.prefs_autosend > 0) {
                                                        // Saving makes the auto-log change persist beyond
                                                        // this crossing.
                                                        Prefs2.prefs_autolog_mode = 0;
                                                        Prefs2.savePrefs();
                                                        gpsService.sendReport(emailBase, smsg);
                                                    } else if (Prefs2.prefs_fl_stop_log) {
                                                        Prefs2.prefs_autolog_mode = 0;
                                                        Prefs2.savePrefs();
                                                        gpsService.resetLogFile();

                                                        GPSService.QueuedTask task = new GPSService.QueuedTask(gpsService, "SendEMail");
                                                        task.subject = emailBase + " :-)";
                                                        task.message = smsg;
                                                        gpsService.taskQueue.offer(task);

                                                        gpsService.lastEmailDate = new Date();
                                                    } else {

                                                        GPSService.QueuedTask task = new GPSService.QueuedTask(gpsService, "SendEMail");
                                                        task.subject = emailBase;
                                                        task.message = smsg;
                                                        gpsService.taskQueue.offer(task);

                                                        gpsService.lastEmailDate = new Date();
                                                    }
                                                } else {
                                                    if (Prefs2.prefs_fl_stop_log) {
                                                        gpsService.resetLogFile();

                                                        Prefs2.prefs_autolog_mode = 0;
                                                        Prefs2.savePrefs();
                                                    }
                                                }
                                            } else {
                                                if (AppLog.isDebugEnabled()) {
                                                    gpsService.logLocationFromProvider(isec.toLocation(), "Ignored crossing", false);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Remembers the current side only on the path that found an
                                // intersection or is in test mode, so rejected same-side fixes
                                // without an intersection keep the older side.
                                gpsService.lastLongitude = deltaLon;
                            }
                        }
                    }
                }

                // Forced deactivation applies only while logging and for a non-Bluetooth tempLoc,
                // and only when the raw trigger is a time setting of 15 s or more.
                if (gpsService.logging && tempLoc.fromBluetooth == false) {
                    // A written fix turns GPS off at once; the message shows myTolerance, which
                    // may already hold the broadcast value.
                    if (logStandby && Prefs2.prefs_ensure_gps_deactivation_on_time && triggerSetting >= COS_ENSURE) {
                        int logEns7 = myTolerance;
                        int myLogLevel = 3;
                        AppLog.logInfo(gpsService, "GPS_DEACTIVATE", LogUtils.startEntry(logEns7, "Ensure Deactivation W [to: ", " acc: ").append(tempLoc.getAccuracy()).append("] -> RealDeactivate").toString(), myLogLevel);
                        if (gpsService.notifier != null) {
                            gpsService.notifier.addEntry(2, LogUtils.startEntry(logEns7, "<b>Update: </b> Ensure Deactivation W [to: ", " acc: ").append(tempLoc.getAccuracy()).append("] -> Deactivate GPS").toString());
                        }

                        gpsService.realDeactivate("ensure w", false);
                        gpsService.deactivatedSnapshot = gpsService.currentTimestamp();
                    } else if (Prefs2.prefs_ensure_gps_deactivation_on_time && triggerSetting >= COS_ENSURE) {
                        // An unwritten fix turns GPS off only within 90 seconds after
                        // gpsService.calendar; later unwritten fixes leave it running.
                        GregorianCalendar myCompG = new GregorianCalendar();
                        GregorianCalendar myCompH = (GregorianCalendar) gpsService.calendar.clone();
                        myCompH.add(Calendar.SECOND, 90);
                        if (!myCompG.after(myCompH)) {
                            int logEns7 = myTolerance;
                            int myLogLevel = 3;
                            AppLog.logInfo(gpsService, "GPS_DEACTIVATE", LogUtils.startEntry(logEns7, "Ensure Deactivation NW [to: ", " acc: ").append(tempLoc.getAccuracy()).append("] -> RealDeactivate").toString(), myLogLevel);
                            if (gpsService.notifier != null) {
                                gpsService.notifier.addEntry(2, LogUtils.startEntry(logEns7, "<b>Update: </b> Ensure Deactivation NW [to: ", " acc: ").append(tempLoc.getAccuracy()).append("] -> Deactivate GPS").toString());
                            }

                            gpsService.realDeactivate("ensure nw", false);
                            gpsService.deactivatedSnapshot = gpsService.currentTimestamp();
                        }
                    }
                }

                // The notifier shows the queue size including this point against the minimum;
                // resetting calendar2 restarts the time-mode broadcast interval before the point
                // is queued and the queue runs.
                if (broadcast) {
                    if (gpsService.notifier != null) {
                        // Times in the notifier use the device's default time zone.
                        TimeZone myTZ = Calendar.getInstance().getTimeZone();
                        gpsService.notifier.addEntry(1, LogUtils.startEntry(myTolerance, "<b>Broadcast: </b> Adding position [", "] [").append(gpsService.errorQueue.size() + 1).append(" / ").append(Prefs2.prefs_broadcast_min).append("]").toString(),
                                "<b>Time: </b> " + AppUtils.formatDate(tempLoc.getFixTime(), myTZ, false, false, true, 0));
                    }

                    gpsService.calendar2 = new GregorianCalendar();
                    gpsService.errorQueue.offer(new TrackPoint(tempLoc));
                    gpsService.runBroadcastQueue();
                }
            }
        }
    }
}
