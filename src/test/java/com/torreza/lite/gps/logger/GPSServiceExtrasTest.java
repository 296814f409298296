/*
 * Drives the logging service under Robolectric through its less common paths. These are a
 * Bluetooth receiver fed NMEA over a shadow socket, fixes sent as NMEA to a Bluetooth client, city
 * lookup from a cities file, entering and leaving places, category changes and statistics, status
 * broadcasts, batched position uploads to local servers, forwarded speech, mail and text actions,
 * and activity results without Play services. Each test writes profile preferences first, then
 * starts and binds the service through startService. It then feeds simulated fixes or bytes and
 * idles the main looper so that work the service posts there runs. tearDown undoes the client
 * registration of showMainScreen and destroys the service after each test.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.torreza.activityrecognition.DetectedActivitiesIntentService;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import standin.CloudServer;
import unnamed.AppUtils;
import unnamed.BackupUploader;
import unnamed.ProfilePreferences;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.BasicTrackPoint;
import unnamed.ViewState;

/** NMEA and Bluetooth, places, geofences, categories, status and position broadcast of the logging service. */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceExtrasTest {

    private Application app;
    /**
     * Shadowed by Robolectric; feed pushes fixes into it as GPS provider updates.
     */
    private LocationManager locationManager;
    private SharedPreferences prefs;
    private GPSService service;
    /** The NMEA the Bluetooth receiver sends. */
    private OutputStream feeder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Start.device is handed the Bluetooth connect permission along with the application,
        // which both Bluetooth tests rely on.
        locationManager = Start.device(app, Manifest.permission.BLUETOOTH_CONNECT);
        prefs = ProfilePreferences.getPreferences(app);
        // Kalman smoothing off keeps logged positions equal to the fed coordinates, which
        // assertions such as latitude 47.51 in the status broadcast depend on.
        prefs.edit().putBoolean(app.getString(R.string.prefs_use_kalman), false).commit();
        // Set before startService calls Prefs2.loadPreferences.
        Prefs2.appContext = app;
    }

    @After
    public void tearDown() throws IOException {
        // Runs even when the test never connected a client, so each test starts without the GPS
        // client of the previous one.
        GPSService.onClientDisconnected("GPS");
        // feeder is only assigned by the Bluetooth receiver test.
        if (feeder != null) {
            feeder.close();
        }
        // service stays null when a test fails before startService.
        if (service != null) {
            service.onDestroy();
        }
    }

    /** The main screen binds: GPS runs. */
    private void showMainScreen() {
        GPSService.onClientConnected("GPS");
    }

    /** Starts the service with the intent AppUtils.startLocationService sends, and binds to it. */
    private GPSService startService() {
        // Preferences committed earlier in the test are loaded before the service is created, so
        // it starts with them.
        Prefs2.loadPreferences();
        Intent intent = new Intent(app, GPSService.class);
        // The controller creates the service, delivers a start command with start id 1, then
        // binds; the ServiceBinder hands back the running instance.
        service = ((ServiceBinder) Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get().onBind(intent)).service;
        return service;
    }

    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A fixed altitude of 100 m is what makes the broadcast rows read "100.0".
        location.setAltitude(100);
        location.setAccuracy(5);
        location.setTime(time);
        return location;
    }

    /** Feeds fixes through the GPS device, 10 s apart. */
    private void feed(Location... fixes) {
        for (Location location : fixes) {
            // Stamped with the shadow clock at delivery time, so a fix fed later does not carry an
            // older elapsed time.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(location);
            // Advancing 10 s per fix keeps the clock in step with the 10 s gaps of the times the
            // tests pass to fix, and lets timers posted by the service fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
    }

    /** Waits (running the main thread) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s of real time, so background threads of the
        // service can progress while work they post to the main looper runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted once more after the loop so a timeout fails with the message what.
        assertTrue(what, condition.getAsBoolean());
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static String nmea(String body) {
        // XOR of every character between "$" and "*", as NMEA defines it; e.g. body "AB" gives
        // 0x41 ^ 0x42 = 0x03 and the line "$AB*03\r\n".
        int checksum = 0;
        for (int i = 0; i < body.length(); i++) {
            checksum ^= body.charAt(i);
        }
        return String.format("$%s*%02X\r\n", body, checksum);
    }

    @Test
    public void nmeaOfTheBluetoothReceiverGivesFixesSatellitesAndTheNmeaLog() throws Exception {
        String address = "00:11:22:AA:BB:CC";
        // Receiver address, a start command the service must send on connecting, and a DGPS age
        // limit of 10.
        prefs.edit().putBoolean(app.getString(R.string.prefs_bt_support), true)
                .putString(app.getString(R.string.prefs_bt_address_server), address)
                .putBoolean(app.getString(R.string.prefs_nmea_cmd), true)
                .putString(app.getString(R.string.prefs_nmea_cmd_str), "$PMTK220,1000*1F")
                .putString(app.getString(R.string.prefs_dgps_age), "10").commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on and the receiver bonded and named, so the service can open a
        // socket to it and name it "GPS Mouse (BT)".
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice receiver = adapter.getRemoteDevice(address);
        shadowOf(receiver).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(receiver).setName("GPS Mouse");

        startService();
        service.startLogging("bt", null, "Car", true, false, false, false, null);
        // The reader is created on another thread, so the test polls until it exists before
        // touching the socket.
        await("connected to the receiver", () -> service.btReader != null);
        // Bytes written to feeder arrive on the socket's input stream, and the sink collects what
        // the service writes to the socket.
        feeder = shadowOf(service.btSocket).getInputStreamFeeder();
        PipedInputStream sent = shadowOf(service.btSocket).getOutputStreamSink();
        String good = nmea("GPRMC,101500.00,A,4807.0380,N,01131.0000,E,10.0,84.4,230324,,,A");
        // A garbage first line, satellites in view and in use, a position, the good RMC, a copy of
        // it whose checksum no longer fits, an old DGPS GGA and a second RMC.
        feeder.write(("first line\r\n"
                + nmea("GPGSV,1,1,03,05,40,083,46,12,60,200,40,25,10,300,30")
                + nmea("GPGSA,A,3,05,12,,,,,,,,,,,2.1,1.2,1.7")
                + nmea("GPGGA,101500.00,4807.0380,N,01131.0000,E,1,02,1.2,545.4,M,46.9,M,,")
                + good
                // A sentence spoilt on the way (its checksum no longer fits) is dropped.
                + good.replace("4807.0380", "4000.0380")
                // A correction older than the DGPS age limit.
                + nmea("GPGGA,101501.00,4807.0390,N,01131.0000,E,2,02,1.2,545.4,M,46.9,M,12.5,0001")
                + nmea("GPRMC,101501.00,A,4807.0390,N,01131.0000,E,10.0,84.4,230324,,,A")).getBytes(StandardCharsets.US_ASCII));
        feeder.flush();
        // The first RMC gives 48 + 7.0380 / 60 = 48.117300 and the last 48 + 7.0390 / 60 ≈
        // 48.117317, so the wait ends only once the last sentence is parsed.
        await("the fixes of the receiver", () -> service.lastPosition != null && service.lastPosition.latitude > 48.11731);
        assertEquals(2, service.fixCount);

        BasicTrackPoint position = service.lastPosition;
        assertEquals(48.117317, position.latitude, 1e-6);
        // ddmm.mmmm format: 01131.0000 gives 11 + 31 / 60 = 11.516667.
        assertEquals(11.516667, position.longitude, 1e-6);
        assertEquals(545.4, position.altitude, 1e-6);
        assertEquals("GPS Mouse (BT)", service.btDeviceName);
        // Taken from the satellites-used field "02" of the GGA sentences.
        assertEquals("2", service.intSatUsed);
        assertEquals(3, service.errorCount);
        // appState is locked while its satellites are read, as it is shared with the reader
        // thread.
        synchronized (AppUtils.appState) {
            // GSV lists satellites 05, 12 and 25 and GSA uses 05 and 12, so the first entry is
            // visible and the third, 25, is not.
            assertEquals(3, AppUtils.appState.satellites.size());
            ViewState used = AppUtils.appState.satellites.get(0);
            assertEquals(5, (int) used.minX);
            assertTrue(used.visible);
            assertFalse(AppUtils.appState.satellites.get(2).visible);
        }
        // available() is everything the service has written to the socket, here only the
        // configured command with its line end.
        byte[] command = new byte[sent.available()];
        sent.read(command);
        assertEquals("$PMTK220,1000*1F\r\n", new String(command, StandardCharsets.US_ASCII));
        // The second GGA carries a correction age of 12.5, above the limit of 10, and that age is
        // shown as a notification text.
        assertNotNull(notification("DGPS age: 12.5"));

        service.stopLogging(null, null, false, false);
        // The NMEA log is the .txt beside the other formats; it keeps the raw sentences,
        // satellites included.
        String log = read(service.baseFileName + ".txt");
        assertTrue(log.contains(good));
        assertTrue(log.contains("$GPGSV,1,1,03,05,40,083,46"));
    }

    @Test
    public void aFixNearACityOfTheCityDatabaseNamesThatCity() throws Exception {
        // The cities file goes into the storage directory the service reads; mkdirs makes sure it
        // exists.
        File data = Prefs2.resolveStorageDir(true, false);
        data.mkdirs();
        // GeoNames cities15000 rows: name in column 2, latitude and longitude in 5 and 6, time zone in 18.
        Files.write(new File(data, "cities15000.txt").toPath(), ("1\tSpringfield\tSpringfield\t\t47.5000\t11.2000\tP\tPPL\tDE\t\t\t\t\t\t20000\t\t500\tEurope/Berlin\t2020-01-01\n"
                + "2\tShelbyville\tShelbyville\t\t47.9000\t11.9000\tP\tPPL\tDE\t\t\t\t\t\t15000\t\t500\tEurope/Berlin\t2020-01-01\n").getBytes(StandardCharsets.UTF_8));
        startService();
        // Cities are loaded outside the test thread, so the test waits until both rows are
        // counted.
        await("cities loaded", () -> service.cityDatabase.countCities() == 2);
        showMainScreen();

        // Cleared so the wait below only sees a listener set after this fix.
        AppUtils.activeListener = null;
        AppUtils.increaseForegroundCounter();
        try {
            // About 1.3 km from Springfield at 47.5 / 11.2 and farther from Shelbyville, so
            // Springfield is expected.
            feed(fix(47.51, 11.21, 1700000000000L));
            await("the place of the fix", () -> AppUtils.activeListener != null && !"Unknown".equals(AppUtils.activeListener.geocode.name));
        } finally {
            // Lowered in finally so the foreground counter stays balanced even when the wait
            // fails.
            AppUtils.decreaseForegroundCounter();
        }
        assertEquals("Springfield", AppUtils.activeListener.geocode.name);
        assertEquals("Europe/Berlin", AppUtils.activeListener.geocode.timeZoneId);
        // 47.85 / 11.85 is nearer Shelbyville at 47.9 / 11.9 than Springfield.
        assertEquals("Shelbyville", service.lookupAddress(new BasicTrackPoint(47.85, 11.85, 0.0)).name);
        // A point far from both cities gets the name "Unknown".
        assertEquals("Unknown", service.lookupAddress(new BasicTrackPoint(-33.0, 151.0, 0.0)).name);

        // The address dialog of a point adds the sun's and moon's times there.
        prefs.edit().putBoolean(app.getString(R.string.prefs_moon_data), true).commit();
        // Reloaded so the moon setting just committed is seen by the dialog.
        Prefs2.loadPreferences();
        // A plain activity only hosts the dialog.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showNearestPlaceDialog(map, service, new BasicTrackPoint(47.51, 11.21, 0.0));
        String text = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(text, text.startsWith("Springfield") && text.contains(app.getString(R.string._sunrise_))
                && text.contains(app.getString(R.string._sunset_)) && text.contains("Moon: "));
    }

    private Notification notification(String text) {
        // Scans every posted notification and returns the first whose main text equals text
        // exactly, or null when there is none.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void enteringAndLeavingAPlaceAreReportedAndRunItsActions() {
        // Preferences go in before startService so the service starts with this geofence setting.
        prefs.edit().putString(app.getString(R.string.prefs_geofences), "2").commit();
        startService();
        showMainScreen();
        // Logging a location named "Home" at 47.5 / 11.2 adds it to geofenceList, whose first
        // entry is then given start and stop actions.
        service.logLocation(new com.torreza.lite.gps.logger.position.AdvLocation(fix(47.5, 11.2, 0L)), 1, "Home", true);
        unnamed.TrackPoint home = (unnamed.TrackPoint) service.geofenceList.get(0);
        home.startLabel = "StartLog";
        home.stopLabel = "StopLog";
        String entered = app.getString(R.string.geofence_transition_entered) + ": Home";
        String left = app.getString(R.string.geofence_transition_exited) + ": Home";

        // Around 1.1 km north of Home, so no entry is reported yet.
        feed(fix(47.51, 11.2, 1700000000000L));
        assertEquals(null, notification(entered));
        // About 14 m from Home: the entry notification appears, and its stop action leaves logging
        // off.
        feed(fix(47.5001, 11.2001, 1700000010000L));
        assertNotNull(notification(entered));
        assertFalse(service.logging);
        // Moving 2.2 km away reports leaving and runs the start action, so logging begins.
        feed(fix(47.52, 11.2, 1700000020000L));
        assertNotNull(notification(left));
        // Leaving runs the place's start action, entering its stop action.
        assertTrue(service.logging);
        // Coming back runs the stop action again.
        feed(fix(47.5, 11.2, 1700000030000L));
        assertFalse(service.logging);
    }

    @Test
    public void aChangedCategoryGoesIntoTheRunningLog() throws Exception {
        startService();
        service.startLogging("cat", null, "Hike", false, true, false, true, null);
        feed(fix(47.50, 11.20, 1700000000000L), fix(47.51, 11.20, 1700000010000L));
        // Changed between fixes, so only the third fix is logged under the new category.
        service.changeCategory("Bike");
        feed(fix(47.52, 11.20, 1700000020000L));
        service.stopLogging(null, null, false, false);

        assertTrue(read(service.baseFileName + ".kml").contains("<!-- Category: Bike -->"));
        // Splits on any line ending; the last row belongs to the fix after the change.
        String[] rows = read(service.baseFileName + ".csv").split("\r?\n|\r");
        String last = rows[rows.length - 1];
        // The category is matched with a separator on both sides, so only a whole field counts.
        assertTrue(last, last.contains(Prefs2.prefs_csv_char + "Bike" + Prefs2.prefs_csv_char));
        assertEquals("Bike", service.category);
    }

    @Test
    public void theCategoryStatisticsCountTheRunningLogAndKeepTheStoppedOne() {
        startService();
        service.startLogging("trip", null, "Hike", false, false, true, false, null);
        feed(fix(47.50, 11.20, 1700000000000L), fix(47.51, 11.20, 1700000010000L));
        // The Categories page while the log runs: its 20 s.
        assertEquals(AppUtils.formatDuration(20), Prefs2.getCategoryStat(app, "Hike", 1));
        service.stopLogging(null, null, false, false);
        // Truncated to whole metres before formatting, as the expected text is built from that
        // value.
        double length = (long) service.distanceMeters;
        // 0.01° of latitude is about 1.1 km, so the two fixes are more than 1000 m apart.
        assertTrue(length > 1000);
        assertEquals(AppUtils.formatDistance(length), Prefs2.getCategoryStat(app, "Hike", 0));
        // After stop, the category keeps the values of the stopped log.
        assertEquals(AppUtils.formatDuration(20), Prefs2.getCategoryStat(app, "Hike", 1));
        assertEquals(AppUtils.formatDistance(length), Prefs2.getCategoryStat(app, "Hike", 3));
    }

    @Test
    public void pluginsHearEachChangeOfTheLog() {
        startService();
        service.startLogging("status", null, "Hike", false, false, true, false, null);
        service.togglePause();
        service.togglePause();
        service.stopLogging(null, null, false, false);
        StringBuilder changes = new StringBuilder();
        for (Intent status : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts flagged as a change count; each appends L or - for logging and P for
            // paused.
            if (GPSService.STATUS_ACTION.equals(status.getAction()) && status.getBooleanExtra("changed", false)) {
                changes.append(status.getBooleanExtra("logging", false) ? "L" : "-").append(status.getBooleanExtra("paused", false) ? "P " : " ");
            }
        }
        // Started, paused, resumed, stopped.
        assertEquals("L LP L -", changes.toString().trim());
    }

    @Test
    public void theStatusBroadcastCarriesTheCurrentValues() {
        startService();
        service.startLogging("status", null, "Hike", false, false, true, false, null);
        feed(fix(47.50, 11.20, 1700000000000L), fix(47.51, 11.20, 1700000010000L));
        // Sent after the fixes, so the last broadcast holds the name, category, distance and last
        // latitude of the running log.
        service.sendStatusIntent(false);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent status = sent.get(sent.size() - 1);
        assertEquals(GPSService.STATUS_ACTION, status.getAction());
        assertTrue(status.getBooleanExtra("logging", false));
        assertEquals("status", status.getStringExtra("name"));
        assertEquals("Hike", status.getStringExtra("category"));
        assertEquals(service.distanceMeters, status.getDoubleExtra("distance", 0), 1e-9);
        assertTrue(service.distanceMeters > 1000);
        assertEquals(47.51, status.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void queuedPositionsAreBroadcastOnceTheMinimumWaits() throws Exception {
        CloudServer uos = new CloudServer(new File(app.getFilesDir(), "uos"));
        CloudServer user = new CloudServer(new File(app.getFilesDir(), "user"));
        try {
            // Uploads go to the local server's address instead of the default one.
            BackupUploader.uosUrl = uos.url();
            prefs.edit().putBoolean(app.getString(R.string.prefs_broadcast), true).putString(app.getString(R.string.prefs_broadcast_min), "2")
                    .putString(app.getString(R.string.prefs_broadcast_nick), "walker").putString(app.getString(R.string.prefs_broadcast_grp), "club").commit();
            startService();
            service.startLogging("broadcast", null, "Hike", false, false, true, false, null);
            feed(fix(47.50, 11.20, 1700000000000L));
            // With the minimum of 2 queued positions, one fix starts no upload thread.
            assertNull(service.recorder);
            feed(fix(47.51, 11.20, 1700000010000L));
            // The second fix reaches the minimum and starts the recorder thread; join waits up to
            // 5 s for the upload.
            service.recorder.join(5000);
            // Each position is one line of latitude, longitude, altitude and time in ms, stored
            // under the group and nick names.
            assertEquals("47.5,11.2,100.0,1700000000000\n47.51,11.2,100.0,1700000010000\n", read(new File(uos.root, "broadcast/club/walker.csv").getPath()));
            assertTrue(service.errorQueue.isEmpty());
            assertTrue(service.calendar2.getTimeInMillis() > 1700000000000L);

            // With a user address set, the positions go there instead.
            prefs.edit().putString(app.getString(R.string.prefs_broadcast_user_url), user.url() + "broadcast").commit();
            // Reloaded so the user address is used for the next batch.
            Prefs2.loadPreferences();
            feed(fix(47.52, 11.20, 1700000020000L), fix(47.53, 11.20, 1700000030000L));
            service.recorder.join(5000);
            assertEquals("47.52,11.2,100.0,1700000020000\n47.53,11.2,100.0,1700000030000\n", read(new File(user.root, "broadcast/club/walker.csv").getPath()));
            // The default server got only the first batch; the second went to the user address.
            assertEquals(1, uos.requests);
        } finally {
            uos.stop();
            user.stop();
        }
    }

    @Test
    public void fixesGoAsNmeaToTheBluetoothClient() throws Exception {
        String client = "00:11:22:AA:BB:01";
        prefs.edit().putBoolean(app.getString(R.string.prefs_bt_support), true)
                .putString(app.getString(R.string.prefs_bt_address_client), client)
                // Fixes are sent while a receiver is set (here one that is not paired).
                .putString(app.getString(R.string.prefs_bt_address_server), "00:11:22:AA:BB:02").commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = adapter.getRemoteDevice(client);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);

        startService();
        // A screen client makes GPS run so fixes reach the service.
        showMainScreen();
        // The service waits for the client to connect.
        await("listening", () -> service.btServerSocket != null);
        // The shadow server socket accepts the bonded client and returns the connected socket.
        android.bluetooth.BluetoothSocket socket = shadowOf(service.btServerSocket).deviceConnected(device);
        await("connected to the client", () -> service.btWriter != null);
        feed(fix(47.50, 11.20, 1700000000000L), fix(47.51, 11.20, 1700000010000L));

        PipedInputStream sent = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sent.available()];
        sent.read(bytes);
        String nmea = new String(bytes, StandardCharsets.US_ASCII);
        // 47.50° is 47° and 0.50 × 60 = 30.0000 minutes and 11.20° is 11° 12.0000 minutes; the
        // expected line is built with nmea and trimmed of "\r\n" so the checksum is the computed
        // one.
        assertTrue(nmea, nmea.startsWith(nmea("GPRMC,221320,A,4730.0000,N,01112.0000,E,,,141123,,,").trim()));
        // The second fix, 10 s later, gives 0.51 × 60 = 30.6000 minutes.
        assertTrue(nmea, nmea.contains("$GPRMC,221330,A,4730.6000,N,01112.0000,E,"));
        assertTrue(nmea, nmea.contains("$GPGGA,221330,4730.6000,N,01112.0000,E,1,"));
    }

    @Test
    public void forwardedMessagesAreSpokenMailedAndTexted() throws Exception {
        prefs.edit().putBoolean(app.getString(R.string.prefs_tts), true)
                .putString(app.getString(R.string.prefs_autosend_to), "me@example.org").commit();
        // A phone that sends text messages.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        // Both features are set so the device counts as able to send text messages.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony.messaging", true);
        startService();
        // Each forward must return before the next, as it waits for its messages.
        forward("TTS Hello there", "Tasker", null);
        forward("EMail Report§All fine", "Tasker", null);
        forward("GetVersion", "SMS", "+49123");

        // The speech engine is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("Hello there", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:me@example.org", mail.getDataString());
        // The "§" splits the text into the mail subject and its body.
        assertEquals("Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("All fine", mail.getStringExtra(Intent.EXTRA_TEXT));
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())).getLastSentMultipartTextMessageParams();
        assertEquals("+49123", sms.getDestinationAddress());
        // The multipart parts are joined, as the reply may be split over several parts.
        assertTrue(String.join("", sms.getParts()).startsWith("Version: "));
        assertTrue(service.taskQueue.isEmpty());
        // The queue file no longer holds the mail once it was sent.
        assertFalse(read(new File(app.getFilesDir(), "queue.txt").getPath()).contains("Report"));
    }

    /** Sends an action to the service as RemoteService forwards it (call mode 1), and waits until its messages are sent. */
    private void forward(String action, String origin, String sender) throws InterruptedException {
        // Call mode 1 marks the action as forwarded, with its origin and sender as extras.
        Intent intent = new Intent(app, GPSService.class).setAction(action).putExtra("origin", origin).putExtra("sender", sender).putExtra("callmode", 1);
        // Start id 2 follows the 1 used by startService.
        service.onStartCommand(intent, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // statusTimer is only joined when the service started it for this action.
        if (service.statusTimer != null) {
            service.statusTimer.join(5000);
        }
    }

    @Test
    public void activityRecognitionWithoutPlayServicesStillReachesTheService() {
        prefs.edit().putString(app.getString(R.string.prefs_activity_recognition), "1").commit();
        startService();
        // There is no Play services here: the request fails and nothing breaks.
        service.setupActivityRecognition(app);
        shadowOf(Looper.getMainLooper()).idle();
        service.stopActivityRecognition();

        ActivityRecognitionResult result = new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.RUNNING, 80),
                System.currentTimeMillis(), SystemClock.elapsedRealtime());
        Intent intent = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result);
        // The result is handed to the intent service under the key Play services use for activity
        // results; running at 80 % confidence makes the service switch category to "Hike".
        Robolectric.buildIntentService(DetectedActivitiesIntentService.class, intent).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hike", service.category);
    }
}
