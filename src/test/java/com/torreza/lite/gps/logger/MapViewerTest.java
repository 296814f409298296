/*
 * Robolectric tests for MapViewer. setUp starts a GPSService and makes any bind to GPSService
 * return that same instance. It then opens MapViewer on the "live" path and drains the main
 * looper, so the connection callback has run before each test. One test switches from the Google
 * map to the osmdroid map. The other toggles the compass and passes a picked point on to the radar
 * screen. tearDown destroys the screen so it unbinds.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;
import unnamed.ServiceBinder;

/** The older map viewer (Maps v1 add-on and osmdroid): it opens and its menu runs. */
@RunWith(RobolectricTestRunner.class)
public class MapViewerTest {

    private GPSService service;
    private org.robolectric.android.controller.ActivityController<MapViewer> screen;
    private MapViewer viewer;

    @Before
    public void setUp() {
        // Prefs2 is static, so its context and cached storage dir are reset for each test before
        // the preferences are loaded against the external dir just added.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        Intent intent = new Intent(app, GPSService.class);
        service = Robolectric.buildService(GPSService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        screen = Robolectric.buildActivity(MapViewer.class, new Intent(app, MapViewer.class).putExtra("KMLPath", "live")).setup();
        viewer = screen.get();
        // Runs the posted service-connection callback, which is what sets viewer.gpsService.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Closing the screen lets go of the service (its client entry).
        screen.pause().stop().destroy();
        // Lets the unbind posted by destroy finish before the next test builds a new service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheGoogleMapAndSwitchesToOsm() {
        assertSame(viewer.gpsService, service);
        assertSame(viewer.googleMap, viewer.activeMapView);
        // Type 2 makes the osm map the active view, and it must be placed directly in the
        // container.
        viewer.setMapType(2);
        assertSame(viewer.osmMap, viewer.activeMapView);
        assertSame(viewer.container, viewer.osmMap.getParent());
    }

    @Test
    public void itsMenuTogglesTheCompassAndHandsOffToTheRadar() {
        // The first toggle turns the service's compass on and wraps the map in compassView. The
        // second toggle puts the map back under the container.
        viewer.handleMenuAction(R.string.ToggleCompass);
        assertTrue(service.compassOn);
        assertSame(viewer.compassView, viewer.activeMapView.getParent());
        viewer.handleMenuAction(R.string.ToggleCompass);
        assertSame(viewer.container, viewer.activeMapView.getParent());

        Intent poi = new Intent().putExtra("Lat", 48.1).putExtra("Lon", 11.5).putExtra("Name", "Zoo");
        // Request 10002 with result code 2 and Lat/Lon/Name extras hands the point to
        // RadarActivity. Latitude travels as a float, so 48.1 is compared with a 1E-4 tolerance.
        viewer.onActivityResult(10002, 2, poi);
        Intent radar = shadowOf(viewer).getNextStartedActivity();
        assertEquals(com.torreza.lite.gps.logger.radar.RadarActivity.class.getName(), radar.getComponent().getClassName());
        assertEquals(48.1f, radar.getFloatExtra("latitude", 0f), 1E-4);
        assertEquals("Zoo", radar.getStringExtra("name"));
    }
}
