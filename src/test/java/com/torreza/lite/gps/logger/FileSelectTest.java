/*
 * Drives the track-file manager activity against a real GPSService. It covers the listing of logs
 * and folders, and the per-track dialog entries (view, delete, move, edit, convert, export,
 * import, overlay, append, POI generation and open-with). It also covers multi-select merge and
 * delete, the folder options, a task kept across recreation, and a document move whose read fails.
 * setUp builds one service, makes bindService for GPSService return it, and resets the static
 * storage and folder state, so the activity and the checks share that service and the same log
 * folder. Tracks come either from copy, which takes test resources, or from logWalk, which replays
 * walk.gpx fixes through the shadow LocationManager. trackAction finds a track's list position,
 * taps it and picks a named dialog entry. Results are read back from static FileSelect fields,
 * files on disk, dialogs and toasts.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.BasicTrackPoint;

@RunWith(RobolectricTestRunner.class)
public class FileSelectTest {
    /**
     * There is one real service per case. Because setUp binds GPSService to it, the activity's
     * actions and the checks share its track points, waypoints and logging state.
     */
    private GPSService service;
    /**
     * The log folder as Prefs2 reports it after the reset in setUp. Tracks are placed here before
     * the activity opens.
     */
    private File logDir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.appId = app.getPackageName();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Cleared so that getStorageDir, read at the end of setUp, works out the folder again
        // instead of returning one kept from an earlier case.
        Prefs2.cached_StorageDir = null;
        Start.deviceWithoutFilter(app);
        // selectedDir is static and outlives any activity. It is reset so that no folder chosen in
        // an earlier case carries over.
        FileSelect.selectedDir = "";
        service = Robolectric.buildService(GPSService.class).create().get();
        // Every bindService to GPSService now gets a ServiceBinder around this same instance.
        // Whatever the activity does to the service can therefore be read back here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        logDir = Prefs2.getStorageDir();
    }

    /** A logging run of the service over the fixes of walk.gpx; returns the log's base path. */
    private String logWalk(String name) throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // readTrack turns the walk.gpx resource into Location fixes. The loop replays them one at
        // a time while logging runs.
        List<Location> fixes = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
        service.startLogging(name, null, "Hike", true, true, true, true, null);
        for (int i = 0; i < fixes.size(); i++) {
            // Each fix is copied, leaving the list untouched, and given the current
            // elapsed-realtime stamp instead of the one taken from the track.
            Location fix = new Location(fixes.get(i));
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            // Ten seconds of main-looper time pass after each fix. The service's posted and
            // delayed work for that fix runs, and the fixes end up ten seconds apart on the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        service.stopLogging(null, null, false, false);
        // After stopping, baseFileName is the log's path without an extension. Callers append
        // ".txt", ".kml", ".gpx" or ".csv" to reach each file.
        return service.baseFileName;
    }

    /**
     * Copies a classpath resource to target, overwriting any file already there, and returns
     * target so the caller can keep the File.
     */
    public static File copy(String resource, File target) throws Exception {
        try (InputStream in = FileSelectTest.class.getResourceAsStream(resource)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }

    /**
     * key is a string resource id whose text is the preference key. commit writes before
     * returning, so an activity opened next reads the value.
     */
    static void setPref(int key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        ProfilePreferences.getPreferences(app).edit().putString(app.getString(key), value).commit();
    }

    /**
     * setup takes the activity through create, start and resume. Idling then runs the work it
     * posted, such as the listing.
     */
    private FileSelect open() {
        FileSelect activity = Robolectric.buildActivity(FileSelect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the first track row and picks the entry of the per-track dialog. */
    private void trackAction(FileSelect activity, int row, String entry) {
        ListView list = activity.listView;
        // The rows run in this order: one row, the live row at position 1, the folders' header,
        // the dirRows rows, one more row, and then the tracks. With three folder rows, track row 1
        // sits at 1+1+1+3+1+1 = 8.
        int position = 1 + 1 + 1 + FileSelect.dirRows.size() + 1 + row;
        // The click passes the row's own view from the adapter, so the handler receives what a
        // real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
        // If the wanted entry is missing, the failure message lists the entries that were offered.
        assertTrue(entry + " in " + items, items.contains(entry));
        // The entry is picked by its index among the dialog's items. Idling then lets the work the
        // action posted finish.
        shadowOf(dialog).clickOnItem(items.indexOf(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the most recent alert dialog, such as a delete or rename prompt, and lets the
     * resulting work run.
     */
    private static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheLogsThatALoggingRunMadeNewestFirst() throws Exception {
        copy("/tracks/hill.gpx", new File(logDir, "2024-05-02_080000_Hill.gpx"));
        String walk = logWalk("walk");
        // An empty subfolder, so that the folder rows include it.
        new File(logDir, "Trips").mkdirs();
        // the main screen's Open command starts the file manager
        GPS gps = Robolectric.buildActivity(GPS.class).setup().get();
        // The OpenMap command is expected to start the file manager for a result, with request
        // code 10003.
        gps.handleMenuCommand(R.string.OpenMap);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(gps).getNextStartedActivityForResult();
        assertEquals(10003, started.requestCode);

        // The file manager is built from the intent the main screen sent, so it sees the same
        // extras.
        FileSelect activity = Robolectric.buildActivity(FileSelect.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded walk is a single row even though it has several files. Together with the
        // copied Hill track, that makes two rows, and the walk is row 0.
        assertEquals(2, FileSelect.logRows.size());
        HashMap<String, String> row = FileSelect.logRows.get(0);
        // logFiles[0] is one of the walk's files. Stripping its lowercase extension must leave the
        // base path that the run returned.
        assertEquals(walk, FileSelect.logFiles[0].getPath().replaceAll("\\.[a-z]+$", ""));
        // the sizes of the NMEA, KML, GPX and CSV logs of the run
        assertEquals(AppUtils.formatBytes("-", new File(walk + ".txt").length()), row.get("text_size"));
        assertEquals(AppUtils.formatBytes("-", new File(walk + ".kml").length()), row.get("text_size2"));
        assertEquals(AppUtils.formatBytes("-", new File(walk + ".gpx").length()), row.get("text_size3"));
        assertEquals(AppUtils.formatBytes("-", new File(walk + ".csv").length()), row.get("text_size4"));
        // Names are shown without the date prefix or the extension.
        assertEquals("Hill", FileSelect.logRows.get(1).get("text_name"));
        // live row, the log folder, its subfolder "Trips" and the internal folder, then the tracks
        assertEquals("Trips", FileSelect.dirRows.get(1).get("text_name"));
        // The count is two rows, then the folders' header, every dirRows row, one more row, and
        // the two tracks. With three folder rows, that is 2+1+3+1+2 = 9.
        assertEquals(2 + 1 + FileSelect.dirRows.size() + 1 + 2, activity.listView.getAdapter().getCount());
    }

    @Test
    public void viewReturnsTheTrackToTheCaller() throws Exception {
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        // The only track is row 0. Choosing View ends the activity with a result.
        trackAction(activity, 0, activity.getString(R.string.view));

        assertTrue(activity.isFinishing());
        // The result's KMLPath extra carries the GPX file's path.
        assertEquals(gpx.getPath(), shadowOf(activity).getResultIntent().getStringExtra("KMLPath"));
    }

    @Test
    public void theLiveRowReturnsTheLiveMap() throws Exception {
        FileSelect activity = open();

        // Position 1 is the live row, and a null view is enough for this tap.
        activity.listView.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        // The activity ends, and its result path is the literal "live".
        assertEquals("live", shadowOf(activity).getResultIntent().getStringExtra("KMLPath"));
    }

    @Test
    public void aFolderRowListsTheTracksOfThatFolder() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        File trips = new File(logDir, "Trips");
        trips.mkdirs();
        copy("/tracks/hill.gpx", new File(trips, "2024-05-02_080000_Hill.gpx"));
        FileSelect activity = open();

        // the live row, the folders' header, then the log folder and its subfolder "Trips"
        activity.listView.performItemClick(null, 4, 4);

        // Choosing the Trips row makes it the selected folder and reloads the tracks. Only Hill is
        // listed; the Walk track in the log folder is not.
        assertEquals(trips.getPath(), FileSelect.selectedDir);
        assertEquals(1, FileSelect.logRows.size());
        assertEquals("Hill", FileSelect.logRows.get(0).get("text_name"));
    }

    @Test
    public void deleteRemovesEveryFileOfTheTrack() throws Exception {
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        // A second file with the same base name but a .nmea extension, to check that delete
        // removes every file of a track.
        File nmea = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.nmea"));
        File other = copy("/tracks/hill.gpx", new File(logDir, "2024-05-02_080000_Hill.gpx"));
        FileSelect activity = open();

        // Hill, dated a day later, is row 0, so the Walk track is row 1.
        trackAction(activity, 1, activity.getString(R.string.delete));
        // the confirmation names the track
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2024-05-01_100000_Walk"));
        clickPositive();

        assertFalse(gpx.exists());
        assertFalse(nmea.exists());
        assertTrue(other.exists());
        // After the delete, the reloaded list holds only Hill.
        assertEquals(1, FileSelect.logRows.size());
    }

    @Test
    public void moveToMovesTheTrackIntoTheChosenFolder() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        File trips = new File(logDir, "Trips");
        trips.mkdirs();
        FileSelect activity = open();

        trackAction(activity, 0, activity.getString(R.string.move_to));
        // the list: the log folder, then its subfolders
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The GPX is now in Trips and no longer in the log folder.
        assertTrue(new File(trips, "2024-05-01_100000_Walk.gpx").exists());
        assertFalse(new File(logDir, "2024-05-01_100000_Walk.gpx").exists());
    }

    @Test
    public void editRenamesEveryFileOfTheLogAndItsSummary() throws Exception {
        // A recorded walk gives a log whose .kml, .gpx, .csv and .txt files must all be renamed
        // together.
        String walk = logWalk("walk");
        FileSelect activity = open();

        trackAction(activity, 0, activity.getString(R.string.edit));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.EditText_name)).setText("Morning walk");
        // ButtonStart confirms the edit dialog.
        dialog.findViewById(R.id.ButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The space in the typed name becomes an underscore. Each "walk" in the old base path is
        // replaced by "Morning_walk" to get the expected new path.
        String renamed = walk.replace("walk", "Morning_walk");
        for (String extension : new String[]{".kml", ".gpx", ".csv", ".txt"}) {
            assertTrue(extension, new File(renamed + extension).exists());
            assertFalse(extension, new File(walk + extension).exists());
        }
        String gpx = new String(Files.readAllBytes(new File(renamed + ".gpx").toPath()), "UTF-8");
        assertTrue(gpx.contains("<!-- Name: Morning_walk -->"));
        // Splitting with a limit of -1 keeps trailing empty pieces, so the number of pieces minus
        // one counts every Summary marker, even one at the very end. Exactly one marker must
        // remain after the rename.
        assertEquals(1, gpx.split("<!-- Summary -->", -1).length - 1);
        assertEquals("Morning_walk", FileSelect.logRows.get(0).get("text_name"));
    }

    @Test
    public void convertWritesTheMissingFormatsWithTheSamePoints() throws Exception {
        // User level 2 is stored before the activity opens. trackAction then asserts that the
        // Convert entry is offered.
        setPref(R.string.prefs_user_lvl, "2");
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "Convert");

        File kml = new File(logDir, "2024-05-01_100000_Walk.kml");
        File csv = new File(logDir, "2024-05-01_100000_Walk.csv");
        assertTrue(kml.exists());
        assertTrue(csv.exists());
        // loadFile fills service.trackPoints2. The original's points are copied into a new list
        // before the converted files are loaded into the same service.
        service.loadFile(gpx.getPath(), false, false, false);
        List<BasicTrackPoint> original = new java.util.ArrayList<>(service.trackPoints2);
        for (File converted : new File[]{kml, csv}) {
            service.loadFile(converted.getPath(), false, false, false);
            // Each converted format must give the same number of points and the same coordinates,
            // to within 1e-6 degrees.
            assertEquals(original.size(), service.trackPoints2.size());
            for (int i = 0; i < original.size(); i++) {
                assertEquals(original.get(i).latitude, service.trackPoints2.get(i).latitude, 1e-6);
                assertEquals(original.get(i).longitude, service.trackPoints2.get(i).longitude, 1e-6);
            }
        }
    }

    @Test
    public void theConvertedCsvRowsCarryTheTracksOwnDistanceAndNoLiveSatellites() throws Exception {
        setPref(R.string.prefs_user_lvl, "2");
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        trackAction(open(), 0, "Convert");

        // rows[0] is the CSV header. The walk has 20 points, so rows 1 and 20 hold its first and
        // last points.
        List<String> rows = Files.readAllLines(new File(logDir, "2024-05-01_100000_Walk.csv").toPath());
        List<String> header = Arrays.asList(rows.get(0).split(","));
        String[] first = rows.get(1).split(",");
        String[] last = rows.get(20).split(",");
        // Columns are found by header name, so the check does not depend on column order. The
        // accumulated distance starts at 0.0.
        assertEquals("0.0", first[header.indexOf("AccDst")]);
        // The last row's distance equals the service's trackLength, written in the one-decimal
        // form the CSV uses.
        assertEquals(AppUtils.formatOneDecimal(service.trackLength), last[header.indexOf("AccDst")]);
        // The walk lasts 3 min 10 s, so the last row is 190 seconds in.
        assertEquals("190", last[header.indexOf("Secs")]);
        // Points taken from a file have no satellite count, so that column holds "NA".
        assertEquals("NA", last[header.indexOf("Sats")]);
    }

    @Test
    public void convertOfABrokenGpxSaysItFailed() throws Exception {
        setPref(R.string.prefs_user_lvl, "2");
        // The GPX stops after an unclosed trkpt, so it cannot be parsed to the end.
        Files.write(new File(logDir, "2024-05-01_100000_Walk.gpx").toPath(), "<gpx><trk><trkseg><trkpt lat=\"48.1\" lon=\"11.5\">".getBytes("UTF-8"));
        trackAction(open(), 0, "Convert");

        // The failure is reported in an alert dialog, with this exact message.
        assertEquals("Failed to convert and create missing formats!", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void exportWritesTheChosenFormatToThePickedDocument() throws Exception {
        setPref(R.string.prefs_user_lvl, "2");
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "Export");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // GPX
        // Export asks for a new document through ACTION_CREATE_DOCUMENT.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "exported.gpx");
        target.createNewFile();
        // The picker's answer is faked: an empty file in the cache dir is returned as the chosen
        // document, by its file URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));

        // The exported file must match the track's GPX byte for byte, and a toast confirms the
        // export.
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(target.toPath())));
        assertEquals("File exported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importCopiesThePickedDocumentIntoTheLogFolder() throws Exception {
        setPref(R.string.prefs_user_lvl, "2");
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        // The file to import sits outside the log folder, in the cache dir.
        File source = copy("/tracks/hill.gpx", new File(RuntimeEnvironment.getApplication().getCacheDir(), "2024-05-02_080000_Hill.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "Import");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A content URI for the source from the app's FileProvider, the kind of URI a document
        // picker hands back.
        Uri document = androidx.core.content.FileProvider.getUriForFile(activity, "com.torreza.lite.gps.logger.FileProvider", source);
        // The shadow content resolver returns this stream when that URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(document, new java.io.FileInputStream(source));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));

        // The import keeps its name in the log folder, and the reloaded list shows two tracks.
        assertTrue(new File(logDir, "2024-05-02_080000_Hill.gpx").exists());
        assertEquals(2, FileSelect.logRows.size());
    }

    @Test
    public void mergeJoinsTheCheckedTracksIntoANewTrack() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        copy("/tracks/hill.gpx", new File(logDir, "2024-05-02_080000_Hill.gpx"));
        FileSelect activity = open();

        // Select all checks both tracks. Merge then runs in FileSelect.taskRunner, and
        // BackgroundWork.finish waits for that task and idles the main looper.
        activity.handleAction(R.string.SelectAll);
        activity.handleAction(R.string.Merge);
        BackgroundWork.finish(FileSelect.taskRunner);

        // Exactly one file whose name ends in "_Merged.gpx" must be written.
        File[] merged = logDir.listFiles((dir, name) -> name.endsWith("_Merged.gpx"));
        assertEquals(1, merged.length);
        service.loadFile(merged[0].getPath(), false, false, false);
        // walk.gpx has 20 points and hill.gpx has 6, so the merged track holds 26.
        assertEquals(20 + 6, service.trackPoints2.size());
        // the points run in time order, though the list shows the newest track first
        for (int i = 1; i < service.trackPoints2.size(); i++) {
            assertFalse(service.trackPoints2.get(i).time.before(service.trackPoints2.get(i - 1).time));
        }
        // A KML of the merged track is written next to the GPX.
        assertTrue(new File(merged[0].getPath().replace(".gpx", ".kml")).exists());
    }

    @Test
    public void quickShareWithoutThePurchaseShowsTheLicenceDialogAndSendsNothing() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();
        ListView list = activity.listView;
        // The last row is the only track.
        int position = list.getAdapter().getCount() - 1;
        list.performItemClick(null, position, position);
        // Before the flag bit is set, that row's dialog does not offer Quick share.
        assertFalse(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains(activity.getString(R.string.quick_share)));
        // offered with the purchase; the purchase is gone by the time the entry is chosen
        AppUtils.featureFlags |= 0x8000L;
        list.performItemClick(null, position, position);
        // The bit is cleared right after the dialog is built. The entry is still listed, but the
        // bit is no longer set when the entry is chosen.
        AppUtils.featureFlags &= ~0x8000L;
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(activity.getString(R.string.quick_share)));
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing the entry opens the licence dialog, and activity.host stays null.
        assertEquals(activity.getString(R.string.license), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(null, activity.host);
    }

    @Test
    public void multiSelectDeletesOnlyTheCheckedTrack() throws Exception {
        File walk = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        File hill = copy("/tracks/hill.gpx", new File(logDir, "2024-05-02_080000_Hill.gpx"));
        FileSelect activity = open();

        // In multi-select mode, the tap on the last row (the older Walk) checks that track. Delete
        // then acts on the checked track once it is confirmed.
        activity.handleAction(R.string.MultiSelect);
        int position = activity.listView.getAdapter().getCount() - 1;
        activity.listView.performItemClick(null, position, position);
        activity.handleAction(R.string.Delete);
        clickPositive();

        assertFalse(walk.exists());
        assertTrue(hill.exists());
        assertEquals(1, FileSelect.logRows.size());
    }

    @Test
    public void generatePoiMarksTheTrackEveryIntervalAndViewsIt() throws Exception {
        // User level 3 is stored, and the maps-activity preference is switched off, before the
        // activity opens.
        setPref(R.string.prefs_user_lvl, "3");
        ProfilePreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.prefs_use_maps_activtiy), false).commit();
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "Generate POI & view");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.EditText_name)).setText("1"); // every minute
        // ButtonStart applies the interval typed into the dialog.
        dialog.findViewById(R.id.ButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the walk lasts 3 min 10 s: one POI after each full minute
        List<String> labels = new java.util.ArrayList<>();
        // waypoints holds plain objects, and each is cast to BasicTrackPoint to read its label.
        for (Object poi : service.waypoints) {
            labels.add(((BasicTrackPoint) poi).label);
        }
        // containsAll is used, so other waypoints may also be present. The mark labels read "N
        // minutes".
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("1 minutes", "2 minutes", "3 minutes")));
        // The track is then viewed: the activity finishes with the GPX path as its result.
        assertTrue(activity.isFinishing());
        assertEquals(gpx.getPath(), shadowOf(activity).getResultIntent().getStringExtra("KMLPath"));
    }

    @Test
    public void generatePoiPutsAMinuteMarkWithinTheLegItFallsIn() throws Exception {
        setPref(R.string.prefs_user_lvl, "3");
        ProfilePreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.prefs_use_maps_activtiy), false).commit();
        // due north at a steady pace; the first minute ends a quarter of the way back from the last point
        Files.write(new File(logDir, "2024-05-01_100000_Steady.gpx").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + "<trk><name>steady</name><trkseg>\n"
                + "<trkpt lat=\"48.137200\" lon=\"11.575600\"><time>2024-05-01T10:00:00Z</time></trkpt>\n"
                + "<trkpt lat=\"48.141700\" lon=\"11.575600\"><time>2024-05-01T10:00:45Z</time></trkpt>\n"
                + "<trkpt lat=\"48.144700\" lon=\"11.575600\"><time>2024-05-01T10:01:15Z</time></trkpt>\n"
                + "</trkseg></trk>\n</gpx>\n").getBytes("UTF-8"));
        FileSelect activity = open();

        trackAction(activity, 0, "Generate POI & view");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.EditText_name)).setText("1"); // every minute
        dialog.findViewById(R.id.ButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BasicTrackPoint mark = null;
        for (Object poi : service.waypoints) {
            // If several waypoints had this label, the last one would be kept.
            if ("1 minutes".equals(((BasicTrackPoint) poi).label)) {
                mark = (BasicTrackPoint) poi;
            }
        }
        assertNotNull(mark);
        // The points sit at 0 s, 45 s and 75 s, so minute 1 falls halfway through the 45–75 s leg:
        // 48.1417 + 0.5 × 0.0030 = 48.1432. Snapping to either point would give 48.1417 or
        // 48.1447, both outside the 0.0001 tolerance.
        assertEquals(48.1432, mark.latitude, 0.0001);
    }

    @Test
    public void asOverlayCopiesTheTrackToTheUserPois() throws Exception {
        setPref(R.string.prefs_user_lvl, "3");
        ProfilePreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.prefs_use_maps_activtiy), false).commit();
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "As Overlay");

        // The overlay copy keeps the file name, goes into the log folder's UserPOIs subfolder, and
        // must match byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(new File(logDir, "UserPOIs/" + gpx.getName()).toPath())));
        assertEquals("Overlay activated", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asOverlayOfATrackWithNeitherKmlNorGpxCopiesNothing() throws Exception {
        setPref(R.string.prefs_user_lvl, "3");
        ProfilePreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.prefs_use_maps_activtiy), false).commit();
        String walk = logWalk("walk");
        // Only the .txt and .csv files of the log are left.
        new File(walk + ".kml").delete();
        new File(walk + ".gpx").delete();
        FileSelect activity = open();

        // the entry is offered, marked as not available
        trackAction(activity, 0, "As Overlay [NA]");

        // A toast explains the refusal, and no CSV is copied into UserPOIs in place of the missing
        // formats.
        assertEquals("Overlay needs a KML or GPX file", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(new File(logDir, "UserPOIs/" + new File(walk).getName() + ".csv").exists());
    }

    @Test
    public void appendContinuesLoggingIntoTheTrack() throws Exception {
        setPref(R.string.prefs_user_lvl, "2");
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, "Append");
        // ButtonStart of the append dialog starts logging.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.logging);
        // Logging continues under the existing track's base path, which is the GPX path without
        // its extension.
        assertEquals(new File(logDir, "2024-05-01_100000_Walk").getPath(), service.baseFileName);
    }

    @Test
    public void folderOptionsCreateAFolderAndMakeItTheDefault() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        // In the Folder action's dialog, item 0 sets the current folder as the default, item 1
        // makes a new folder and item 2 renames it.
        activity.handleAction(R.string.Folder);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // new folder
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(name).getView()).setText("Trips");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once created, the new folder is the selected one, so "set as default" here applies to
        // Trips.
        activity.handleAction(R.string.Folder);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // set as default

        File trips = new File(logDir, "Trips");
        assertTrue(trips.isDirectory());
        assertEquals(trips.getPath(), FileSelect.selectedDir);
        assertEquals("Trips", Prefs2.prefs_def_folder);
        // Trips is empty, so no tracks are listed.
        assertEquals(0, FileSelect.logRows.size());
        // check2 of the Trips row (dirRows index 1) is "1", which marks it as the default.
        assertEquals("1", FileSelect.dirRows.get(1).get("check2"));
    }

    @Test
    public void renamingTheDefaultFolderToATakenNameKeepsTheDefault() throws Exception {
        File trips = new File(logDir, "Trips");
        trips.mkdirs();
        copy("/tracks/hill.gpx", new File(trips, "2024-05-02_080000_Hill.gpx"));
        File walks = new File(logDir, "Walks");
        walks.mkdirs();
        copy("/tracks/walk.gpx", new File(walks, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();
        // Trips is chosen by setting the static selectedDir directly rather than by tapping its
        // row.
        FileSelect.selectedDir = trips.getPath();
        activity.handleAction(R.string.Folder);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // set as default

        activity.handleAction(R.string.Folder);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // rename
        ((android.widget.EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Walks");
        clickPositive();

        // Walks already exists, so the rename does not happen. Hill stays in Trips, the default is
        // still "Trips", and no "Folder renamed" toast appears.
        assertTrue(new File(trips, "2024-05-02_080000_Hill.gpx").exists());
        assertEquals("Trips", Prefs2.prefs_def_folder);
        assertFalse("Folder renamed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openWithOffersTheTrackToOtherApps() throws Exception {
        File gpx = copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        FileSelect activity = open();

        trackAction(activity, 0, activity.getString(R.string.open_with));

        // The started activity carries the view intent it offers in its EXTRA_INTENT extra.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A GPX is offered as application/gpx+xml, and the data URI's path ends with the file's
        // name.
        assertEquals("application/gpx+xml", view.getType());
        assertTrue(view.getData().getPath().endsWith(gpx.getName()));
    }

    @Test
    public void openWithOffersAKmlTrackAsKml() throws Exception {
        File kml = copy("/tracks/segments.kml", new File(logDir, "2024-05-01_100000_Walk.kml"));
        FileSelect activity = open();

        trackAction(activity, 0, activity.getString(R.string.open_with));

        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A .kml track is offered with the KML MIME type.
        assertEquals("application/vnd.google-earth.kml+xml", view.getType());
        assertTrue(view.getData().getPath().endsWith(kml.getName()));
    }

    @Test
    public void aRunningTaskIsKeptWhenTheScreenIsRecreated() throws Exception {
        copy("/tracks/walk.gpx", new File(logDir, "2024-05-01_100000_Walk.gpx"));
        org.robolectric.android.controller.ActivityController<FileSelect> controller = Robolectric.buildActivity(FileSelect.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A task is put into the static runner by hand, as if it were still running.
        unnamed.FileSelectHost task = new unnamed.FileSelectHost(controller.get(), new java.util.ArrayList());
        FileSelect.taskRunner.task = task;

        // recreate destroys the activity and builds a new one, as happens on a configuration
        // change.
        controller.recreate();

        // Compared with ==: the runner must hold the very same task object afterwards.
        assertTrue(FileSelect.taskRunner.task == task);
    }

    /** The shared storage's document provider: keeps the documents it is asked to delete. */
    public static class Documents extends ContentProvider {
        /**
         * Static, so that the case can read what the provider instance recorded. It is cleared at
         * the start of the case.
         */
        static final List<Uri> deleted = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Records the "uri" extra of each deleteDocument call and returns no result bundle.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            if (method.equals("android:deleteDocument")) deleted.add((Uri) extras.getParcelable("uri"));
            return null;
        }
        /**
         * The remaining operations are stubs that return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A log document that cannot be read to the end is not moved: it stays, and the move says it failed. */
    @Test
    public void aDocumentWhoseCopyFailsIsKeptAndTheMoveFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Documents.deleted.clear();
        // Installs the provider under the external storage documents authority, so that calls for
        // that authority reach it.
        org.robolectric.Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AGPSTracks%2FWalk.gpx");
        // Reading the document fails at the first byte, as if the storage had been removed.
        shadowOf(context.getContentResolver()).registerInputStream(document, new InputStream() {
            @Override public int read() throws IOException { throw new IOException("storage removed"); }
        });

        // moveDocument gets the document URI, passed as a path, and a target in the log folder. It
        // must return false.
        assertFalse(AppUtils.moveDocument(context, new File(document.toString()).getPath(), new File(logDir, "Walk.gpx").getPath()));
        // No delete call reached the provider, so the source document is kept.
        assertTrue(Documents.deleted.isEmpty());
    }
}
