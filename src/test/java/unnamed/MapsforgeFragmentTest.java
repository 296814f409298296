/*
 * Hosts a MapsforgeFragment in a plain FragmentActivity, with a started GPSService and a small
 * offline map file covering central Munich. setUp writes and selects the map, sets the page to
 * live and loads the track. The test starts logging, simulates two GPS fixes inside the map's
 * bounds and reloads the track. It then checks that the marker sits on the service's resolved
 * position and that the last track line matches service.gpsPath and is on the map. tearDown
 * removes the fragment, which takes down its map view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MapFiles;
import com.torreza.lite.gps.logger.Start;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live map page of the main screen on an offline map: it follows the position and the live track. */
@RunWith(RobolectricTestRunner.class)
public class MapsforgeFragmentTest {

    private LocationManager locationManager;
    private GPSService service;
    private MapsforgeFragment page;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start.device provides the LocationManager through which the fixes are simulated.
        locationManager = Start.device(app);
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        // Loads the stored settings into Prefs2's static fields before the service and the page
        // are created.
        Prefs2.loadPreferences();
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, as though the
        // service were started.
        service = Robolectric.buildService(GPSService.class, new Intent(app, GPSService.class)).create().startCommand(0, 1).get();
        File map = new File(Prefs2.getMapsDir(), "Munich.map");
        map.getParentFile().mkdirs();
        // Bounds 48.13–48.15 N and 11.57–11.59 E contain both fixes of the test (48.1372/11.5756
        // and 48.1380/11.5760).
        MapFiles.write(map, 48.13, 11.57, 48.15, 11.59);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new MapsforgeFragment();
        // commitNow attaches the fragment and creates its view at once, so the fields below can be
        // set on a live page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The service is assigned directly, not bound.
        page.gpsService = service;
        page.setMapType2("Munich.map", 7);
        page.isLive = true;
        // Loads the track once before any fix; the test calls loadTrack(false) again after the
        // fixes.
        page.loadTrack(true);
    }

    @After
    public void tearDown() {
        // Removing the page destroys its map view, layers and tile caches (onDestroyView).
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Runs the work that removing the page posted, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Simulates a GPS fix stamped now and advances the main looper by one second. That runs work
     * due in that second, so two calls give fixes one second apart.
     */
    private Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fix;
    }

    @Test
    public void showsThePositionAndTheLiveTrack() {
        // The first layer is the offline tile layer, so the chosen map file is the base of the
        // page.
        assertTrue(page.layers.get(0) instanceof OfflineTileLayer);
        service.startLogging("live", null, "Hike", false, true, false, false, null);
        fix(48.1372, 11.5756);
        fix(48.1380, 11.5760);
        // Reloads the track so the page picks up the points logged from the two fixes.
        page.loadTrack(false);

        // The marker stands on the service's current (filtered) position, near the last fix.
        LatLong position = page.currentMarker.getLatLong();
        android.location.Location current = AppUtils.resolveLastLocation(null, false);
        // The marker matches the service's resolved position exactly (1E-9). It lies only near the
        // raw last fix (1E-3), since that position is filtered.
        assertEquals(current.getLatitude(), position.latitude, 1E-9);
        assertEquals(current.getLongitude(), position.longitude, 1E-9);
        assertEquals(48.1380, position.latitude, 1E-3);
        assertEquals(11.5760, position.longitude, 1E-3);
        // The live line holds the logged path, ending at its last point.
        Polyline live = (Polyline) page.trackOverlay.lines.get(page.trackOverlay.lines.size() - 1);
        assertTrue(service.gpsPath.size() >= 2);
        // One line point per logged path point.
        assertEquals(service.gpsPath.size(), live.getLatLongs().size());
        BasicTrackPoint last = service.gpsPath.get(service.gpsPath.size() - 1);
        assertEquals(last.latitude, live.getLatLongs().get(live.getLatLongs().size() - 1).latitude, 1E-9);
        assertEquals(last.longitude, live.getLatLongs().get(live.getLatLongs().size() - 1).longitude, 1E-9);
        // Checks by identity that the live line object is one of the page's layers.
        boolean onMap = false;
        for (Layer layer : page.layers) {
            onMap |= layer == live;
        }
        assertTrue(onMap);
    }
}
