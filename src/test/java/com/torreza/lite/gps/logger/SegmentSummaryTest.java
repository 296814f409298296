/*
 * Opens SegmentSummary on track files in the app's storage folder and checks the rows it builds.
 * The whole track is the first entry of the static list segmentRows, and each segment or leg is an
 * entry of segmentRowsAlt. setUp points storage at a folder under the app's files, hosts a
 * GPSService behind bindService, copies a two-leg KML there and opens the screen on it. The
 * remaining tests open the screen again on other files, including a GPX written inline and a KML
 * the service logs itself, or they click through the list to check the result the screen returns.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class SegmentSummaryTest {
    /**
     * The screen, the KML it was opened on, and the hosted service are kept for the tests that
     * follow setUp.
     */
    private SegmentSummary activity;
    private File kml;
    private GPSService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs2.appContext = app;
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(new File(app.getFilesDir(), "sdcard").getPath());
        // The cached folder is cleared before getStorageDir is called below, so the copy lands in
        // the external folder just added.
        Prefs2.cached_StorageDir = null;
        service = Robolectric.buildService(GPSService.class).create().get();
        // The screen's bindService gets this service wrapped in a ServiceBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        kml = FileSelectTest.copy("/tracks/segments.kml", new File(Prefs2.getStorageDir(), "2024-05-01_100000_Two_legs.kml"));
        Intent intent = new Intent(app, SegmentSummary.class).putExtra("KMLPath", kml.getPath());
        activity = Robolectric.buildActivity(SegmentSummary.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTrackAndEachLegWithItsOwnFigures() {
        HashMap track = (HashMap) SegmentSummary.segmentRows.get(0);
        assertEquals("Two legs", track.get("text_name"));
        assertEquals("0:30:00", track.get("text_dur"));
        assertEquals(AppUtils.formatDistanceAuto(4000), track.get("text_len"));
        // Worked example: 4000 m in 30 minutes is 4000 / 1800 = 2.22 m/s, and times 3.6 that gives
        // 8.0 km/h.
        assertEquals(AppUtils.formatSpeedKmh(8.0), track.get("text_spd"));
        // the first leg also gives the track its start
        assertEquals("Munich", track.get("text_start"));

        assertEquals(2, SegmentSummary.segmentRowsAlt.size());
        HashMap second = (HashMap) SegmentSummary.segmentRowsAlt.get(1);
        assertEquals("Leg 2", second.get("text_name"));
        assertEquals("Category: Bike", second.get("text_cat"));
        // the legs' figures are cumulative: the second leg is 30 - 10 minutes and 4000 - 1000 m
        assertEquals(AppUtils.formatDuration(1200), second.get("text_dur"));
        assertEquals(AppUtils.formatDistanceAuto(3000), second.get("text_len"));
        // Worked example: 3000 m in 1200 s is 2.5 m/s, which is 9.0 km/h.
        assertEquals(AppUtils.formatSpeedKmh(9.0), second.get("text_spd"));
        // Track header, its row, Segments header, two legs
        assertEquals(5, activity.listView.getAdapter().getCount());
    }

    @Test
    public void theSegmentOfAGpxTrackShowsItsOwnFigures() throws Exception {
        // a GPX of another program: no summary, so no MaxSpeed figure
        File gpx = FileSelectTest.copy("/tracks/walk.gpx", new File(Prefs2.getStorageDir(), "2024-05-01_100000_Walk.gpx"));
        Robolectric.buildActivity(SegmentSummary.class, new Intent(RuntimeEnvironment.getApplication(), SegmentSummary.class).putExtra("KMLPath", gpx.getPath())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        HashMap segment = (HashMap) SegmentSummary.segmentRowsAlt.get(0);
        // Loading the same GPX into the service gives a reference length, so the expected length
        // and speed follow from the file instead of a fixed figure.
        service.loadFile(gpx.getPath(), false, false, false);
        assertEquals(AppUtils.formatDuration(190), segment.get("text_dur"));
        assertEquals(AppUtils.formatDistanceAuto(service.trackLength), segment.get("text_len"));
        // Metres per second times 3.6 gives km/h, over the 190 s the segment lasts.
        assertEquals(AppUtils.formatSpeedKmh(service.trackLength / 190 * 3.6), segment.get("text_spd"));
    }

    @Test
    public void aGpxTrackWhoseFirstPointHasNoTimeShowsItsSegment() throws Exception {
        // a GPX of another program whose first point has no time
        File gpx = new File(Prefs2.getStorageDir(), "2024-05-01_100000_Untimed.gpx");
        // Only the last three points have times: from 10:00:10 to 10:00:30 is 20 s, which is the
        // duration the segment must show.
        java.nio.file.Files.write(gpx.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + "<trk><name>untimed</name><trkseg>\n"
                + "<trkpt lat=\"48.137200\" lon=\"11.575600\"><ele>520.0</ele></trkpt>\n"
                + "<trkpt lat=\"48.137400\" lon=\"11.575700\"><ele>520.5</ele><time>2024-05-01T10:00:10Z</time></trkpt>\n"
                + "<trkpt lat=\"48.137600\" lon=\"11.575800\"><ele>521.0</ele><time>2024-05-01T10:00:20Z</time></trkpt>\n"
                + "<trkpt lat=\"48.137800\" lon=\"11.575900\"><ele>521.5</ele><time>2024-05-01T10:00:30Z</time></trkpt>\n"
                + "</trkseg></trk>\n</gpx>\n").getBytes("UTF-8"));
        Robolectric.buildActivity(SegmentSummary.class, new Intent(RuntimeEnvironment.getApplication(), SegmentSummary.class).putExtra("KMLPath", gpx.getPath())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the time runs between the timed points only
        HashMap segment = (HashMap) SegmentSummary.segmentRowsAlt.get(0);
        assertEquals(AppUtils.formatDuration(20), segment.get("text_dur"));
    }

    @Test
    public void theSegmentOfAKmlLogOfTheAppShowsItsFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Logging reads fixes from the GPS provider, so that provider is switched on before the
        // log starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service.startLogging("Ride", null, "Bike", false, true, false, false, null);
        for (Location fix : Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()))) {
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            // Each fix is stamped with the current elapsed time and fed ten simulated seconds
            // after the one before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        service.stopLogging(null, null, false, false);
        // The log was written to the service's base file name with ".kml" added, and the screen is
        // opened on that file.
        Robolectric.buildActivity(SegmentSummary.class, new Intent(app, SegmentSummary.class).putExtra("KMLPath", service.baseFileName + ".kml")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the one segment's figures are the log's own
        HashMap track = (HashMap) SegmentSummary.segmentRows.get(0);
        HashMap segment = (HashMap) SegmentSummary.segmentRowsAlt.get(0);
        assertEquals(track.get("text_dur"), segment.get("text_dur"));
        assertEquals(track.get("text_len"), segment.get("text_len"));
        assertEquals(track.get("text_spd"), segment.get("text_spd"));
    }

    @Test
    public void viewOfALegReturnsTheTrackAndTheLeg() {
        ListView list = activity.listView;
        // Position 4 is the second leg: the track header, the track's row, the segments header and
        // the first leg come before it.
        list.performItemClick(null, 4, 4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the dialog that the click opened is expected to view the leg.
        shadowOf(dialog).clickOnItem(0);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(kml.getPath(), result.getStringExtra("KMLPath"));
        // The screen finishes and returns the file's path and the chosen leg's name.
        assertEquals("Leg 2", result.getStringExtra("Segment"));
    }
}
