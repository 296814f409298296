/*
 * Checks that a status request sent to the start helper activity is passed to GPSService and
 * answered by a broadcast. The helper must finish at once after starting the service with origin
 * StartupHlp. Robolectric only records started services, so the test starts the recorded intent
 * itself. It then takes the last STATUS_ACTION broadcast and compares its logging extra with the
 * service's state.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;

/** A plug-in's status request through the start helper: the service answers with the status broadcast. */
@RunWith(RobolectricTestRunner.class)
public class UGLStartupHlpActivityTest {

    @Test
    public void forwardedStatusRequestIsAnsweredByBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        // The request names the helper explicitly and carries the action Request_Status and the
        // sender extra.
        Intent request = new Intent(app, UGLStartupHlpActivity.class).setAction("Request_Status").putExtra("sender", "plugin");
        UGLStartupHlpActivity helper = Robolectric.buildActivity(UGLStartupHlpActivity.class, request).create().get();
        assertTrue(helper.isFinishing());

        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals(GPSService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("StartupHlp", forwarded.getStringExtra("origin"));
        // Running the forwarded intent makes the service handle the request and send its
        // broadcast.
        GPSService gps = Robolectric.buildService(GPSService.class, forwarded).create().startCommand(0, 1).get();

        Intent status = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (GPSService.STATUS_ACTION.equals(i.getAction())) {
                status = i;
            }
        }
        // The default is the opposite of gps.logging, so a broadcast without the extra fails, and
        // no broadcast at all leaves status null and throws.
        assertEquals(gps.logging, status.getBooleanExtra("logging", !gps.logging));
    }
}
