/*
 * Sends widget and plug-in actions to RemoteService and checks their effect on a GPSService
 * instance created in setUp, on the shared Prefs2 settings, or on the activities, dialogs and
 * toasts they produce. Binding to GPSService is answered with that instance's own binder, so
 * whatever RemoteService does through the binding can be read straight from the service's fields.
 * Most tests go through send, which builds RemoteService with one action, starts it and idles the
 * main looper. The remote-config tests also point the service at a local settings server and watch
 * which threads open connections.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.SettingsServer;

import unnamed.ProfilePreferences;
import unnamed.Prefs2;
import unnamed.ServiceBinder;

/** Plug-in and widget actions sent to RemoteService reach the logging service. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    /**
     * Both fields are rebuilt before each test. The service is created but never started; the
     * tests only reach it through the binding.
     */
    private Application app;
    private GPSService gps;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.addExternalDir("storage");
        // Prefs2 holds its settings in static fields, so each test points it at this application
        // and reloads them before the service is built.
        Prefs2.appContext = app;
        Prefs2.loadPreferences();
        Intent intent = new Intent(app, GPSService.class);
        gps = Robolectric.buildService(GPSService.class, intent).create().get();
        // Any bindService call for GPSService now receives this service's binder. That is what
        // lets the asserts read gps.logging, gps.paused and the other fields afterwards.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), (ServiceBinder) gps.onBind(intent));
    }

    /** Sends an action the way a widget does (callmode 0: bind, run, unbind). */
    private RemoteService send(String action) {
        // The action text is the command, optionally followed by a space and an argument; for
        // example, "StartLog Commute" must set baseLogName to "Commute".
        Intent intent = new Intent(action);
        intent.setClassName(app, RemoteService.class.getName());
        intent.putExtra("origin", "Widget");
        RemoteService remote = Robolectric.buildService(RemoteService.class, intent).create().startCommand(0, 1).get();
        // Idling runs the work that the bind and the command posted, so the service's state is
        // settled when send returns.
        shadowOf(Looper.getMainLooper()).idle();
        return remote;
    }

    @Test
    public void logActionsStartPauseResumeAndStopTheLog() {
        RemoteService remote = send("StartLog Commute");
        assertTrue(gps.logging);
        assertEquals("Commute", gps.baseLogName);
        // With no callmode extra, RemoteService binds, runs the action, unbinds (boundService is
        // cleared) and stops itself.
        assertTrue(shadowOf(remote).isStoppedBySelf());
        assertNull(remote.boundService);

        send("PauseLog");
        assertTrue(gps.paused);
        send("ResumeLog");
        assertFalse(gps.paused);
        // The toggles flip the state left by the call before, so the order of these sends matters.
        // Here paused goes from false to true.
        send("PauseResume_Toggle");
        assertTrue(gps.paused);
        send("StopLog");
        assertFalse(gps.logging);
        send("StartStop_Toggle");
        assertTrue(gps.logging);
        send("StartDlgStop_Toggle");
        assertFalse(gps.logging);
        // StartLogDlg does not start logging. It opens a dialog whose title begins with the
        // start-log string.
        send("StartLogDlg");
        assertFalse(gps.logging);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().startsWith(app.getString(R.string.start_track_log)));
    }

    @Test
    public void forwardedActionRunsInTheService() {
        Intent intent = new Intent("StartLog");
        intent.setClassName(app, RemoteService.class.getName());
        // With callmode 1, RemoteService does not bind. It restarts GPSService with an intent that
        // has the same action, and that intent is then run on a fresh service to show it starts
        // logging.
        intent.putExtra("callmode", 1);
        RemoteService remote = Robolectric.buildService(RemoteService.class, intent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(remote).isStoppedBySelf());
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals("StartLog", forwarded.getAction());
        assertTrue(Robolectric.buildService(GPSService.class, forwarded).create().startCommand(0, 1).get().logging);
    }

    @Test
    public void statusRequestDoesNotStartTheService() {
        Intent intent = new Intent("Request_Status");
        intent.setClassName(app, RemoteService.class.getName());
        Robolectric.buildService(RemoteService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A status request, sent without an origin extra, must leave no start intent for any
        // service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingActionsChangeTheServiceSettings() {
        send("ChangeCategory Bike");
        assertEquals("Bike", gps.category);
        send("BackgroundGPS_On");
        assertTrue(Prefs2.prefs_backgroundgps);
        send("BackgroundGPS_Off");
        assertFalse(Prefs2.prefs_backgroundgps);
        send("Broadcast_On");
        assertTrue(Prefs2.prefs_broadcast);
        send("Broadcast_Off");
        assertFalse(Prefs2.prefs_broadcast);
        // The loaded value could be either, so each toggle is checked against the negation of the
        // value read just before it.
        boolean bt = Prefs2.prefs_bt_support;
        send("Bluetooth_Toggle");
        assertEquals(!bt, Prefs2.prefs_bt_support);
        boolean mock = Prefs2.prefs_bt_mock;
        send("Mock_Toggle");
        assertEquals(!mock, Prefs2.prefs_bt_mock);

        // A profile's settings live in a preferences file named by the package,
        // "_preferences_profile_" and the profile name. Switching to Car must load prefs_tts from
        // that file into Prefs2.
        app.getSharedPreferences(app.getPackageName() + "_preferences_profile_Car", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.prefs_tts), true).commit();
        send("ChangeProfile Car");
        assertEquals("Car", ProfilePreferences.activeProfile);
        assertTrue(Prefs2.prefs_tts);
    }

    @Test
    public void screenActionsOpenTheMainScreen() {
        send("MarkPOIDlg Fuel");
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(GPS.class.getName(), shown.getComponent().getClassName());
        // Screen actions start the main GPS activity, passing the command as the Action extra and
        // the word after it as the Name extra.
        assertEquals("MarkPOIDlg", shown.getStringExtra("Action"));
        assertEquals("Fuel", shown.getStringExtra("Name"));
        send("MoreMenu");
        assertEquals("MoreMenu", shadowOf(app).getNextStartedActivity().getStringExtra("Action"));
    }

    /**
     * GetLocation answers with the next good fix (TTS, EMail and GetVersion take the same mail path:
     * GPSServiceExtrasTest.forwardedMessagesAreSpokenMailedAndTexted). The one-time fix times
     * itself with System.nanoTime: instrumenting its classes puts that on the looper's clock.
     */
    @Test
    @Config(instrumentedPackages = {"unnamed.MapRefreshTask", "unnamed.OneTimeFixTask"})
    public void getLocationMailsTheNextGoodFix() throws Exception {
        send("GetLocation");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The looper is advanced sixteen simulated seconds and the status thread is joined with a
        // five-second cap, so the mail activity has been started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        gps.statusTimer.join(5000);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The coordinates are printed as fed, and the accuracy in whole metres: 5 becomes "(5 m)".
        assertEquals("Location: 48.137,11.575 (5 m)", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The settings of the account (password, then the signed-in account) come from the settings server over a worker thread. */
    @Test
    public void remoteConfigIsDownloadedOffTheMainThreadAndApplied() throws Exception {
        SettingsServer server = new SettingsServer();
        server.putAccount("walker", "secret", "walker@mail.example", "SetPrefs prefs_default_name Commute\nInfoMsg Welcome");
        // the connections' threads, seen where each asks for its proxy
        List<Thread> connecting = new ArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // The JVM-wide selector records the thread of every connection that asks for a proxy and
        // returns a direct connection. The old selector is restored in finally so other tests are
        // not affected.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                connecting.add(Thread.currentThread());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            GPSService.remoteSettingsUrl = server.url();
            // The argument holds the user and the password separated by §. A wrong password must
            // end in a toast that starts with "Failure".
            send("GetRemoteCfg walker§wrong");
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failure"));
            send("GetRemoteCfg walker§secret");
            assertEquals("Commute", Prefs2.prefs_default_name);
            // The SetPrefs line has been applied and the InfoMsg line is shown as a toast.
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Welcome"));

            server.putAccount("walker", "secret", "walker@mail.example", "SetPrefs prefs_default_name Ride");
            // GetUserRemoteCfg carries no credentials of its own. It relies on the signed-in user
            // and the remote-config user stored in the profile preferences.
            ProfilePreferences.getPreferences(app).edit().putString(app.getString(R.string.prefs_user), "walker@mail.example")
                    .putString(app.getString(R.string.prefs_rcfg_user), "walker").commit();
            send("GetUserRemoteCfg");
            assertEquals("Ride", Prefs2.prefs_default_name);
            // Three fetches in total (two GetRemoteCfg and one GetUserRemoteCfg) each open one
            // connection, and none of them runs on the main looper's thread.
            assertEquals(3, connecting.size());
            assertFalse(connecting.contains(Looper.getMainLooper().getThread()));
        } finally {
            ProxySelector.setDefault(proxies);
            server.stop();
        }
    }

    /** An empty line between two settings lines is skipped, and the lines after it still apply. */
    @Test
    public void anEmptyLineInTheRemoteConfigIsSkipped() throws Exception {
        SettingsServer server = new SettingsServer();
        server.putAccount("walker", "secret", "walker@mail.example", "SetPrefs prefs_default_name Commute\n\nSetPrefs prefs_default_name Ride");
        try {
            GPSService.remoteSettingsUrl = server.url();
            send("GetRemoteCfg walker§secret");
            // Ride comes from the line after the blank one, so reading went past the empty line
            // rather than stopping at it.
            assertEquals("Ride", Prefs2.prefs_default_name);
        } finally {
            server.stop();
        }
    }

    @Test
    public void stopActionsEndTheService() {
        send("StopSrv");
        // StopSrv makes the bound service stop itself. StopUGL then ends the process, which the
        // shadow records as a kill of this pid.
        assertTrue(shadowOf(gps).isStoppedBySelf());
        send("StopUGL");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
