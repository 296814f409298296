package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MyMFMapView;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;

import android.os.Handler;

import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

/**
 * Builds the mapsforge paints, markers and label layers of the map screens and keeps the list of
 * live map views.
 */
public final class MapFactory {

    public static final ArrayList<MyMFMapView> views = new ArrayList<>();
    public static MyMFMapView currentView;

    public static synchronized void unregisterView(MyMFMapView mapView) {
        views.remove(mapView);
        if (currentView == mapView) {
            currentView = null;
        }
    }

    /**
     * Called after the view's own destroy: forgets the view and the bitmaps its markers shared.
     */
    public static void destroyMapView(MyMFMapView mapView) {
        unregisterView(mapView);
        AndroidGraphicFactory.clearResourceMemoryCache();
    }

    /** Redraws the view after its layers were swapped. */
    public static void resetMapView(MyMFMapView mapView) {
        mapView.getLayerManager().redrawLayers();
    }

    public static Paint createPaint(int color, int width) {
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Style.STROKE);
        return paint;
    }

    /**
     * With labels left out of the tiles (upright labels), they are drawn by a separate layer above
     * them; otherwise there is none.
     */
    public static LabelLayer createLabelLayer(OfflineTileLayer layer, MapFile mapFile, DisplayModel displayModel) {
        if (layer.renderLabels) {
            return null;
        }
        return new LabelLayer(AndroidGraphicFactory.INSTANCE, layer.getLabelStore());
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        return AndroidGraphicFactory.convertToBitmap(drawable);
    }

    /** A marker centred on its position. */
    public static Marker createMarker(Context context, int resId, LatLong position) {
        return new Marker(position, loadBitmap(context, resId), 0, 0);
    }

    /** A flag whose pole foot, the bitmap's lower left corner, stands on the position. */
    public static Marker createFlagMarker(Context context, int resId, LatLong position) {
        Bitmap bitmap = loadBitmap(context, resId);
        return new Marker(position, bitmap, bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
    }

    public static Marker createBroadcastMarker(Context context, LatLong position) {
        return createMarker(context, R.drawable.person, position);
    }

    public static TrackMarker createTrackMarker(Layers layers, Context context, Activity activity, int resId, LatLong position) {
        return createTrackMarker(layers, context, activity, resId, position, null, new MarkerListener());
    }

    /** A pin whose tip, the bitmap's bottom centre, stands on the position. */
    public static TrackMarker createTrackMarker(Layers layers, Context context, Activity activity, int resId, LatLong position, Handler handler, MarkerListener listener) {
        Bitmap bitmap = loadBitmap(context, resId);
        return new TrackMarker(layers, activity, position, bitmap, 0, -bitmap.getHeight() / 2, listener);
    }

    /** Waypoints of marker type 2 are shown as a dot centred on the position. */
    public static TrackMarker createDefaultTrackMarker(Layers layers, Context context, Activity activity, LatLong position, Handler handler, MarkerListener listener) {
        return new TrackMarker(layers, activity, position, loadBitmap(context, R.drawable.map_dot), 0, 0, listener);
    }
}
