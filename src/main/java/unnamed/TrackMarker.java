package unnamed;

import android.app.Activity;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rectangle;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.overlay.Marker;

/**
 * A POI, waypoint or geofence marker with a title and snippet. A tap on it hands it to its
 * listener, which shows or hides the info bubble (marker) above it in the same layers.
 */
public final class TrackMarker extends Marker {
    public final Layers layers;
    public final Activity activity;
    public final MarkerListener listener;
    public String title;
    public String snippet;
    public Marker marker;

    public TrackMarker(Layers layers, Activity activity, LatLong position, Bitmap bitmap, int horizontalOffset, int verticalOffset, MarkerListener listener) {
        super(position, bitmap, horizontalOffset, verticalOffset);
        this.layers = layers;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        Bitmap bitmap = getBitmap();
        double left = layerXY.x + getHorizontalOffset() - bitmap.getWidth() / 2.0;
        double top = layerXY.y + getVerticalOffset() - bitmap.getHeight() / 2.0;
        if (!new Rectangle(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()).contains(tapXY)) {
            return false;
        }
        listener.onTap(this);
        return true;
    }
}
