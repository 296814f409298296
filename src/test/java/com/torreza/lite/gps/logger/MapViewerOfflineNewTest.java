/*
 * Runs the offline map screen against one GPSService instance bound through Robolectric, with
 * fixes replayed from a bundled walk track and map files written by MapFiles. Most tests create or
 * copy a log, write a map file, and open the screen through ActionDelegate the way GPS does. They
 * then inspect the mapsforge layer list, where layer 0 is cast to the tile layer and tracks,
 * outlines and waypoints are found as Polyline and TrackMarker layers. Menu tests call
 * handleMenuAction and answer the resulting dialogs through the shadows.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.overlay.Polyline;
import org.mapsforge.map.reader.MapFile;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDelegate;
import unnamed.OfflineTileLayer;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.TrackMarker;

/** The offline map (mapsforge) as GPS opens it on a log, with a map file in the maps folder. */
@RunWith(RobolectricTestRunner.class)
public class MapViewerOfflineNewTest {

    private Application app;
    private LocationManager locationManager;
    /**
     * Both the test and the screen use this one service, because bindService hands it back through
     * ServiceBinder.
     */
    private GPSService service;
    /**
     * Holds the fixes read from /tracks/walk.gpx, which feed replays in order.
     */
    private List<Location> walk;
    /**
     * tearDown closes the screen only when a test set this field.
     */
    private org.robolectric.android.controller.ActivityController<MapViewerOfflineNew> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // feed drives fixes through the shadow of the LocationManager that Start.device returns.
        locationManager = Start.device(app);
        Prefs2.appContext = app;
        // This static field is reset to null before loadPreferences, so a storage dir left in it
        // by an earlier test does not carry over.
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
        Intent intent = new Intent(app, GPSService.class);
        // create() and startCommand(0, 1) start the service without binding it.
        service = Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get();
        // From here on, any bindService to GPSService gets this same instance, which is why tests
        // can read service.mapViewer and service.logging after the screen acts.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
    }

    @After
    public void tearDown() {
        // Closing the screen destroys its map view and tile cache.
        if (screen != null) {
            // The lifecycle must run pause, stop, destroy in that order; idling the main looper
            // afterwards runs tasks posted during teardown before the next test starts.
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void feed(List<Location> fixes) {
        for (Location fix : fixes) {
            // Copying each fix keeps walk unchanged for later assertions, and the copy gets the
            // current elapsed-realtime stamp in place of the one read from the file.
            Location copy = new Location(fix);
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(copy);
            // Advancing the clock one second per fix spaces the fixes in time and runs whatever
            // the update posted to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Writes a map file of that area (empty tiles) in the maps folder and makes it the offline map. */
    private static File offlineMap(String name, double minLat, double minLon, double maxLat, double maxLon) throws Exception {
        // The file is written under getMapsDir, and mkdirs creates that folder if it is missing.
        File file = new File(Prefs2.getMapsDir(), name);
        file.getParentFile().mkdirs();
        MapFiles.write(file, minLat, minLon, maxLat, maxLon);
        // Only the file name goes into the preference; aMissingMapFileClosesTheScreenWithItsPath
        // shows the screen resolves that name against getMapsDir.
        Prefs2.prefs_offline_map = name;
        return file;
    }

    /** GPS opens map mode 20 (Mapsforge) on a log: the screen GPS starts, as it starts it. */
    private MapViewerOfflineNew openFromGps(String log) {
        // A blank Activity acts as the caller; openMapByMode must report true and start the map
        // for result.
        Activity gps = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new ActionDelegate(7).openMapByMode(20, 0.0, 0.0, log, gps));
        // The intent it started is replayed into a real MapViewerOfflineNew, so the screen gets
        // exactly the extras openMapByMode put in.
        Intent started = shadowOf(gps).getNextStartedActivityForResult().intent;
        assertEquals(MapViewerOfflineNew.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(MapViewerOfflineNew.class, started).setup();
        // Idling runs the work the screen posted during setup before any test reads its layers.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void opensOnTheMapFileAndShowsTheLoggedTrackAndWaypoint() throws Exception {
        // Logging starts before the map exists. After ten fixes, a detailed waypoint named Bridge
        // is logged at fix 9; the rest of the walk follows and logging stops, leaving a finished
        // KML.
        service.startLogging("walk", null, "Hike", false, true, false, false, null);
        feed(walk.subList(0, 10));
        service.logLocationDetailed(walk.get(9), 2, "Bridge", true, 0, false, false);
        feed(walk.subList(10, walk.size()));
        service.stopLogging(null, null, false, false);
        // The map file is written only after logging, and the screen opens on the KML path instead
        // of live.
        File mapFile = offlineMap("Munich.map", 48.13, 11.57, 48.15, 11.59);

        MapViewerOfflineNew map = openFromGps(service.baseFileName + ".kml");

        // The line shows the logged points as the KML holds them (the service logs filtered fixes).
        List<double[]> logged = kmlLinePoints(new File(service.baseFileName + ".kml"));
        // More than ten points means fixes fed after the waypoint also reached the file.
        assertTrue(logged.size() > 10);

        Layers layers = map.mapView.getLayerManager().getLayers();
        OfflineTileLayer tiles = (OfflineTileLayer) layers.get(0);
        // Matching the bounding box against a fresh MapFile on the same file proves layer 0 reads
        // the map just written.
        assertEquals(new MapFile(mapFile).boundingBox(), ((MapFile) tiles.getMapDataStore()).boundingBox());
        Polyline track = null;
        TrackMarker waypoint = null;
        int lines = 0;
        for (Layer layer : layers) {
            // A Polyline counts as the track only when its point count equals the KML's; counting
            // such lines catches the segment being added twice.
            if (layer instanceof Polyline && ((Polyline) layer).getLatLongs().size() == logged.size()) {
                track = (Polyline) layer;
                lines++;
            }
            if (layer instanceof TrackMarker && "Bridge".equals(((TrackMarker) layer).title)) {
                waypoint = (TrackMarker) layer;
            }
        }
        assertNotNull("track line", track);
        assertEquals("the segment is drawn once", 1, lines);
        for (int i = 0; i < logged.size(); i++) {
            LatLong point = track.getLatLongs().get(i);
            assertEquals(logged.get(i)[0], point.latitude, 1E-6);
            assertEquals(logged.get(i)[1], point.longitude, 1E-6);
        }
        // and it runs along the walk
        assertEquals(walk.get(walk.size() - 1).getLatitude(), track.getLatLongs().get(logged.size() - 1).latitude, 2E-4);
        assertNotNull("waypoint marker", waypoint);
        // The marker sits on fix 9, where the waypoint was logged, within 1E-5 degrees.
        assertEquals(walk.get(9).getLatitude(), waypoint.getLatLong().latitude, 1E-5);
        assertEquals(walk.get(9).getLongitude(), waypoint.getLatLong().longitude, 1E-5);
    }

    @Test
    public void aStoredGpxTrackIsDrawnAsItsLine() throws Exception {
        // The GPX is copied into the storage dir under a date-stamped name and opened by its full
        // path.
        File gpx = FileSelectTest.copy("/tracks/walk.gpx", new File(Prefs2.getStorageDir(), "2024-05-01_100000_Walk.gpx"));
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        MapViewerOfflineNew map = openFromGps(gpx.getPath());

        boolean drawn = false;
        for (Layer layer : map.mapView.getLayerManager().getLayers()) {
            // The line must hold every point of the walk, so its size equals walk.size() rather
            // than a filtered count.
            drawn |= layer instanceof Polyline && ((Polyline) layer).getLatLongs().size() == walk.size();
        }
        assertTrue(drawn);
    }

    @Test
    public void aStoredKmlTrackWithoutStyleIsDrawnAsItsLines() throws Exception {
        File kml = FileSelectTest.copy("/tracks/segments.kml", new File(Prefs2.getStorageDir(), "2024-05-01_100000_Two_legs.kml"));
        offlineMap("Present.map", 48.13, 11.57, 48.17, 11.59);
        MapViewerOfflineNew map = openFromGps(kml.getPath());

        int lines = 0;
        for (Layer layer : map.mapView.getLayerManager().getLayers()) {
            // Only lines of exactly three points are counted; finding two means each leg became
            // its own Polyline instead of one joined line.
            lines += layer instanceof Polyline && ((Polyline) layer).getLatLongs().size() == 3 ? 1 : 0;
        }
        assertEquals("both legs", 2, lines);
    }

    @Test
    public void theOutlineOfAPlaceChosenInItsAddressDialogIsDrawn() throws Exception {
        // The outline database is built by hand in the cache dir with one row, Park, whose bounds
        // 48.14..48.15 by 11.58..11.59 contain the point 48.145, 11.585.
        File file = new File(app.getCacheDir(), "outlines.db");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table outlines (_id integer, name text, type integer, lat real, lon real, minlat real, maxlat real, minlon real, maxlon real, geometry blob)");
        // a WKB polygon of one ring (longitude, latitude)
        java.nio.ByteBuffer wkb = java.nio.ByteBuffer.allocate(13 + 4 * 16).order(java.nio.ByteOrder.LITTLE_ENDIAN).put((byte) 1).putInt(3).putInt(1).putInt(4);
        // The header put above is standard WKB: byte order 1 (little-endian), type 3 (Polygon), 1
        // ring, 4 points; 13 header bytes plus 16 per point make the 77 allocated. The ring closes
        // on its first point.
        wkb.putDouble(11.58).putDouble(48.14).putDouble(11.59).putDouble(48.14).putDouble(11.59).putDouble(48.15).putDouble(11.58).putDouble(48.14);
        db.execSQL("insert into outlines values (1, 'Park', 1, 48.145, 11.585, 48.14, 48.15, 11.58, 11.59, ?)", new Object[]{wkb.array()});
        db.close();
        // The service reads outlines from this file through boundsDb.
        service.boundsDb = new unnamed.LocationDatabase(file);
        Activity gps = Robolectric.buildActivity(Activity.class).setup().get();
        // Clicks the outline entry for the geocoded place Park, with an empty dialog built on the
        // blank Activity and a null view, so the outline is set before the map opens.
        new unnamed.CityOutlineClickListener(service, new unnamed.GeocodeResult(2, "Park", 48.145, 11.585, "Europe/Berlin"),
                new android.app.AlertDialog.Builder(gps).create(), gps).onClick(null);
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        // Opening on "live" shows the outline does not come from a log file.
        MapViewerOfflineNew map = openFromGps("live");

        assertEquals("Park", GPSService.parkOutlineName);
        boolean drawn = false;
        for (Layer layer : map.mapView.getLayerManager().getLayers()) {
            // The expected points are the WKB pairs swapped to latitude, longitude, in ring order
            // with the closing point.
            drawn |= layer instanceof Polyline && ((Polyline) layer).getLatLongs().equals(java.util.Arrays.asList(new LatLong(48.14, 11.58),
                    new LatLong(48.14, 11.59), new LatLong(48.15, 11.59), new LatLong(48.14, 11.58)));
        }
        assertTrue(drawn);
    }

    @Test
    public void aScreenOpenedWithoutExtrasComesBackAfterARestart() throws Exception {
        offlineMap("Munich.map", 48.13, 11.57, 48.15, 11.59);
        // With no extras, the intent carries neither KMLPath nor newMapMode.
        screen = Robolectric.buildActivity(MapViewerOfflineNew.class, new Intent(app, MapViewerOfflineNew.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // a rotation: the screen is made anew from its saved state, the intent still has no extras
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // A non-null savedState, the new instance being the service's mapViewer, and no finish
        // together show that the recreated screen took the old one's place.
        assertNotNull(screen.get().savedState);
        assertSame(screen.get(), service.mapViewer);
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void aMissingMapFileClosesTheScreenWithItsPath() throws Exception {
        // GPS found the map file, which is gone by the time the screen opens (or reopens).
        Prefs2.prefs_offline_map = "Gone.map";
        // The extras are the ones openMapByMode passes for mode 20, but Gone.map is never written.
        screen = Robolectric.buildActivity(MapViewerOfflineNew.class, new Intent(app, MapViewerOfflineNew.class)
                .putExtra("KMLPath", "live").putExtra("newMapMode", 20)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapViewerOfflineNew map = screen.get();
        assertTrue(map.isFinishing());
        // The toast ends with the full path under getMapsDir, not just the name stored in the
        // preference.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(new File(Prefs2.getMapsDir(), "Gone.map").getPath()));
        // the map view and its tile cache are released
        assertNull(map.mapView);
    }

    @Test
    public void theViewMenuCentresOnThePositionAndFitsTheLiveTrack() throws Exception {
        service.startLogging("walk", null, "Hike", false, true, false, false, null);
        feed(walk.subList(0, 10));
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        MapViewerOfflineNew map = openFromGps("live");

        // View lists CurrentPos first and CenterTrack second.
        map.handleMenuAction(R.string.View);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The expected centre is whatever resolveLastLocation reports, matched to 1E-9.
        Location last = unnamed.AppUtils.resolveLastLocation(null, false);
        LatLong centre = map.mapView.getModel().mapViewPosition.getCenter();
        assertEquals(last.getLatitude(), centre.latitude, 1E-9);
        assertEquals(last.getLongitude(), centre.longitude, 1E-9);

        map.handleMenuAction(R.string.View);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Computes the midpoint of the service's gpsPath bounds here; starting from 90/-90 and
        // 180/-180 lets the first point set every bound.
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (unnamed.BasicTrackPoint point : service.gpsPath) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLon = Math.min(minLon, point.longitude);
            maxLon = Math.max(maxLon, point.longitude);
        }
        centre = map.mapView.getModel().mapViewPosition.getCenter();
        assertEquals((minLat + maxLat) / 2, centre.latitude, 1E-6);
        assertEquals((minLon + maxLon) / 2, centre.longitude, 1E-6);
        // The fitted centre must lie more than 1E-4 degrees from the position, so this part cannot
        // pass merely because the first action left the map there.
        assertTrue(Math.abs(centre.latitude - last.getLatitude()) > 1E-4);
    }

    @Test
    public void stopLogOnTheMapShowsTheFinishedLogAndStartLogAsksForANewOne() throws Exception {
        service.startLogging("walk", null, "Hike", false, true, false, false, null);
        feed(walk.subList(0, 10));
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        MapViewerOfflineNew map = openFromGps("live");
        // Opening on "live" while the service logs puts the screen in live mode.
        assertTrue(map.liveMode);

        // With a log running, this action stops it: logging ends, live mode ends, kmlPath switches
        // to the finished file and the menu entry reads StartLog again.
        map.handleMenuAction(R.string.StartLog);
        assertFalse(service.logging);
        assertFalse(map.liveMode);
        assertEquals(service.baseFileName + ".kml", map.kmlPath);
        assertEquals(app.getString(R.string.StartLog), map.startLogMenuEntry.value);
        // The next refresh draws the finished log, as the file holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int logged = kmlLinePoints(new File(map.kmlPath)).size();
        assertTrue(logged > 5);
        boolean drawn = false;
        for (Layer layer : map.mapView.getLayerManager().getLayers()) {
            drawn |= layer instanceof Polyline && ((Polyline) layer).getLatLongs().size() == logged;
        }
        assertTrue(drawn);

        // With no log running, the same action opens the start dialog, and its ButtonStart starts
        // logging again.
        map.handleMenuAction(R.string.StartLog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ButtonStart).performClick();
        assertTrue(service.logging);
    }

    @Test
    public void thePickerListsTheMapFilesAndOpensTheChosenOne() throws Exception {
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        File berlin = new File(Prefs2.getMapsDir(), "Berlin.map");
        // Writes a second map file straight into the maps dir without making it the preference.
        MapFiles.write(berlin, 52.50, 13.37, 52.53, 13.41);
        MapViewerOfflineNew map = openFromGps("live");

        map.handleMenuAction(R.string.SatView);
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter rows = picker.getListView().getAdapter();
        // Two map files give three rows, so the picker offers one row besides the files.
        assertEquals(3, rows.getCount());
        int row = -1;
        // Rows are found by their label, so the test does not depend on list order.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("Berlin.map".equals(rows.getItem(i).toString())) {
                row = i;
            }
        }
        shadowOf(picker).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a row stores its name as the offline map and puts a tile layer on that file at
        // index 0, as the bounding box comparison shows.
        assertEquals("Berlin.map", Prefs2.prefs_offline_map);
        OfflineTileLayer tiles = (OfflineTileLayer) map.mapView.getLayerManager().getLayers().get(0);
        assertEquals(new MapFile(berlin).boundingBox(), ((MapFile) tiles.getMapDataStore()).boundingBox());
    }

    @Test
    public void moreOpensThePopupWhoseSearchEntryAsksForAPlace() throws Exception {
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        MapViewerOfflineNew map = openFromGps("live");

        // More shows a popup whose entries are TextBinder items in itemsPortrait.
        map.handleMenuAction(R.string.More);
        assertTrue(map.popupMenuHelper.popup.isShowing());
        android.view.View search = null;
        for (Object entry : map.popupMenuHelper.itemsPortrait) {
            unnamed.TextBinder item = (unnamed.TextBinder) entry;
            // savedEnd holds the entry's string resource; the click goes to the parent view of its
            // text view.
            if (item.savedEnd == R.string.Search) {
                search = (android.view.View) item.textView.getParent();
            }
        }
        search.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt must be the enterLocation text and the dialog's view an EditText.
        assertEquals(app.getString(R.string.enterLocation), shadowOf(dialog).getMessage().toString());
        // the place typed here goes to the geocoder, which no service answers on this host
        assertTrue(shadowOf(dialog).getView() instanceof android.widget.EditText);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPoiChosenAsCompassTargetIsClearedByMiniCompass() throws Exception {
        offlineMap("Present.map", 48.13, 11.57, 48.15, 11.59);
        MapViewerOfflineNew map = openFromGps("live");

        // The result Intent carries Lat and Lon, which become AppUtils.currentPoi.
        map.onActivityResult(10002, 1, new Intent().putExtra("Lat", 48.1380).putExtra("Lon", 11.5760));
        assertEquals(48.1380, unnamed.AppUtils.currentPoi.latitude, 1E-9);
        // MiniCompass with a POI set clears it and shows the pointingTo toast.
        map.handleMenuAction(R.string.MiniCompass);
        assertEquals(app.getString(R.string.pointingTo), ShadowToast.getTextOfLatestToast());
        assertEquals(null, unnamed.AppUtils.currentPoi);

        // this map has no compass mode: switching it on leaves it off and says so
        map.handleMenuAction(R.string.ToggleCompass);
        assertFalse(service.fixAvailable);
        assertEquals("Compass mode is not supported on this map type", ShadowToast.getTextOfLatestToast());
    }

    /** The lon,lat[,alt] tuples of the KML's LineString placemarks, in order. */
    private static List<double[]> kmlLinePoints(File kml) throws Exception {
        String text = new String(java.nio.file.Files.readAllBytes(kml.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        List<double[]> points = new java.util.ArrayList<>();
        // (?s) lets . cross newlines, and the lazy .*? stops at the first coordinates after each
        // LineString, so Point placemarks such as waypoints are not read.
        java.util.regex.Matcher line = java.util.regex.Pattern.compile("(?s)<LineString>.*?<coordinates>(.*?)</coordinates>").matcher(text);
        while (line.find()) {
            // After trimming, tuples are split on any whitespace, and each lon,lat[,alt] becomes
            // {lat, lon}: "11.58,48.14,520" gives {48.14, 11.58}, dropping the altitude.
            for (String tuple : line.group(1).trim().split("\\s+")) {
                String[] parts = tuple.split(",");
                // A tuple with fewer than two parts is skipped, so an empty coordinates element,
                // which splits to one empty tuple, adds nothing.
                if (parts.length >= 2) {
                    points.add(new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])});
                }
            }
        }
        return points;
    }
}
