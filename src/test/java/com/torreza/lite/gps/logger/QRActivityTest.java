/*
 * Drives the main screen with the first three fixes of a recorded walk, opens the QR screen
 * through its menu command, and checks the screen's text and the code drawn in its image. The
 * device is set up without the position filter and the logging service is hosted in this process.
 * Before each fix, queued service starts are delivered. The QR activity is built from the intent
 * that the menu click started, and its bitmap is decoded with ZXing so that it can be compared
 * with the text view.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


/** The QRCode command of the main screen: the position of the fed fixes as a QR code and as text. */
@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    @Test
    public void theQrCommandShowsTheLastPositionAsACodeAndAsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = Start.deviceWithoutFilter(app);
        ServiceController<? extends Service> service = Start.hostService(app);
        List<Location> walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
        GPS gps = Robolectric.buildActivity(GPS.class).setup().get();
        for (Location fix : walk.subList(0, 3)) {
            // The copy leaves the parsed list untouched. It gets the looper clock's current
            // elapsed time, so each fed fix carries a fresh timestamp rather than the one it was
            // read with.
            Location copy = new Location(fix);
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Delivers any start intents sent since the previous fix, so commands the screen sent
            // to the service take effect before the next fix arrives.
            Start.runStartedServices(app, service);
            shadowOf(locationManager).simulateLocation(copy);
            // One simulated second per fix spaces the fixes in time and runs the callbacks each
            // fix posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        shadowOf(gps).clickMenuItem(R.string.QRCode);
        // Robolectric only records the launch, so the QR activity is built below from that
        // recorded intent.
        Intent started = shadowOf(gps).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), started.getComponent().getClassName());
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String text = ((TextView) qr.findViewById(R.id.qr_txt)).getText().toString();
        assertTrue(text, text.startsWith("Type: Sync\n"));
        // The expected position is the last fed fix, with latitude and longitude given to five
        // decimals.
        assertTrue(text, text.contains("Lat: 48.13760°\nLon: 11.57580°\n"));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads the ARGB pixels row by row with a stride of the bitmap's width, which is the
        // layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded payload must be one fixed first line followed by exactly the text shown, so
        // the image and the label carry the same data.
        assertEquals("Route Recorder\n" + text, code);
    }
}
