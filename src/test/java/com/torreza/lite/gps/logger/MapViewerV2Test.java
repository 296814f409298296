/*
 * Robolectric tests for MapViewerV2 where the Google map cannot start. setUp binds a shared
 * GPSService as MapViewerTest does. It then asks ActionDelegate.openMapByMode (mode 10, "live") to
 * launch the map from a plain Activity, and opens MapViewerV2 with the exact intent that call
 * started for a result. With no map provider the screen shows a toast and a provider picker. The
 * other tests drive the menu: the layers dialog, follow mode, the POI screen, StartLog before the
 * service connects, and playback on an empty track.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDelegate;
import unnamed.MapManager;
import unnamed.Prefs2;
import unnamed.ServiceBinder;

/** The Google map screen where Play services is missing: it opens, says so, and its menu runs. */
@RunWith(RobolectricTestRunner.class)
public class MapViewerV2Test {

    private GPSService service;
    private org.robolectric.android.controller.ActivityController<MapViewerV2> screen;
    private MapViewerV2 viewer;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        Intent intent = new Intent(app, GPSService.class);
        service = Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        // A bare Activity stands in as the caller, so the intent under test is the one the app
        // itself builds.
        Activity gps = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionDelegate(7).openMapByMode(10, 0.0, 0.0, "live", gps);
        screen = Robolectric.buildActivity(MapViewerV2.class, shadowOf(gps).getNextStartedActivityForResult().intent).setup();
        viewer = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Closing the screen lets go of the service (its client entry).
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithoutAMapAndOffersTheMapPicker() {
        // The provider could not be made, so mapProvider stays null and the toast and picker
        // dialog must be shown instead.
        assertNull(viewer.mapProvider);
        assertEquals("Map provider cannot be initialized\nPlease select different provider", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void itsMenuShowsTheLayersAndSwitchesThem() {
        viewer.onMenuAction(R.string.ShowHide);
        AlertDialog layers = ShadowAlertDialog.getLatestAlertDialog();
        // The layers dialog lists four rows.
        assertEquals(4, layers.getListView().getCount());
        // The dialog's rows set their initial ticks when they are built (AlertController's
        // adapter); build them as a layout pass would, then untick Track.
        android.widget.ListView rows = layers.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            rows.getAdapter().getView(i, null, rows);
        }
        // Row 0, Track, starts ticked. Clicking it flips the service's showTrack to false.
        assertTrue(rows.isItemChecked(0));
        shadowOf(layers).clickOnItem(0);
        assertFalse(service.showTrack);

        viewer.onMenuAction(R.string.FollowOff);
        // Row 1 of the follow dialog stores 1 in prefs_auto_follow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, Prefs2.prefs_auto_follow);

        viewer.onMenuAction(R.string.ShowPOI);
        // ShowPOI starts TabPOILayerManager for a result.
        assertEquals(TabPOILayerManager.class.getName(), shadowOf(viewer).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void startLogBeforeTheServiceConnectsLeavesTheLogAlone() {
        // The binding has not connected yet when the tap comes.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(), GPSService.class));
        Activity gps = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionDelegate(7).openMapByMode(10, 0.0, 0.0, "live", gps);
        org.robolectric.android.controller.ActivityController<MapViewerV2> early =
                Robolectric.buildActivity(MapViewerV2.class, shadowOf(gps).getNextStartedActivityForResult().intent).setup();
        assertNull(early.get().gpsService);
        early.get().onMenuAction(R.string.StartLog);
        assertFalse(service.logging);
        // This extra screen is not closed by tearDown, so it is drained and destroyed here.
        shadowOf(Looper.getMainLooper()).idle();
        early.pause().stop().destroy();
    }

    @Test
    public void playbackOfAnEmptyTrackEndsWithoutACrash() {
        // The map's manager as initMap makes it where a map is shown, with no track loaded.
        viewer.mapManager = new MapManager();
        viewer.mapManager.currentPath = new ArrayList<>();
        viewer.onMenuAction(R.string.PlaybackTrack);
        // One step of updateRunnable is run directly rather than through the handler. With nothing
        // to play it must end playback, leaving playbackIndex at -1.
        viewer.updateRunnable.run();
        assertEquals(-1, viewer.playbackIndex);
    }
}
