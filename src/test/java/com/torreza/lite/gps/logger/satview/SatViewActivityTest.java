/*
 * Runs the satellite screen under Robolectric with native graphics, feeds it one GnssStatus, and
 * checks both its counters and the pixels it draws. GPSService is created by Robolectric and
 * handed to the activity through bindService. The activity is set up before the status is
 * simulated, so its listener is registered when the status arrives. The main looper is then idled
 * so the posted callbacks run before the asserts. draw() renders a view off-screen at a fixed
 * size, so the expected pixel positions can be worked out from the width and height.
 */
package com.torreza.lite.gps.logger.satview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SatViewActivityTest {

    @Test
    public void skyPlotAndBarsShowTheSatellitesFedIn() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = Start.device(app);
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        // Any bindService call for the GPSService component now receives this binder, which wraps
        // the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));

        ActivityController<SatViewActivity> controller = Robolectric.buildActivity(SatViewActivity.class).setup();
        SatViewActivity activity = controller.get();
        // a strong GPS satellite in the fix on the horizon due east, a weak GLONASS one not in the fix
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 45f, 0f, 90f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 70, 15f, 60f, 300f, true, true, false, false, 0f, false, 0f)
                .build();
        // The shadow LocationManager hands the status to every registered GNSS callback, and
        // idling runs whatever those callbacks posted.
        shadowOf(lm).simulateGnssStatus(status);
        shadowOf(Looper.getMainLooper()).idle();

        // Both satellites count as valid, but only the GPS one has usedInFix set, so usedCount is
        // 1.
        assertEquals(2, activity.satView.satelliteData.validCount);
        assertEquals(1, activity.satView.satelliteData.usedCount);
        assertEquals(2, activity.signalView.nmeaSatellites.validCount);

        // The GPS satellite (45 dB-Hz) is drawn as the pointer bitmap at the east rim of the plot.
        Bitmap plot = draw(activity.satView, 400, 400);
        // Radius 192: half of the 400-pixel side minus an 8-pixel margin. Elevation 0 and azimuth
        // 90 put the satellite at (392, 200).
        int radius = 400 / 2 - 8;
        // OR-ing the alpha byte to full compares only the RGB part of the pixel.
        assertEquals(Color.rgb(0, 200, 0), plot.getPixel(200 + radius, 200) | 0xff000000);
        // Its bar is the first of the signal bars: green up to 45 of 50 units.
        Bitmap bars = draw(activity.signalView, 400, 300);
        // 240 usable pixels over 50 units gives 4.8 pixels per unit.
        float unity = (300 - 60) / 50f;
        // x = 400/20/2 = 10, the middle of the first 20-pixel slot. y = (int)(300 - 40 - 40 × 4.8)
        // = 68, a point that a bar reaching 45 units covers.
        assertEquals(Color.GREEN, bars.getPixel(400 / 20 / 2, (int) (300 - 40 - 40 * unity)));

        // Pausing fails (SuperNotCalledException) unless onPause calls through to super.onPause().
        controller.pause();
    }

    /**
     * EXACTLY specs force the view to the given size whatever it would ask for; it is then laid
     * out and drawn into an ARGB_8888 bitmap.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
