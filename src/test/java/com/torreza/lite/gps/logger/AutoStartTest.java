/*
 * Drives the app's broadcast receivers through system broadcasts and checks what they start. After
 * a boot or a package update, the logging service comes back and resumes its log. A boot with no
 * log left running and autostart off starts nothing. A car dock sends the configured action to
 * RemoteService. A finished map download is moved and shown in the GPS activity. Each case sends a
 * broadcast, idles the main looper so that the receivers run, and then reads the started service
 * or activity back from the shadow application.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ProfilePreferences;
import unnamed.Prefs2;

/**
 * After a boot, the logging service comes back when it was logging (status.txt) or autostart is set;
 * docking in the car sends the car-mode action; a finished map download goes to the maps folder and
 * is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted before each case, so the logging service that the boot cases
        // start may use it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Sends the boot broadcast to the manifest receivers, then idles the main looper so they have
     * run before the caller looks for a started service.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GPSService AutoStart asked for, created as the system would. */
    private GPSService startedService() {
        // Pops the next service start that the shadow application recorded. If nothing was
        // started, this is null, and the case fails at getComponent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GPSService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the recorded intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1.
        return Robolectric.buildService(GPSService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void bootAndUpdateResumeTheLogThatWasRunning() {
        // An external storage dir is registered so that the log has somewhere to be written.
        // Prefs2 gets its context before loadPreferences runs.
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.loadPreferences();
        ServiceController<GPSService> before = Robolectric.buildService(GPSService.class).create();
        // A log named "Commute" is started, and the service is destroyed while that log still
        // runs. A boot must pick up exactly this state.
        before.get().startLogFromAction("Commute");
        before.destroy();

        boot();
        GPSService after = startedService();
        // The new instance must be logging again, under a base name that begins with the old log's
        // name. Only that prefix is checked.
        assertTrue(after.logging);
        assertTrue(after.baseLogName.startsWith("Commute"));
        // This instance is shut down before the package-update case starts a fresh one.
        after.onDestroy();

        // Robolectric's manifest receivers drop the filter's data scheme, so the update is delivered by hand.
        new AutoStart().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        // The update must start a service that is logging again, the same as after a boot.
        assertTrue(startedService().logging);
    }

    @Test
    public void bootStartsNothingWithoutLogOrAutostart() {
        boot();
        // With no log left running and autostart off, the boot starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        // commit writes synchronously, so the second boot already sees autostart switched on.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_autostart), true).commit();
        boot();
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void finishedMapDownloadIsMovedAndShown() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        Prefs2.loadPreferences();
        // The finished download sits in the app's external files, under the maps folder name. Its
        // three bytes let the move be checked by file size.
        File download = new File(app.getExternalFilesDir(AutoStart.mapDirName), "bavaria.map");
        Files.write(download.toPath(), new byte[] {1, 2, 3});
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://maps.example/bavaria.map"));
        request.setDestinationUri(Uri.fromFile(download));
        // Enqueuing yields the id that the completion broadcast carries. The shadow request is
        // then marked successful, so a status query for that id finds a finished download.
        long id = downloads.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // pendingDownloads links the download id to the map's file name.
        AutoStart.pendingDownloads.put(id, "bavaria.map");

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        // The file is moved, not copied: it is gone from the download folder, and its three bytes
        // are now in the maps folder that Prefs2 reports.
        assertFalse(download.exists());
        assertEquals(3, new File(Prefs2.getMapsDir(), "bavaria.map").length());
        // The main GPS activity is started with the "DownloadComplete" action and the map's name
        // as extras.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(GPS.class.getName(), shown.getComponent().getClassName());
        assertEquals("DownloadComplete", shown.getStringExtra("Action"));
        assertEquals("bavaria.map", shown.getStringExtra("MapFile"));
    }

    @Test
    public void dockingInTheCarSendsTheCarModeAction() {
        // The car-mode preference names the action to send. "StartLog" is then expected as the
        // action of the RemoteService start, after a dock event whose state extra is the car
        // state.
        ProfilePreferences.getPreferences(app).edit().putString(app.getString(R.string.prefs_car_mode_enter), "StartLog").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(RemoteService.class.getName(), sent.getComponent().getClassName());
        assertEquals("StartLog", sent.getAction());
    }
}
