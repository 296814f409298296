/*
 * Toggles an info bubble for a TrackMarker. A tap removes the bubble if it is on the layers.
 * Otherwise it inflates the popup layout, renders it offscreen into a bitmap and converts that to
 * a mapsforge bitmap. It then adds the bitmap as a new Marker at the item's position and keeps it
 * in item.marker for the next tap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.overlay.Marker;

/**
 * Shows a tapped marker's title and snippet in a bubble above it; a second tap hides it.
 */
public final class MarkerListener {

    public final void onTap(TrackMarker item) {
        // A bubble dropped from the layers elsewhere does not count as shown, so this tap builds a
        // new one.
        if (item.marker != null && item.layers.contains(item.marker)) {
            item.layers.remove(item.marker);
            item.marker = null;
            return;
        }
        View bubble = item.activity.getLayoutInflater().inflate(R.layout.maps_popup, null);
        ((TextView) bubble.findViewById(R.id.title)).setText(item.title);
        TextView snippet = (TextView) bubble.findViewById(R.id.snippet);
        if (item.snippet == null || item.snippet.equals("")) {
            snippet.setVisibility(View.GONE);
        } else {
            snippet.setText(item.snippet);
        }
        bubble.findViewById(R.id.icon).setVisibility(View.GONE);
        bubble.findViewById(R.id.webview).setVisibility(View.GONE);
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Math.max keeps both sizes at least 1, because createBitmap throws for a zero width or
        // height.
        bubble.layout(0, 0, Math.max(1, bubble.getMeasuredWidth()), Math.max(1, bubble.getMeasuredHeight()));
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(image));
        Bitmap bitmap = AndroidGraphicFactory.convertToBitmap(new BitmapDrawable(item.activity.getResources(), image));
        // The bubble sits on top of the marker's bitmap.
        int markerTop = item.getVerticalOffset() - item.getBitmap().getHeight() / 2;
        // Example: vertical offset 0, a 40-high marker bitmap and a 30-high bubble give markerTop
        // -20 and offset -35. The bubble's bottom edge then meets the marker's top.
        item.marker = new Marker(item.getLatLong(), bitmap, item.getHorizontalOffset(), markerTop - bitmap.getHeight() / 2);
        item.layers.add(item.marker);
    }
}
