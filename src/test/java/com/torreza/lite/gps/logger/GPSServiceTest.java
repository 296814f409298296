/*
 * Runs the logging service end to end on a recorded walk. It starts and binds the service as the
 * app does, feeds the GPX track's fixes through the shadow location manager at the pace of their
 * times, and stops. The written KML, GPX, CSV and NMEA files are then read back with regular
 * expressions. Covered are format contents and footers, loading logs back, pause, compression,
 * POIs, renaming at stop, distance and accuracy filters, Kalman smoothing, the autolog schedule
 * and when GPS updates are registered. Expected lengths are sums of Location.distanceTo over
 * consecutive fixes, compared within 0.5 %.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.BasicTrackPoint;

/** The logging service as the app starts it, fed the fixes of a track through the GPS device (Robolectric's location provider). */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    private Application app;
    private LocationManager locationManager;
    private List<Location> walk;

    private void setPrefs(int key, String value) {
        // Committed at once, under the preference key named by a string resource.
        ProfilePreferences.getPreferences(app).edit().putString(app.getString(key), value).commit();
    }

    /** The latitudes of the track points of a GPX file. */
    private static List<Double> latitudes(String gpx) {
        List<Double> result = new java.util.ArrayList<>();
        // Only track points match, not waypoints, in file order.
        Matcher m = Pattern.compile("<trkpt lat=\"([-0-9.]+)\"").matcher(gpx);
        while (m.find()) {
            result.add(Double.parseDouble(m.group(1)));
        }
        return result;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locationManager = Start.deviceWithoutFilter(app);
        // Reread for each test, so a test may change fixes in walk without affecting the others.
        walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
    }

    /** Starts the service with the intent AppUtils.startLocationService sends, and binds to it. */
    private GPSService startService() {
        Intent intent = new Intent(app, GPSService.class);
        // Start id 1, then bind, as the app starts the service.
        ServiceController<GPSService> controller = Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1);
        GPSService service = ((ServiceBinder) controller.get().onBind(intent)).service;
        // The binder must hand back the very instance the controller created.
        assertSame(controller.get(), service);
        return service;
    }

    /** Feeds the fixes at the pace of their times. */
    private void feed(List<Location> fixes) {
        for (int i = 0; i < fixes.size(); i++) {
            // A copy is stamped with the shadow clock so the shared walk fixes keep their own
            // values.
            Location copy = new Location(fixes.get(i));
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(copy);
            // Idles for the gap to the next fix's time, e.g. 10000 ms between fixes at t and t +
            // 10000; after the last fix it idles 1000 ms.
            long gap = i + 1 < fixes.size() ? fixes.get(i + 1).getTime() - fixes.get(i).getTime() : 1000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gap));
        }
    }

    private static double length(List<Location> fixes) {
        // Sum of the n − 1 distances between neighbours; 0 for fewer than two fixes.
        double meters = 0;
        for (int i = 1; i < fixes.size(); i++) {
            meters += fixes.get(i - 1).distanceTo(fixes.get(i));
        }
        return meters;
    }

    private static int count(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private GPSService logWalk(String name) {
        GPSService service = startService();
        // The same arguments as the format test, whose run writes .kml, .gpx, .csv and .txt.
        service.startLogging(name, null, "Hike", true, true, true, true, null);
        feed(walk);
        service.stopLogging(null, null, false, false);
        return service;
    }

    @Test
    public void logsTheFixesOfATrackInEachFormat() throws Exception {
        GPSService service = startService();
        // The foreground notification is posted as soon as the service starts.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        service.startLogging("walk", null, "Hike", true, true, true, true, null);
        // The status file exists only while a log runs.
        File status = new File(app.getFilesDir(), GPSService.STATUS_FILE);
        assertTrue(status.exists());
        feed(walk);
        service.stopLogging(null, null, false, false);
        assertFalse(service.logging);
        assertFalse(status.exists());

        String base = service.baseFileName;
        String kml = read(base + ".kml");
        String gpx = read(base + ".gpx");
        String[] csv = read(base + ".csv").split("\r?\n|\r");
        String txt = read(base + ".txt");
        // Each KML coordinate line holds three numbers, longitude, latitude and altitude, one per
        // fix.
        assertEquals(walk.size(), count(kml, "(?m)^-?[0-9.]+,-?[0-9.]+,-?[0-9.]+$"));
        assertEquals(walk.size(), count(gpx, "<trkpt "));
        assertEquals(walk.size(), count(txt, "\\$GPRMC,"));
        // The first track point's time must equal the first fix's time.
        assertEquals("2024-05-01T10:00:00Z", find(gpx, "<trkpt [^>]*><ele>[^<]*</ele><time>([^<]*)</time>"));
        assertTrue(gpx.contains("<time>2024-05-01T10:03:10Z</time>"));
        int rows = 0;
        for (String row : csv) {
            String[] fields = row.split(Pattern.quote(Prefs2.prefs_csv_char));
            // Only rows whose sixth field is the GPS provider count, which skips the header.
            if (fields.length > 5 && fields[5].equals(LocationManager.GPS_PROVIDER)) {
                rows++;
            }
        }
        assertEquals(walk.size(), rows);

        double expected = length(walk);
        assertEquals(expected, service.lastTrackLength, expected * 0.005);
        assertEquals(expected, Double.parseDouble(find(gpx, "<!-- Length: ([0-9]+) -->")), expected * 0.005);
        assertEquals(expected, Double.parseDouble(find(kml, "<!-- Length: ([0-9]+) -->")), expected * 0.005);
        String[] hms = find(gpx, "<!-- Duration: ([0-9:]+) -->").split(":");
        // A footer such as "0:03:10" gives 0 × 3600 + 3 × 60 + 10 = 190 s.
        long seconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        long expectedSeconds = (walk.get(walk.size() - 1).getTime() - walk.get(0).getTime()) / 1000;
        // Within 2 s of the span between the first and last fix.
        assertEquals(expectedSeconds, seconds, 2);
    }

    /** A track from the Bluetooth receiver, saved as CSV with Bluetooth dual mode on, runs up its time and distance. */
    @Test
    public void aCsvOfABluetoothTrackInDualModeRunsUpTimeAndDistance() throws Exception {
        GPSService service = startService();
        List<BasicTrackPoint> points = new java.util.ArrayList<>();
        for (Location fix : walk) {
            points.add(new BasicTrackPoint(new com.torreza.lite.gps.logger.position.AdvLocation(4, fix)));
        }
        String path = new File(app.getFilesDir(), "bt.csv").getPath();
        // Both flags are static and restored in finally, so other tests do not see them set.
        Prefs2.prefs_bt_support = true;
        Prefs2.prefs_bt_dual = true;
        try {
            service.saveCsv(path, points, new java.util.ArrayList<>());
        } finally {
            Prefs2.prefs_bt_support = false;
            Prefs2.prefs_bt_dual = false;
        }

        String[] rows = read(path).split("\r?\n|\r");
        String delimiter = Pattern.quote(Prefs2.prefs_csv_char);
        List<String> header = java.util.Arrays.asList(rows[0].split(delimiter));
        // Row 0 is the header, so the row at walk.size() is the last data row.
        String[] last = rows[walk.size()].split(delimiter);
        long expectedSeconds = (walk.get(walk.size() - 1).getTime() - walk.get(0).getTime()) / 1000;
        // The Secs column counts from the first fix, so the last row holds the whole span in
        // seconds.
        assertEquals(expectedSeconds, Long.parseLong(last[header.indexOf("Secs")]));
        double expected = length(walk);
        assertEquals(expected, Double.parseDouble(last[header.indexOf("AccDst")]), expected * 0.005);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    @Test
    public void aLoggedTrackLoadsBackIntoTheSamePoints() {
        GPSService service = logWalk("loadback");
        String base = service.baseFileName;
        for (String ext : new String[]{".gpx", ".kml", ".csv", ".txt"}) {
            // Each load is checked on its own: trackPoints2 must hold exactly that file's points.
            service.loadFile(base + ext, false, false, false);
            List<BasicTrackPoint> points = service.trackPoints2;
            assertEquals(ext, walk.size(), points.size());
            for (int i = 0; i < walk.size(); i++) {
                assertEquals(ext, walk.get(i).getLatitude(), points.get(i).latitude, 1e-5);
                assertEquals(ext, walk.get(i).getLongitude(), points.get(i).longitude, 1e-5);
                // Times are not compared for KML.
                if (!ext.equals(".kml")) {
                    assertEquals(ext, walk.get(i).getTime(), points.get(i).time.getTime());
                }
            }
            assertEquals(ext, length(walk), service.lastTrackLength, length(walk) * 0.005);
        }
        // The walk spans 190 s, three minutes ten seconds from first to last fix.
        assertEquals(190.0, service.trackDuration, 0.001);
    }

    @Test
    public void aCsvLogCutShortInItsLastRowLoadsTheFullRows() throws Exception {
        GPSService service = logWalk("cut");
        File csv = new File(service.baseFileName + ".csv");
        // Row 1 is the first data row; its first two fields are appended on a new line as a row
        // cut short.
        String[] first = read(csv.getPath()).split("\r?\n|\r")[1].split(Pattern.quote(Prefs2.prefs_csv_char));
        Files.write(csv.toPath(), ("\n" + first[0] + Prefs2.prefs_csv_char + first[1]).getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.APPEND);

        service.loadFile(csv.getPath(), false, false, false);
        // The cut row is dropped and every full row is loaded.
        assertEquals(walk.size(), service.trackPoints2.size());
    }

    @Test
    public void pausedFixesAreNotLoggedAndStopClosesTheLog() throws Exception {
        // with the NMEA debug lines on, none is written while paused either
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_ugl_nmea_dbg), true).commit();
        Prefs2.loadPreferences();
        GPSService service = startService();
        service.startLogging("paused", null, "Hike", true, false, true, false, null);
        feed(walk.subList(0, 8));
        // Fixes 8 to 13 arrive while paused; those six are not logged.
        service.pauseLog();
        assertTrue(service.paused);
        feed(walk.subList(8, 14));
        service.togglePause();
        assertFalse(service.paused);
        feed(walk.subList(14, walk.size()));
        service.stopLogging(null, null, false, false);

        String gpx = read(service.baseFileName + ".gpx");
        assertEquals(walk.size() - 6, count(gpx, "<trkpt "));
        // One track segment before the pause and one after it.
        assertEquals(2, count(gpx, "<trkseg>"));
        // Stopping closes the file: the GPX element ends it, followed only by footer comments.
        assertTrue(gpx.trim().endsWith("-->"));
        assertTrue(gpx.contains("</gpx>"));
        // The NMEA log holds the RMC and GGA of each written fix, with the satellites used in it.
        List<Location> written = new java.util.ArrayList<>(walk.subList(0, 8));
        written.addAll(walk.subList(14, walk.size()));
        String txt = read(service.baseFileName + ".txt");
        assertEquals(written.size(), count(txt, "\\$GPRMC,"));
        assertEquals(written.size(), count(txt, "\\$UGL,GPS,MyGPSLocationListener,onLocationChanged,"));
        // One GGA per written fix, in order, with its UTC time and satellites used.
        Matcher gga = Pattern.compile("\\$GPGGA,([0-9]{6}),[0-9.]+,N,[0-9.]+,E,1,([0-9]+),").matcher(txt);
        java.text.SimpleDateFormat hms = new java.text.SimpleDateFormat("HHmmss");
        hms.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        for (Location fix : written) {
            assertTrue(gga.find());
            assertEquals(hms.format(fix.getTime()), gga.group(1));
            assertEquals(fix.getExtras().getInt("satellites"), Integer.parseInt(gga.group(2)));
        }
        // No GGA is left for a fix fed during the pause.
        assertFalse(gga.find());
        // The way walked while paused is not counted.
        double expected = length(walk.subList(0, 8)) + length(walk.subList(14, walk.size()));
        assertEquals(expected, service.lastTrackLength, expected * 0.005);
        assertFalse(service.logging);
        // Stopping clears the start date and removes the status file.
        assertNull(service.startDate);
        assertFalse(new File(app.getFilesDir(), GPSService.STATUS_FILE).exists());
    }

    @Test
    public void aFormatWhoseCompressionIsOnIsLoggedAsGzipAndThePoisStayPlain() throws Exception {
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_compr_of_nmea), true)
                .putBoolean(app.getString(R.string.prefs_compr_of_gpx), true).commit();
        Prefs2.loadPreferences();
        GPSService service = logWalk("gzip");
        String base = service.baseFileName;
        // The NMEA log is read through GZIPInputStream, since its compression is on.
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.FileInputStream(base + ".txt"))) {
            assertEquals(walk.size(), count(new String(in.readAllBytes(), StandardCharsets.UTF_8), "\\$GPRMC,"));
        }
        // KML compression was not turned on, so that file stays plain XML.
        assertTrue(read(base + ".kml").startsWith("<?xml"));
        // the POI store is no log: a place marked now loads back
        service.logLocationDetailed(walk.get(0), 1, "Home", true, 0, false, false);
        service.geofenceList.clear();
        service.loadUserPois(service.getUserPoiDir());
        assertEquals(1, service.geofenceList.size());
    }

    @Test
    public void aPoiMarkedWhileLoggingIsSavedWithTheLog() throws Exception {
        GPSService service = startService();
        service.startLogging("poi", null, "Hike", false, true, true, false, null);
        feed(walk.subList(0, 10));
        // The POI command with a name tagged #NDL#: a waypoint of the log at the last fix, without the dialog.
        AppUtils.showPoiDialog(service, service, false, null, null, null, "Summit#NDL#");
        feed(walk.subList(10, walk.size()));
        service.stopLogging(null, null, false, false);

        String lat = AppUtils.formatLatLng(walk.get(9).getLatitude());
        String gpx = read(service.baseFileName + ".gpx");
        assertTrue(gpx, Pattern.compile("<wpt lat=\"" + lat + "\"[^>]*>.*Summit.*</wpt>").matcher(gpx).find());
        // KML coordinates put longitude first, so the latitude is the second number.
        assertTrue(Pattern.compile("(?s)Summit[^/]*</name>.{0,80}<coordinates>[0-9.]+," + lat + ",").matcher(read(service.baseFileName + ".kml")).find());
    }

    @Test
    public void theNameGivenInTheStopDialogIsInTheFootersOfTheRenamedFiles() throws Exception {
        GPSService service = startService();
        service.startLogging("before", null, "Hike", false, true, true, false, null);
        feed(walk.subList(0, 3));
        // With true, stopping opens the stop dialog instead of ending the log at once.
        service.stopLogging(true);
        android.app.Dialog stop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) stop.findViewById(R.id.EditText_name)).setText("after");
        // The new name is typed and confirmed; the log then stops and its files are renamed.
        stop.findViewById(R.id.ButtonStart).performClick();

        assertFalse(service.logging);
        assertTrue(service.baseFileName.endsWith("after"));
        assertTrue(read(service.baseFileName + ".gpx").contains("<!-- Name: after -->"));
        assertTrue(read(service.baseFileName + ".kml").contains("<!-- Name: after -->"));
    }

    @Test
    public void filtersDropNearAndInaccurateFixesAndKalmanSmoothsTheTrack() throws Exception {
        // At least 30 m from the last logged fix, and no fix less accurate than 20 m.
        setPrefs(R.string.prefs_kml_trigger, "30");
        setPrefs(R.string.prefs_min_accuracy, "20");
        walk.get(4).setAccuracy(50f);
        GPSService service = logWalk("filtered");
        // The walk's fixes lie 24 m apart.
        int[] kept = {0, 2, 5, 7, 9, 11, 13, 15, 17, 19};
        List<Double> logged = latitudes(read(service.baseFileName + ".gpx"));
        assertEquals(kept.length, logged.size());
        for (int i = 0; i < kept.length; i++) {
            assertEquals(walk.get(kept[i]).getLatitude(), logged.get(i), 1e-6);
        }

        setPrefs(R.string.prefs_kml_trigger, "0");
        setPrefs(R.string.prefs_min_accuracy, "0");
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_use_kalman), true).commit();
        // The accuracy change to walk is undone and the new preferences are reloaded before the
        // smoothed run.
        walk.get(4).setAccuracy(5f);
        service.reloadPrefs();
        service.startLogging("smoothed", null, "Hike", false, false, true, false, null);
        feed(walk);
        service.stopLogging(null, null, false, false);
        logged = latitudes(read(service.baseFileName + ".gpx"));
        assertEquals(walk.size(), logged.size());
        // Each filtered position lags behind its fix, between it and the one before.
        for (int i = 1; i < walk.size(); i++) {
            // Every smoothed latitude must lie strictly between the previous fix and the current
            // one, lagging by more than 1e-6°.
            assertTrue(i + ": " + logged.get(i), logged.get(i) > walk.get(i - 1).getLatitude() && logged.get(i) < walk.get(i).getLatitude() - 1e-6);
        }
    }

    @Test
    public void autologRunsALogInsideItsScheduleOnly() {
        setPrefs(R.string.prefs_autolog_mode, "2");
        // From midnight to midnight, every day.
        setPrefs(R.string.prefs_time_start, "0:00");
        setPrefs(R.string.prefs_time_stop, "0:00");
        setPrefs(R.string.prefs_sel_days, "0, 1, 2, 3, 4, 5, 6");
        GPSService service = startService();
        // Idled for 11 s so the schedule check has run at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(service.logging);

        // With no selected days no day is in the schedule, and the running log is stopped.
        setPrefs(R.string.prefs_sel_days, "");
        service.reloadPrefs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(service.logging);

        // Always on: a stopped log starts again, unless autolog was delayed.
        setPrefs(R.string.prefs_autolog_mode, "1");
        service.reloadPrefs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(service.logging);
        // The delay set before stopping keeps the always-on mode from restarting the log for the
        // next 30 s.
        service.scheduleAutoLogDelay();
        service.stopLogging();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(service.logging);
    }

    private boolean gpsOn(GPSService service) {
        // GPS counts as on while the service's GPS listener is registered with the location
        // manager.
        return shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(service.gpsListener);
    }

    @Test
    public void gpsRunsWhileAScreenTheLogOrBackgroundGpsNeedsIt() {
        GPSService service = startService();
        // Without a screen client or a log, no GPS listener is registered.
        assertFalse(gpsOn(service));
        GPSService.onClientConnected("GPS");
        assertTrue(gpsOn(service));
        // Network fixes are kept as the last network position.
        Location network = new Location(walk.get(3));
        network.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(network.getLatitude(), AppUtils.lastNetworkLocation.getLatitude(), 0);

        GPSService.onClientDisconnected("GPS");
        assertFalse(gpsOn(service));
        service.startLogging("gps", null, "Hike", false, false, true, false, null);
        assertTrue(gpsOn(service));
        service.stopLogging();
        assertFalse(gpsOn(service));

        // Background GPS keeps it on; a standby for a reason (an A-GPS reset) stops it until that reason ends.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_backgroundgps), true).commit();
        service.reloadPrefs();
        service.resume("Background");
        assertTrue(gpsOn(service));
        // A pause for the "rAGPS" reason removes GPS updates.
        service.pause("rAGPS", false);
        assertFalse(gpsOn(service));
        service.resume("Background");
        // Resuming for another reason does not clear the "rAGPS" pause; only resuming that reason
        // turns GPS back on.
        assertFalse(gpsOn(service));
        service.resume("rAGPS");
        assertTrue(gpsOn(service));
    }
}
