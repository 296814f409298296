package com.torreza.lite.gps.logger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class ZzMapsScratchTest {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        File map = new File(Prefs2.getMapsDir(), "Munich.map");
        MapFiles.write(map, 48.13, 11.57, 48.15, 11.59);
        GPSService service = Robolectric.buildService(GPSService.class, new Intent(app, GPSService.class)).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        AppUtils.useGoogleMaps = false;
        GPS gps = Robolectric.buildActivity(GPS.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.err.println("SCR drawer=" + gps.drawerEnabled + " gpsSvc=" + (gps.gpsService == service) + " seg=" + AppUtils.lastSegmentIndex + " nav=" + AppUtils.activeMarkerCount + " mapFragment=" + gps.mapFragment + " type=" + (gps.mapFragment == null ? -1 : gps.mapFragment.mapType));
        List<Location> walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
        for (Location fix : walk.subList(0, 5)) {
            Location copy = new Location(fix);
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(copy);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        if (gps.mapFragment != null) {
            System.err.println("SCR layers=" + gps.mapFragment.layers + " marker=" + (gps.mapFragment.currentMarker == null ? null : gps.mapFragment.currentMarker.getLatLong()) + " svc=" + (gps.mapFragment.gpsService == service));
            if (gps.mapFragment.layers != null) for (Object l : gps.mapFragment.layers) System.err.println("SCR  " + l);
        }
        System.err.println("SCR fix=" + walk.get(4).getLatitude() + "," + walk.get(4).getLongitude());
    }
}
