/*
 * Drives the POI manager screen against one GPSService, bound to the screen through a
 * ServiceBinder, with a simulated fix in central Munich and three places added to the service's
 * geofenceList. The setup order matters: preferences and the app id are set before the service
 * starts, and the fix is delivered before the places and the screen exist, so the first list is
 * already in distance order. The tests cover toggling the sort order, marking a POI while a log
 * runs, multi-select deletion that saves MainPOIs.gpx, and sending every listed POI as a GPX file
 * through the FileProvider. tearDown closes the screen so that the service binding is released
 * between tests.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.TrackPoint;
import unnamed.BasicTrackPoint;

/** The POI manager over the service's places, as a map screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class TabPOILayerManagerTest {

    private Application app;
    private GPSService service;
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<TabPOILayerManager> screen;
    private TabPOILayerManager manager;
    private LocationManager locationManager;
    /**
     * Reused by tests that need the same position again, for example after logging starts.
     */
    private Location here;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Later simulateLocation calls feed the LocationManager that Start.device returns.
        locationManager = Start.device(app);
        // FileProvider keeps the folders of the first test that used it
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Preferences are reloaded for this test's application with the cached storage dir
        // cleared, so that resolveStorageDir works it out again.
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        AppUtils.appId = app.getPackageName();
        Intent intent = new Intent(app, GPSService.class);
        // startCommand(0, 1) runs the start path with start id 1, not only creation.
        service = Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get();
        // Any bind from the screen to GPSService receives this exact instance, so the manager and
        // the test share one geofenceList.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.1372);
        here.setLongitude(11.5756);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(here);
        // Idling delivers the fix. Zoo lies about 0.1 km from it, Museum about 1.5 km and Airport
        // nearly 29 km, which gives the expected distance order.
        shadowOf(Looper.getMainLooper()).idle();
        // Main POIs (places): Zoo is the nearest, Airport the farthest.
        service.geofenceList.add(place("Zoo", 48.1380, 11.5760));
        service.geofenceList.add(place("Airport", 48.3538, 11.7861));
        service.geofenceList.add(place("Museum", 48.1500, 11.5800));
        // setup() runs create through resume, and the idle lets work posted while the screen opens
        // finish before mainPois is read.
        screen = Robolectric.buildActivity(TabPOILayerManager.class).setup();
        manager = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Closing the screen lets go of the service (its client entry).
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A place is a TrackPoint at altitude 0 with only its name set.
     */
    private static TrackPoint place(String name, double lat, double lon) {
        TrackPoint point = new TrackPoint(lat, lon, 0.0);
        point.name = name;
        return point;
    }

    /**
     * Reads the shown order from the text_poi_name entry of each mainPois row.
     */
    private List<String> mainPoiNames() {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> row : manager.mainPois) {
            names.add(row.get("text_poi_name"));
        }
        return names;
    }

    @Test
    public void listsTheMainPoisByDistanceThenByName() {
        assertEquals(java.util.Arrays.asList("Zoo", "Museum", "Airport"), mainPoiNames());
        // Each Sort command toggles the mode and shows it in a toast: alphabetic puts Airport
        // first, and a second press returns to distance order.
        manager.handleMenuAction(R.string.Sort);
        assertEquals("Sort mode: alphabetic", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("Airport", "Museum", "Zoo"), mainPoiNames());
        manager.handleMenuAction(R.string.Sort);
        assertEquals("Sort mode: distance", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("Zoo", "Museum", "Airport"), mainPoiNames());
    }

    @Test
    public void aPoiMarkedWithTheDefaultChoiceIsListedAndLogged() throws Exception {
        // A log must be running for the mark to reach a GPX file as a waypoint.
        service.startLogging("marked", null, "Hike", false, false, true, false, null);
        // The position while GPS runs for the log.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // #ND# marks with type 0, the dialog's default: "POI list and log".
        AppUtils.showPoiDialog(service, service, false, null, null, null, "Summit#ND#");
        // populateList re-reads the service's places so that the newly marked Summit appears in
        // mainPois.
        manager.populateList();
        assertTrue(mainPoiNames().contains("Summit"));
        service.stopLogging();
        // After stopLogging, the file at baseFileName plus .gpx holds the waypoint with its name
        // in CDATA.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(service.baseFileName + ".gpx").toPath()), StandardCharsets.UTF_8).contains("<name><![CDATA[Summit]]></name></wpt>"));
    }

    @Test
    public void deletesTheTickedPoisAfterConfirming() throws Exception {
        // Multi-select mode makes item clicks tick rows.
        manager.handleMenuAction(R.string.MultiSelect);
        int museum = -1;
        for (int i = 0; i < manager.poiAdapter.getCount(); i++) {
            Object row = manager.poiAdapter.getItem(i);
            // The instanceof check skips adapter rows that are not HashMaps. If Museum were
            // missing, museum would stay -1 and the click would fail.
            if (row instanceof HashMap && "Museum".equals(((HashMap) row).get("text_poi_name"))) {
                museum = i;
            }
        }
        manager.poiListView.performItemClick(null, museum, museum);
        // Delete asks for confirmation with the count of ticked POIs, and the positive button
        // performs the deletion.
        manager.handleMenuAction(R.string.Delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to delete 1 POI?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the deletion and the save finish before the list and the file are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("Zoo", "Airport"), mainPoiNames());
        String saved = new String(java.nio.file.Files.readAllBytes(new File(service.getUserPoiDir(), "MainPOIs.gpx").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("Zoo"));
        assertFalse(saved.contains("Museum"));
    }

    @Test
    public void sendsTheListedPoisAsGpx() throws Exception {
        manager.handleMenuAction(R.string.Send);
        // Send offers a list of choices, and item 1 produces the GPX share checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The started activity is a chooser, and the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(manager).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".FileProvider", uri.getAuthority());
        assertEquals("application/gpx+xml", send.getType());
        // The shared file is the one written under <storage>/UserPOIs (read directly: closing a
        // provider stream needs module access the plain test JVM does not open).
        File shared = new File(new File(Prefs2.resolveStorageDir(true, false).getPath(), "UserPOIs"), uri.getLastPathSegment());
        String gpx = new String(java.nio.file.Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8);
        assertTrue(gpx.startsWith("<?xml"));
        // The number of split pieces minus one counts the wpt elements: three places give three
        // waypoints.
        assertEquals(3, gpx.split("<wpt ").length - 1);
        assertTrue(gpx.contains("Airport") && gpx.contains("Zoo") && gpx.contains("Museum"));
    }
}
