/*
 * A map layer that shows the device position as a marker plus a translucent circle whose radius
 * follows the reported accuracy, fed by platform location updates. startTracking asks for
 * fine-location permission when it is not granted, and otherwise calls requestUpdates.
 * requestUpdates drops any current registration and subscribes to the enabled gps and network
 * providers, and tracking turns on only if at least one was subscribed. Each fix moves both
 * overlays and requests a redraw, and draw paints them only while tracking. draw,
 * onLocationChanged, startTracking and setTracking synchronize on the instance, and onDestroy and
 * requestUpdates lock it while unregistering.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.overlay.Circle;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.model.MapViewPosition;

import java.util.List;

public final class LocationTracker extends Layer implements LocationListener {
    public static final GraphicFactory defaultFlag;

    public final Circle locationOverlay;
    public final Marker pointOverlay;
    public boolean tracking;

    public final LocationManager locationManager;
    public final Activity activity;

    public LocationTracker(FragmentActivity activity, MapViewPosition mapPosition,
                           Bitmap icon) {
        super();

        Paint circleFill = defaultFlag.createPaint();
        // Fill alpha 48 and stroke alpha 160 (out of 255) keep the blue accuracy area see-through
        // while its 2-pixel edge stays visible.
        circleFill.setColor(Color.argb(48, 0, 0, 255));
        circleFill.setStrokeWidth(0.0F);
        circleFill.setStyle(Style.FILL);

        Paint circleStroke = defaultFlag.createPaint();
        circleStroke.setColor(Color.argb(160, 0, 0, 255));
        circleStroke.setStrokeWidth(2.0F);
        circleStroke.setStyle(Style.STROKE);

        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // Both overlays start with a null position, which each fix replaces; the marker's two
        // offsets are zero.
        this.pointOverlay = new Marker(null, icon, 0, 0);
        this.locationOverlay = new Circle(null, 0.0F, circleFill, circleStroke);
    }

    @Override
    public final synchronized void draw(BoundingBox mapView, byte zoomLevel,
                                        Canvas canvas, Point topLeft, Rotation rotation) {
        // Nothing is drawn while tracking is off, even if a position has been set.
        if (!this.tracking) {
            return;
        }

        this.locationOverlay.draw(mapView, zoomLevel, canvas, topLeft, rotation);
        this.pointOverlay.draw(mapView, zoomLevel, canvas, topLeft, rotation);
    }

    @Override
    public final void onDestroy() {
        synchronized (LocationTracker.this) {
            this.tracking = false;
            // Failures from removeUpdates are swallowed so teardown still goes on to destroy the
            // marker.
            try {
                this.locationManager.removeUpdates(this);
            } catch (RuntimeException ignored) {
            }
        }
        this.pointOverlay.onDestroy();
    }

    public final synchronized void startTracking() {
        // Any result other than 0, which is PERMISSION_GRANTED, leads to a permission request with
        // request code 10. That branch does not call requestUpdates.
        if (ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            ActivityCompat.requestPermissions(this.activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else requestUpdates();
    }

    public final void requestUpdates() {
        synchronized (LocationTracker.this) {
            // Unregistering first keeps a repeated call, such as one from a provider callback,
            // from adding a second subscription.
            if (this.tracking) {
                this.tracking = false;
                try {
                    this.locationManager.removeUpdates(this);
                } catch (RuntimeException ignored) {
                }
            }
        }
        // The overlays receive the layer's display model before any fix can be drawn.
        this.locationOverlay.setDisplayModel(this.displayModel);
        this.pointOverlay.setDisplayModel(this.displayModel);
        boolean enabled = false;

        List<String> providers = this.locationManager.getProviders(true);
        for (String provider : providers) {
            // Only providers named gps or network are used; any other enabled provider, such as
            // passive, is skipped.
            if (!"gps".equals(provider) && !"network".equals(provider)) {
                continue;
            }
            // A zero interval and zero distance ask for every update the provider produces.
            this.locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
            enabled = true;
        }
        // If neither gps nor network is enabled, tracking stays false and draw shows nothing. This
        // assignment is made outside the lock.
        this.tracking = enabled;
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        LatLong mapPoint = new LatLong(location.getLatitude(),
                location.getLongitude());
        this.pointOverlay.setLatLong(mapPoint);
        synchronized (this.locationOverlay) {
            this.locationOverlay.setLatLong(mapPoint);
        }
        // An accuracy of 0 means none was reported, so the circle falls back to a radius of 40.
        // Otherwise the radius equals the accuracy: 12.5 gives 12.5.
        if (location.getAccuracy() != 0) {
            synchronized (this.locationOverlay) {
                this.locationOverlay.setRadius(location.getAccuracy());
            }
        } else {
            synchronized (this.locationOverlay) {
                this.locationOverlay.setRadius(40.0F);
            }
        }
        requestRedraw();
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Enabling or disabling any provider re-runs startTracking, which re-registers against the
        // providers enabled at that moment.
        startTracking();
    }

    @Override
    public final void onProviderEnabled(String provider) {
        startTracking();
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Only the flag changes here; location updates are neither registered nor removed, so turning
     * tracking on alone does not start fixes.
     */
    public final synchronized void setTracking(boolean tracking) {
        this.locationOverlay.setDisplayModel(this.displayModel);
        this.pointOverlay.setDisplayModel(this.displayModel);
        this.tracking = tracking;
    }

    static {
        defaultFlag = AndroidGraphicFactory.INSTANCE;
    }
}
