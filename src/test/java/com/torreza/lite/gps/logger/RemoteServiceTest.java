package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;
import unnamed.ServiceBinder;

/** Plug-in and widget actions sent to RemoteService reach the logging service. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    private Application app;
    private GPSService gps;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.loadPreferences();
        Intent intent = new Intent(app, GPSService.class);
        gps = Robolectric.buildService(GPSService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), (ServiceBinder) gps.onBind(intent));
    }

    /** Sends an action the way a widget does (callmode 0: bind, run, unbind). */
    private RemoteService send(String action) {
        Intent intent = new Intent(action);
        intent.setClassName(app, RemoteService.class.getName());
        intent.putExtra("origin", "Widget");
        RemoteService remote = Robolectric.buildService(RemoteService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return remote;
    }

    private Intent lastStatus() {
        Intent status = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (GPSService.STATUS_ACTION.equals(i.getAction())) {
                status = i;
            }
        }
        return status;
    }

    @Test
    public void actionsStartAndStopTheLog() {
        RemoteService remote = send("StartLog");
        assertTrue(gps.logging);
        assertTrue(shadowOf(remote).isStoppedBySelf());
        assertNull(remote.boundService);

        send("StopLog");
        assertFalse(gps.logging);
    }

    @Test
    public void statusRequestDoesNotStartTheService() {
        Intent intent = new Intent("Request_Status");
        intent.setClassName(app, RemoteService.class.getName());
        Robolectric.buildService(RemoteService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(lastStatus());
    }

    @Test
    public void categoryAndBackgroundActionsTakeTheirParameter() {
        send("ChangeCategory Bike");
        assertEquals("Bike", gps.category);
        send("BackgroundGPS_On");
        assertTrue(Prefs2.prefs_backgroundgps);
        send("BackgroundGPS_Off");
        assertFalse(Prefs2.prefs_backgroundgps);
    }
}
