/*
 * Registers the passive location receiver through ErrorFactory and then simulates a network fix,
 * checking that AppUtils.passiveLocation takes the fix's coordinates. Location permissions are
 * granted and the passive-provider setting is turned on before registration. The main looper is
 * idled so the delivered fix is handled before the asserts.
 */
package com.torreza.lite.gps.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.ErrorFactory;
import unnamed.Prefs2;

/** A fix another app asked for reaches the app through the passive provider. */
@RunWith(RobolectricTestRunner.class)
public class PassiveLocationChangedReceiverTest {

    @Test
    public void passiveFixBecomesThePassiveLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Prefs2.prefs_passive_provider = 1;
        // These are static fields, so they are set explicitly here rather than taken from whatever
        // an earlier test left.
        ErrorFactory.passiveReceiverEnabled = false;
        ErrorFactory.updatePassiveReceiver(app);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        // Stamping the fix with the current elapsed-realtime clock makes it a current fix on this
        // device's clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow delivers the fix to the location listeners registered with this manager,
        // including the one registered above.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(AppUtils.passiveLocation);
        assertEquals(48.137, AppUtils.passiveLocation.getLatitude(), 1e-9);
        assertEquals(11.575, AppUtils.passiveLocation.getLongitude(), 1e-9);
    }
}
