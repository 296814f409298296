/*
 * Follows the POI command from the main screen into the radar screen. The main screen starts
 * TabPOILayerManager for a result, the test returns result code 2 with the POI's Lat, Lon and
 * Name, and the main screen then starts RadarActivity. A simulated fix south-west of the POI fills
 * the radar's name, distance, bearing and altitude views, first in feet and then, after menu item
 * 3, in metric units, which also stores metric in the profile preferences.
 */
package com.torreza.lite.gps.logger.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Start;
import com.torreza.lite.gps.logger.TabPOILayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.ProfilePreferences;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Test
    public void radarFromThePoiCommandShowsDistanceAndBearingToThePoi() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = Start.device(app);
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        // The radar screen's bind to GPSService receives this service, which in turn receives the
        // simulated fix.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));

        // The main screen's POI command; the POI manager answers "radar" (2) with the chosen POI.
        GPS gps = Robolectric.buildActivity(GPS.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        gps.handleMenuCommand(R.string.POIMgr);
        Intent poiManager = shadowOf(gps).getNextStartedActivityForResult().intent;
        assertEquals(TabPOILayerManager.class.getName(), poiManager.getComponent().getClassName());
        // Result code 2 with these extras is what the main screen turns into the RadarActivity
        // start checked next.
        shadowOf(gps).receiveResult(poiManager, 2,
                new Intent().putExtra("Lat", 48.137).putExtra("Lon", 11.575).putExtra("Name", "Marienplatz"));
        Intent intent = shadowOf(gps).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.130);
        fix.setLongitude(11.560);
        fix.setAltitude(520);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Relative to the POI, the fix lies about 778 m south and 1114 m west, which gives the
        // distance and bearing below.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Marienplatz", text(activity, R.id.poiname));
        // 1361 m at 55 degrees; "metric" is off until chosen
        assertEquals("4465 ft", text(activity, R.id.distance));
        // The bearing is padded to six characters, degree sign included.
        assertEquals("   55°", text(activity, R.id.text_bearing));
        assertEquals("Altitude: 1706 ft", text(activity, R.id.text_alt));

        // Menu item 3 switches to metric: 1361 m shows as 1.4 km and the altitude as 520 m.
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        assertEquals("1.4 km", text(activity, R.id.distance));
        assertEquals("Altitude: 520 m", text(activity, R.id.text_alt));
        assertTrue(ProfilePreferences.getPreferences(activity).getBoolean("metric", false));
    }

    /**
     * Reads the shown text of one of the radar's TextViews.
     */
    private static String text(RadarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
