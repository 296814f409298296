/*
 * Paints the compass heading line over a Google map: MapViewerPainter.drawHeading does the
 * drawing, given a function that projects each point to screen pixels.
 */
package com.torreza.lite.gps.logger;

import android.graphics.Canvas;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The line to the compass target on the map viewer's Google map.
 */
final class GoogleHeadingOverlay extends Overlay {
    final MapViewer viewer;

    GoogleHeadingOverlay(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        // Skipping the shadow pass keeps the line from being drawn twice per frame.
        if (shadow) {
            return;
        }
        MapViewerPainter.drawHeading(canvas, p -> mapView.getProjection().toPixels(new GeoPoint(p.pixelX(), p.pixelY()), null));
    }
}
