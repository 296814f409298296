/*
 * Starts XYChartBuilder on a GPX file named by the KMLPath extra and checks the elevation series
 * it builds. Before the activity is built, external storage is pointed into the app's files
 * directory, Prefs2's static context and storage cache are reset, and a created GPSService answers
 * any bind to its component.
 */
package com.torreza.lite.gps.charts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.torreza.lite.gps.logger.FileSelectTest;
import com.torreza.lite.gps.logger.GPSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.Prefs2;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class XYChartBuilderTest {

    @Test
    public void chartsTheElevationOfTheTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs2.appContext = app;
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(new File(app.getFilesDir(), "sdcard").getPath());
        Prefs2.cached_StorageDir = null;
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        // FileSelectTest.copy puts the resource track into the storage directory and returns the
        // new file, whose path then goes into the intent.
        File gpx = FileSelectTest.copy("/tracks/hill.gpx", new File(Prefs2.getStorageDir(), "2024-05-01_100000_Hill.gpx"));

        Intent intent = new Intent(app, XYChartBuilder.class).putExtra("KMLPath", gpx.getPath());
        XYChartBuilder activity = Robolectric.buildActivity(XYChartBuilder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the first point only starts the distance, so 5 of the 6 points are charted
        assertEquals(5, activity.elevationSeries.getItemCount());
        // Index 4 is the last of the five items, so it holds the final point's altitude, 520.
        assertEquals(520.0, activity.elevationSeries.getY(4), 0.01);
    }
}
