/*
 * An osmdroid overlay that draws the line from the last fix to the compass target through
 * MapViewerPainter.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * The line to the compass target on the map viewer's osmdroid map.
 */
final class OsmHeadingOverlay extends Overlay {
    final MapViewer viewer;

    OsmHeadingOverlay(Context context, MapViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        // Skips the shadow pass so the line is drawn once; the projection maps each point's
        // latitude and longitude to screen pixels.
        if (shadow) {
            return;
        }
        MapViewerPainter.drawHeading(canvas, p -> mapView.getProjection().toPixels(new GeoPoint(p.latitude, p.longitude), null));
    }
}
