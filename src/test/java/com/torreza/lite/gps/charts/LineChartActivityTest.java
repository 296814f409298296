/*
 * Robolectric tests that open a line chart the way a user does, from the log list, over GPX tracks
 * kept as test resources, with native graphics so a saved PNG holds real pixels. The open helper
 * prepares storage, preferences and a bound GPSService, copies the track in, taps its row, picks
 * "Chart" and builds the started activity. The tests then read chart1's data sets: the altitude
 * and speed series, saving the chart, menu toggles on an empty chart, and a track whose first
 * point has no time.
 */
package com.torreza.lite.gps.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.github.mikephil.charting.data.LineDataSet;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ProfilePreferences;
import unnamed.Prefs2;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartActivityTest {

    @Test
    public void chartOfATrackShowsAltitudeAndSpeedAndSavesAPng() throws Exception {
        LineChartActivity activity = open("hill.gpx");

        // altitude over the distance walked: one entry per point after the first
        LineDataSet set = activity.chart1.getData().getDataSetByIndex(0);
        // The expected altitudes in order; their count is also the expected number of entries.
        float[] altitudes = {510, 530, 525, 540, 520};
        assertEquals(altitudes.length, set.getEntryCount());
        for (int i = 0; i < altitudes.length; i++) {
            assertEquals(altitudes[i], set.getEntryForIndex(i).getY(), 0.01);
        }
        float[] walked = new float[1];
        // The first entry's x is the distance from the first to the second point, computed here
        // with the platform's own distance function and allowed a 1% error.
        Location.distanceBetween(48.130, 11.560, 48.131, 11.561, walked);
        assertEquals(walked[0], set.getEntryForIndex(0).getX(), walked[0] * 0.01);

        // speed in km/h over the elapsed time, one minute a point (x scaled by 10000/3600)
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.chart_TimeSpeed));
        set = activity.chart1.getData().getDataSetByIndex(0);
        // Expected speeds in km/h; for example, 7.2 km/h is 2 m/s, or 120 m in the minute between
        // points.
        float[] speeds = {7.2f, 10.8f, 14.4f, 18f, 9f};
        for (int i = 0; i < speeds.length; i++) {
            assertEquals(speeds[i], set.getEntryForIndex(i).getY(), 0.01);
            // The expected x is elapsed milliseconds scaled by 100/60 twice, which is 10000/3600;
            // for i = 0, long arithmetic gives 60000 * 100 / 60 * 100 / 60 = 166666, and the
            // tolerance of 1 absorbs the lost fraction.
            assertEquals(60000L * (i + 1) * 100 / 60 * 100 / 60, set.getEntryForIndex(i).getX(), 1);
        }

        // The save action writes into external storage, so that directory is created first; the
        // file is then found by its "title" prefix and ".png" suffix.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionSave));
        File[] saved = dir.listFiles((d, name) -> name.startsWith("title") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Decoding the bytes and matching the chart's size shows that a whole PNG of the chart was
        // written.
        assertEquals(activity.chart1.getWidth(), png.getWidth());
        assertEquals(activity.chart1.getHeight(), png.getHeight());
    }

    @Test
    public void togglesWithoutAChartLeaveItEmpty() throws Exception {
        // bound once in onCreate rather than on each resume
        Application app = RuntimeEnvironment.getApplication();
        // The bind preference is turned off before opening, and the assert after opening shows
        // that Prefs2 picked up the stored value.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_alt_service_bind), false).commit();
        LineChartActivity activity = open("single.gpx");
        assertFalse(Prefs2.prefs_alt_service_bind);
        // This track yields no chart data, so each toggle below runs on an empty chart and must
        // neither throw nor create data.
        assertNull(activity.chart1.getData());
        int[] toggles = {R.id.actionToggleValues, R.id.actionToggleHighlight, R.id.actionToggleFilled, R.id.actionToggleCircles,
                R.id.actionToggleCubic, R.id.actionToggleStepped, R.id.actionToggleHorizontalCubic, R.id.actionToggleIcons};
        for (int id : toggles) {
            activity.onOptionsItemSelected(new RoboMenuItem(id));
        }
        assertNull(activity.chart1.getData());
    }

    @Test
    public void aTrackWhoseFirstPointHasNoTimeIsCharted() throws Exception {
        LineChartActivity activity = open("untimed.gpx");

        LineDataSet set = activity.chart1.getData().getDataSetByIndex(0);
        // The missing time on the first point does not stop the chart: both points are charted.
        assertEquals(2, set.getEntryCount());
        assertEquals(530, set.getEntryForIndex(1).getY(), 0.01);
    }

    /** Opens the chart of a log from the log-file manager: a tap on the track row, then "Chart". */
    private static LineChartActivity open(String track) throws Exception {
        // Static fields of Prefs2 and FileSelect outlive a test, so they are set again here before
        // any screen reads them.
        ShadowEnvironment.addExternalDir("storage");
        Application app = RuntimeEnvironment.getApplication();
        Prefs2.appContext = app;
        Prefs2.cached_StorageDir = null;
        FileSelect.selectedDir = "";
        // logs with speeds offer the chart
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_gpx_speed), true).commit();
        // A created GPSService answers any bindService call for its component, so the chart
        // activity binds to it; the gpsService assert at the end checks that.
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        try (InputStream in = LineChartActivityTest.class.getResourceAsStream("/tracks/" + track)) {
            // The track is copied into the storage directory with a fixed prefix before its name;
            // Files.copy throws if a file of that name already exists.
            Files.copy(in, new File(Prefs2.getStorageDir(), "2024-05-01_100000_" + track).toPath());
        }

        FileSelect files = Robolectric.buildActivity(FileSelect.class).setup().get();
        // Idling the main looper lets the file list finish filling before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = files.listView;
        int position = 0;
        // The log row's position is found by identity in the adapter, since other rows may come
        // before it; if it is absent, the loop runs past the end and throws.
        while (list.getAdapter().getItem(position) != FileSelect.logRows.get(0)) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's items are searched for "Chart" by text, so the test does not depend on
        // where that item sits.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("Chart"));
        Intent intent = shadowOf(files).getNextStartedActivity();
        assertEquals(LineChartActivity.class.getName(), intent.getComponent().getClassName());

        // The chart screen is built from the intent the list started, and the looper is idled so
        // any posted work runs before the checks.
        LineChartActivity activity = Robolectric.buildActivity(LineChartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.gpsService);
        return activity;
    }
}
