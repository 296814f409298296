/*
 * Robolectric tests that run the main GPS screen from start to finish. setUp gets a location
 * device and a host for the logging service, and reads a GPX walk into a list of fixes and a
 * matching list of satellite statuses. Each test starts the activity and feeds fixes through the
 * shadow LocationManager, one second apart on the main looper. It then checks the texts of the
 * laid-out view tree, dialogs, toasts, started intents or files written by the service. Static
 * state in AppUtils and Prefs2 carries over between tests, so tearDown destroys the screen and
 * resets that state.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.signin.SignInActivity;

import standin.GeoNamesServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.Prefs2;

/** The main screen as the app starts it, with the logging service bound and the fixes of a track fed to the GPS device. */
@RunWith(RobolectricTestRunner.class)
public class GPSTest {

    private Application app;
    private LocationManager locationManager;
    private ServiceController<? extends Service> service;
    private List<Location> walk;
    /**
     * Filled by Start.readTrack alongside walk, so index i of each list belongs to the same fix.
     */
    private final List<GnssStatus> walkSatellites = new ArrayList<>();
    /**
     * Stays null until startScreen runs, which is why tearDown checks it before closing.
     */
    private ActivityController<GPS> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The fixes and satellite statuses are later simulated on the shadow of this manager.
        locationManager = Start.deviceWithoutFilter(app);
        service = Start.hostService(app);
        // Read once per test from the test resources; readTrack appends the statuses to
        // walkSatellites as it returns the fixes.
        walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()), walkSatellites);
    }

    @After
    public void tearDown() {
        // The screen is closed as the app closes it, so that it leaves the service's clients.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The app's settings are static: the next test starts from the stored ones.
        AppUtils.licenseCheckRequired = false;
        // Reloading from the stored preferences undoes fields that tests set directly, such as
        // prefs_user and prefs_autolog_mode.
        Prefs2.loadPreferences();
        // So are the last fixes: the next test starts without a position.
        AppUtils.endLocation = null;
        AppUtils.passiveLocation = null;
        AppUtils.lastNetworkLocation = null;
        // and a failed GeoNames lookup, which stops the later ones
        AppUtils.geoNamesFailed = false;
    }

    private GPS startScreen() {
        // setup() takes the activity through create, start and resume; the service's pending start
        // requests are then run so it is bound before any fix arrives.
        screen = Robolectric.buildActivity(GPS.class).setup();
        Start.runStartedServices(app, service);
        return screen.get();
    }

    /** Feeds the walk's fixes from..to-1 with their satellites one a second, as the device delivers them, running the service's start requests. */
    private void feed(int from, int to) {
        for (int i = from; i < to; i++) {
            // The fix is copied so the walk keeps its own values, and the copy gets the simulated
            // clock's current elapsed time, which moves on one second per pass.
            Location copy = new Location(walk.get(i));
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Start requests queued by the previous fix are handled before the next fix arrives.
            Start.runStartedServices(app, service);
            // The satellite status is sent before the fix, so the counts shown with a fix are that
            // fix's own.
            shadowOf(locationManager).simulateGnssStatus(walkSatellites.get(i));
            shadowOf(locationManager).simulateLocation(copy);
            // Moves SystemClock on by one second and runs the main-looper tasks that fall due, so
            // fix i is stamped i - from seconds after the first fed fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Runs the start requests posted while the last fix was handled.
        Start.runStartedServices(app, service);
    }

    private static List<String> screenTexts(GPS gps) {
        View root = gps.getWindow().getDecorView();
        // Fixed EXACTLY specs of 720 by 2560 give every test the same layout and give the pager's
        // pages positions, which eachPageOpens compares with getLeft.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view ends the walk down its subtree, so the children of a GONE group are never
        // collected. The depth-first order puts a label's value right after it in the list.
        if (!v.isShown()) return;
        // TextView subclasses such as Button and EditText match too, so their texts are collected
        // as well.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    @Test
    public void theMainListShowsThePositionSpeedAndSatellitesOfTheFedFixes() {
        GPS gps = startScreen();
        feed(0, 5);

        List<String> texts = screenTexts(gps);
        // the fifth fix of the walk, and its speed over the 23 m from the fourth in 10 s
        assertTrue(texts.toString(), texts.contains("48.13800°"));
        assertTrue(texts.toString(), texts.contains("11.57600°"));
        // The mph figure is the km/h figure divided by about 1.609: 8.44 / 1.609 ≈ 5.25.
        assertTrue(texts.toString(), texts.contains("8.44 km/h   5.25 mph"));
        // The time shown is the fix's own track time, which feed leaves as it is; only the elapsed
        // realtime is stamped again.
        assertTrue(texts.toString(), texts.contains("2024-05-01 10:00:40 (UTC)"));
        // its 8 satellites, all used in the fix, which is therefore valid
        assertEquals("8 / 8", texts.get(texts.indexOf(gps.getString(R.string.GPSSatellites)) + 1));
        assertEquals(gps.getString(R.string.valid_, "0"), texts.get(texts.indexOf(gps.getString(R.string.GPSProvider)) + 1));
    }

    @Test
    public void theClosestPoiRowNamesAUserPoiAFewMetresAway() throws Exception {
        GPS gps = startScreen();
        // 4 m from the walk's fourth fix
        gps.gpsService.pois.add(new unnamed.BasicTrackPoint("Bakery", 48.13783, 11.57592));
        feed(0, 4);
        // The lookup result lands off the main thread. The loop waits up to 200 × 25 ms = 5 s for
        // the active listener to hold a poi, then the idle runs the main-looper posts that fill
        // the row.
        for (int i = 0; i < 200 && (AppUtils.activeListener == null || AppUtils.activeListener.poi == null); i++) Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screenTexts(gps).contains("Bakery"));
    }

    @Test
    public void fixesThatCameWhileTheScreenWasHiddenShowWhenItIsBack() {
        GPS gps = startScreen();
        feed(0, 2);
        // Logging is running, so the service keeps taking fixes while the screen is hidden.
        gps.gpsService.startLogging("walk", Prefs2.prefs_def_folder, "", false, false, true, false, null);
        // Stopped but not destroyed, so the same activity can be restarted below.
        screen.pause().stop();
        // no screen shows: the logging service keeps the fix as it came, before its place is looked up
        feed(2, 4);
        // restart() runs onRestart and onStart before resume; the two seconds of idle let the
        // screen's refresh run on the fixes kept while it was hidden.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The walk's fixes are 10 s apart in track time, and the fifth is at 10:00:40, so 10:00:30
        // is the fourth, the last one fed while the screen was hidden.
        assertTrue(screenTexts(gps).contains("2024-05-01 10:00:30 (UTC)"));
    }

    @Test
    public void eachPageOpensAndTheCustomGridShowsTheFix() {
        // Both flags are committed before the screen starts, so the page list it builds includes
        // the Live log and Custom grid pages checked below.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_show_live_log), true)
                .putBoolean(app.getString(R.string.prefs_show_custom_grid), true).commit();
        GPS gps = startScreen();
        feed(0, 2);

        assertEquals(Arrays.asList("Main", "Satellites", "Categories", "Live log", "Custom grid"), gps.pageAdapter.titles);
        for (int page = 0; page < gps.pageAdapter.getCount(); page++) {
            // Without smooth scrolling the pager jumps straight to the page, and screenTexts then
            // lays it out so its position can be compared.
            gps.viewPager.setCurrentItem(page, false);
            screenTexts(gps);
            View shown = gps.pageAdapter.pages.get(page);
            assertSame(gps.viewPager, shown.getParent());
            assertTrue(gps.pageAdapter.titles.get(page), shown.isShown());
            // A page is in view when its left edge equals the pager's horizontal scroll offset.
            assertEquals(gps.viewPager.getScrollX(), shown.getLeft());
        }
        assertEquals(8, gps.categoryListView.getAdapter().getCount());
        // In the walk, latitudes rise by 0.0002 per fix from 48.1372, so 48.13740 is the second
        // fix, the last one fed.
        assertTrue(screenTexts(gps).contains("48.13740°"));
    }

    @Test
    public void startPauseAndStopLoggingFromTheScreenWriteTheLog() throws Exception {
        GPS gps = startScreen();
        feed(0, 2);
        GPSService logger = gps.gpsService;

        // the quick control's first button, the start dialog's Start button
        ((View) gps.menuButtons.get(1)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonStart).performClick();
        assertTrue(logger.logging);
        feed(2, 7);
        // The same command toggles pause: the first click pauses and the second one below resumes.
        shadowOf(gps).clickMenuItem(R.string.PauseLog);
        assertTrue(logger.paused);
        feed(7, 9);
        shadowOf(gps).clickMenuItem(R.string.PauseLog);
        feed(9, 13);
        // StartLog on a running log stops it, as the assertion after it shows.
        shadowOf(gps).clickMenuItem(R.string.StartLog);

        assertTrue(!logger.logging);
        String gpx = new String(Files.readAllBytes(new File(logger.baseFileName + ".gpx").toPath()), StandardCharsets.UTF_8);
        // two segments around the pause, without the fixes that came during it
        assertEquals(2, gpx.split("<trkseg>").length - 1);
        // Latitude rises by 0.0002 per fix from 48.1372, so 48.13760 is the third fix, fed while
        // logging, 48.13860 is the eighth, fed during the pause, and 48.13960 is the thirteenth,
        // the last one fed before the stop.
        assertTrue(gpx, gpx.contains("<trkpt lat=\"48.13760\" lon=\"11.57580\">"));
        assertTrue(gpx, !gpx.contains("lat=\"48.13860\""));
        assertTrue(gpx, gpx.contains("<trkpt lat=\"48.13960\" lon=\"11.57680\">"));
        assertTrue(new File(logger.baseFileName + ".kml").length() > 0);
        assertTrue(new File(logger.baseFileName + ".txt").length() > 0);
    }

    /** A log of NMEA, KML and CSV without GPX: the size row lists their three sizes in that order. */
    @Test
    public void theSizeRowOfALogWithoutGpxShowsTheKmlSize() {
        GPS gps = startScreen();
        feed(0, 2);
        GPSService logger = gps.gpsService;
        logger.startLogging("walk", Prefs2.prefs_def_folder, "", true, true, false, true, null);
        feed(2, 6);
        // Two seconds of idle let the screen refresh its size row from the writers' current
        // lengths.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The row joins the three sizes with three spaces: the log size, then the KML file length,
        // then the CSV bytes written.
        assertEquals(AppUtils.formatByteSize(logger.logSize) + "   " + AppUtils.formatByteSize(logger.kmlWriter.fileLength) + "   "
                + AppUtils.formatBytes(logger.csvWriter.bytesWritten), gps.sizeRow.get("line2"));
    }

    @Test
    public void eachMenuCommandReachesItsHandler() {
        // Bluetooth support is enabled before the screen starts, so both menus include the
        // Bluetooth connect and disconnect commands.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_bt_support), true).commit();
        GPS gps = startScreen();
        GPSService logger = gps.gpsService;
        RoboMenu options = new RoboMenu(gps);
        gps.onCreateOptionsMenu(options);
        RoboMenu list = new RoboMenu(gps);
        // onCreateContextMenu needs a ContextMenu, and RoboMenu is only a Menu, so a dynamic proxy
        // passes each call on to the RoboMenu list by reflection.
        gps.onCreateContextMenu((ContextMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ContextMenu.class},
                (proxy, method, args) -> method.invoke(list, args)), gps.listView, null);

        // Insertion order keeps the per-command failures in menu order when the expectations are
        // checked one by one.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("StartLog", "dialog");
        expected.put("Mark", "dialog");
        expected.put("OpenMap", "activity " + FileSelect.class.getName());
        expected.put("More", "menu");
        expected.put("PauseLog", "logging"); // with "new resume" and no log, a log is started
        expected.put("MapView", "activity " + MapViewerV2.class.getName());
        expected.put("GetAddress", "toast");
        expected.put("POIMgr", "activity " + TabPOILayerManager.class.getName());
        expected.put("Prefs", "activity " + Prefs.class.getName());
        expected.put("Rate", "dialog");
        expected.put("GetWeather", "toast");
        expected.put("LogOn", "activity " + SignInActivity.class.getName());
        expected.put("GPSSettings", "activity android.settings.LOCATION_SOURCE_SETTINGS");
        expected.put("Donate", "dialog");
        expected.put("MoreMenu", "dialog");
        expected.put("ResetAGPS", "toast");
        expected.put("UpdateAGPS", "toast");
        expected.put("ManageTasks", "dialog");
        expected.put("ForceAGPSReset", "toast");
        expected.put("ConnectBT_to_Server", "bluetooth");
        expected.put("DisconnectBT_to_Server", "bluetooth Disconnected");
        expected.put("ConnectBT_to_Client", "bluetooth");
        expected.put("DisconnectBT_to_Client", "bluetooth Disconnected");
        expected.put("RemoteCFG", "dialog");
        expected.put("About", "dialog");

        List<Integer> ids = new ArrayList<>();
        // The IDs of both menus are merged, and duplicates are skipped, so a command found in both
        // menus is clicked only once.
        for (RoboMenu menu : new RoboMenu[]{options, list}) {
            for (int i = 0; i < menu.size(); i++) {
                if (!ids.contains(menu.getItem(i).getItemId())) ids.add(menu.getItem(i).getItemId());
            }
        }
        Map<String, String> reached = new LinkedHashMap<>();
        for (int id : ids) {
            String name = gps.getResources().getResourceEntryName(id);
            if (name.equals("Exit") || name.equals("Hide")) continue; // they end the screen: Hide runs last
            // The latest dialog and toast are captured before the click; a different reference
            // afterwards shows that the click produced a new one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            Toast toast = ShadowToast.getLatestToast();
            // Cleared before each click, so a non-null adapter afterwards shows that this command
            // looked it up.
            logger.btAdapter = null;
            shadowOf(gps).clickMenuItem(id);
            // Start requests made by the click are run, then the main looper runs what the click
            // posted, so later effects are seen as well.
            Start.runStartedServices(app, service);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(gps).getNextStartedActivity();
            // The effects are tested in a fixed order: activity, dialog, toast, Bluetooth,
            // back-press menu, logging. Only the first that holds is recorded, so a command that
            // both logs and opens a dialog counts as a dialog.
            if (started != null) {
                // An explicit intent is recorded by its class name and an implicit one by its
                // action, as the GPSSettings entry expects.
                reached.put(name, "activity " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction()));
            } else if (ShadowDialog.getLatestDialog() != dialog) {
                reached.put(name, "dialog");
                // Dismissed so it does not stay over the screen while the next command runs.
                ShadowDialog.getLatestDialog().dismiss();
            } else if (ShadowToast.getLatestToast() != toast) {
                reached.put(name, "toast");
            } else if (name.contains("BT_to")) {
                // a connect looks up the adapter (no device is set), a disconnect marks its end
                reached.put(name, name.startsWith("Disconnect") ? "bluetooth " + (name.endsWith("Server") ? logger.btLastLine : logger.btSendBuffer)
                        : logger.btAdapter != null ? "bluetooth" : "");
            } else if (gps.backPressHandler.shown) {
                reached.put(name, "menu");
                gps.backPressHandler.dismiss();
            } else if (logger.logging) {
                reached.put(name, "logging");
                // The log is stopped so the next command starts with none running.
                logger.stopLogging();
            } else {
                reached.put(name, "");
            }
        }
        // Hide is clicked only after every other command, because it finishes the activity.
        shadowOf(gps).clickMenuItem(R.string.Hide);
        assertTrue(gps.isFinishing());
        expected.forEach((name, effect) -> assertEquals(name, effect, reached.get(name)));
        // Comparing key sets catches a command that was reached but not expected, and one that was
        // expected but never clicked.
        assertEquals(expected.keySet(), reached.keySet());
    }

    /** A log folder changed in the settings is where the next log goes, once they return to GPS. */
    @Test
    public void aLogFolderChangedInTheSettingsTakesEffectOnTheReturn() {
        GPS gps = startScreen();
        // The folder is created beside the default storage folder, so the change points at a
        // folder that exists.
        File folder = new File(Prefs2.getStorageDir().getParentFile(), "Trips");
        folder.mkdirs();
        shadowOf(gps).clickMenuItem(R.string.Prefs);
        Intent opened = shadowOf(gps).getNextStartedActivityForResult().intent;
        // The settings activity is built from the intent GPS itself started, as the system would
        // build it.
        Prefs prefs = Robolectric.buildActivity(Prefs.class, opened).setup().get();
        ((EditTextPreference) prefs.findPreference("prefs_log_dir_new")).setText(folder.getPath());
        prefs.finish();
        // A cancelled result is still a return from the settings, and the changed folder takes
        // effect on it.
        shadowOf(gps).receiveResult(opened, android.app.Activity.RESULT_CANCELED, null);

        // The folder argument is null, so the folder set in the settings decides where the log
        // goes, which the assertion checks.
        gps.gpsService.startLogging("walk", null, "", false, false, true, false, null);
        assertEquals(folder, new File(gps.gpsService.baseFileName).getParentFile());
    }

    /** A log folder that is not there: on the return from the settings the storage error dialog shows, once; Use internal logs to the default folder. */
    @Test
    public void aMissingLogFolderShowsTheStorageErrorDialogOnceAndUseInternalLogsToTheDefaultFolder() {
        // a user who agreed to the disclosure and granted what the app asks for
        ProfilePreferences.getPreferences(app).edit().putBoolean("consent_given", true).commit();
        // Both permissions are granted so that no permission prompt is shown, leaving the storage
        // dialog as the one counted.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
        GPS gps = startScreen();
        File defaultFolder = Prefs2.getStorageDir();
        shadowOf(gps).clickMenuItem(R.string.Prefs);
        Intent opened = shadowOf(gps).getNextStartedActivityForResult().intent;
        Prefs prefs = Robolectric.buildActivity(Prefs.class, opened).setup().get();
        ((EditTextPreference) prefs.findPreference("prefs_log_dir_new")).setText(new File(defaultFolder, "missing").getPath());
        prefs.finish();
        shadowOf(gps).receiveResult(opened, android.app.Activity.RESULT_CANCELED, null);
        // the main screen's refresh ticks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only alerts whose title is the storage error are counted, because other dialogs may
            // also show during the three seconds.
            if (d instanceof AlertDialog && gps.getString(R.string.storage_not_available).equals(shadowOf((AlertDialog) d).getTitle())) shown.add(d);
        }
        // Exactly one, although the refresh ticked several times while the folder stayed missing.
        assertEquals(1, shown.size());
        ((AlertDialog) shown.get(0)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity and its service are read again from the controller after the dialog's
        // button has run.
        gps = screen.get();
        GPSService logger = gps.gpsService;
        shadowOf(gps).clickMenuItem(R.string.StartLog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonStart).performClick();

        assertTrue(logger.logging);
        assertTrue(logger.baseFileName, logger.baseFileName.startsWith(defaultFolder.getPath() + File.separator));
    }

    @Test
    public void saveTrackWritesTheLoadedTrackUnderItsName() throws Exception {
        GPS gps = startScreen();
        // with no log run and no track loaded, the empty track is saved without a name
        shadowOf(gps).clickMenuItem(R.string.SaveTrack);
        // With no name, the file is just the _gen_poi.gpx suffix in the storage folder.
        assertTrue(new File(Prefs2.getStorageDir(), "_gen_poi.gpx").exists());
        gps.gpsService.loadFile(new File(getClass().getResource("/tracks/walk.gpx").toURI()).getPath(), false, false, false);

        shadowOf(gps).clickMenuItem(R.string.SaveTrack);
        String gpx = new String(Files.readAllBytes(new File(Prefs2.getStorageDir(), "walk_gen_poi.gpx").toPath()), StandardCharsets.UTF_8);
        // Each saved point opens with "<trkpt ", so the pieces minus one count the points, which
        // must equal the walk's fixes.
        assertEquals(walk.size(), gpx.split("<trkpt ").length - 1);
    }

    /** The GeoFence command with no log running: the Home place is saved with the places, no log file is written. */
    @Test
    public void theHomeGeofenceRewritesThePlaceFilesAndNoLogFiles() throws Exception {
        // Files with an empty base name in the working directory are removed first, so the check
        // at the end sees only what the command wrote.
        for (String empty : new String[]{".kml", ".gpx", ".csv"}) new File(empty).delete();
        GPS gps = startScreen();
        feed(0, 2);

        shadowOf(gps).clickMenuItem(R.string.GeoFence);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Home is expected to be the first geofence, and its labels tie it to starting and
        // stopping a log.
        unnamed.TrackPoint home = (unnamed.TrackPoint) gps.gpsService.geofenceList.get(0);
        assertEquals("StartLog", home.startLabel);
        assertEquals("StopLog", home.stopLabel);
        String places = new String(Files.readAllBytes(new File(gps.gpsService.getUserPoiDir(), "MainPOIs.gpx").toPath()), StandardCharsets.UTF_8);
        assertTrue(places, places.contains("<name><![CDATA[Home]]></name>"));
        // None of the empty-named log files is back, so the command wrote no log.
        for (String empty : new String[]{".kml", ".gpx", ".csv"}) assertTrue(empty, !new File(empty).exists());
    }

    @Test
    public void aLongClickOnTheMarkDialogsAltitudeFillsInTheGroundElevationOfThePosition() throws Exception {
        GPS gps = startScreen();
        feed(0, 2);
        // The server answers elevation lookups from files in the stubs folder, and setting
        // geoNamesUrl sends the app's lookups to it.
        GeoNamesServer server = new GeoNamesServer(new File("stubs/standin/geonames"));
        AppUtils.geoNamesUrl = server.url();

        shadowOf(gps).clickMenuItem(R.string.Mark);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog mark = ShadowDialog.getLatestDialog();
        TextView altitude = mark.findViewById(R.id.EditText_alt);
        assertEquals("521", altitude.getText().toString()); // the fix's own altitude first
        altitude.performLongClick();
        // looked up on a worker thread, not the main one: the field is set only when the main looper runs its answer
        assertEquals("521", altitude.getText().toString());
        // Waits up to 400 × 25 ms = 10 s, idling the main looper each time so the posted answer
        // can fill the field.
        for (int i = 0; i < 400 && altitude.getText().toString().equals("521"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped after the wait, so the server is gone before the assertions run.
        server.stop();

        // the cell of the stand-in's elevation grid that holds the fix 48.1374, 11.5757
        assertEquals("519", altitude.getText().toString());
    }

    /** The account sign-in (result 12345) with several Google accounts: the one checked in the list and confirmed becomes the user. */
    @Test
    public void theAccountSignInMakesTheAccountCheckedInTheListTheUser() {
        GPS gps = startScreen();
        // Cleared so any user set afterwards can only come from the picker.
        Prefs2.prefs_user = "";
        shadowOf(AccountManager.get(app)).addAccount(new Account("walker@example.com", "com.google"));
        Account runner = new Account("runner@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(runner);
        AccountManager.get(app).setAuthToken(runner, "android", "token");

        shadowOf(gps).callOnActivityResult(12345, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second account added, the one that gets a token above, and clicking it
        // checks it in the list.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("runner@example.com", Prefs2.prefs_user);
    }

    @Test
    public void whileTheLicenceIsBeingCheckedEveryCommandIsRefused() {
        GPS gps = startScreen();
        // Set after the screen has started, so startup runs normally and only the later command
        // meets the check.
        AppUtils.licenseCheckRequired = true;

        shadowOf(gps).clickMenuItem(R.string.Prefs);
        shadowOf(Looper.getMainLooper()).idle();

        // No activity was started, so the settings were not opened.
        assertNull(shadowOf(gps).getNextStartedActivity());
        assertEquals(gps.getString(R.string.license_validation_in_progress_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAutologOnStartLogDuringALogAsksBeforeStopping() {
        GPS gps = startScreen();
        gps.gpsService.startLogging("walk", Prefs2.prefs_def_folder, "", false, false, true, false, null);
        // Set directly on the static preference; tearDown's reload puts it back.
        Prefs2.prefs_autolog_mode = 1;

        shadowOf(gps).clickMenuItem(R.string.StartLog);
        shadowOf(Looper.getMainLooper()).idle();

        // The log is still running and a dialog is showing, so the click asked instead of
        // stopping.
        assertTrue(gps.gpsService.logging);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendDebugMailsTheDebugLogZipped() throws Exception {
        GPS gps = startScreen();
        File log = new File(unnamed.AppLog.getDebugFilePath());
        log.getParentFile().mkdirs();
        // A known single line is written so that the zipped entry's content can be compared
        // exactly.
        Files.write(log.toPath(), "debug line\n".getBytes(StandardCharsets.UTF_8));

        shadowOf(gps).clickMenuItem(R.string.SendDebug);

        assertEquals("android.intent.action.CHOOSER", shadowOf(gps).getNextStartedActivity().getAction());
        // The zip is expected beside the log, under its path with .zip added.
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(log.getPath() + ".zip"))) {
            assertEquals(log.getName(), zip.getNextEntry().getName());
            assertEquals("debug line\n", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** In Italian the start dialog offers the categories in Italian, and the one picked is logged under its own name. */
    @Test
    public void inItalianTheStartDialogOffersItalianCategoriesAndLogsThePickedOne() {
        // The locale is committed before the screen starts, so the start dialog is built with it.
        ProfilePreferences.getPreferences(app).edit().putString("prefs_locale", "iq").commit();
        GPS gps = startScreen();
        feed(0, 2);

        ((View) gps.menuButtons.get(1)).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        Spinner categories = start.findViewById(R.id.spinner);
        assertEquals("Auto", categories.getItemAtPosition(0));
        categories.setSelection(0);
        start.findViewById(R.id.ButtonStart).performClick();

        assertTrue(gps.gpsService.logging);
        // The shown label and the logged category differ: the log keeps the category's own name,
        // not its translation.
        assertEquals("Car", gps.gpsService.category);
    }

    /** Without categories and with the picked log folder removed since it was found, the start dialog opens with an empty category list. */
    @Test
    public void withoutCategoriesAndLogFolderTheStartDialogOpens() {
        // The tree URI names a folder that the rest of the test treats as removed.
        String tree = "content://com.android.externalstorage.documents/tree/primary%3AGone";
        ProfilePreferences.getPreferences(app).edit().putString("prefs_cats", "").putString("prefs_log_dir_SAF", tree).commit();
        // The cached URI and real path make the settings take this tree as the folder already
        // found, and the cleared storage folder is worked out again from them.
        Prefs2.cachedSafUri = androidx.documentfile.provider.DocumentFile.fromTreeUri(app, android.net.Uri.parse(tree)).getUri().toString();
        Prefs2.cachedRealPath = new File(Prefs2.getStorageDir(), "Gone").getPath();
        Prefs2.cached_StorageDir = null;
        // Clears tracks pending from earlier tests before the screen starts.
        AppUtils.clearPendingTracks();
        GPS gps = startScreen();

        ((View) gps.menuButtons.get(1)).performClick();

        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        // With prefs_cats empty, the spinner has no entries, yet the dialog opened.
        assertEquals(0, ((Spinner) start.findViewById(R.id.spinner)).getCount());
    }
}
