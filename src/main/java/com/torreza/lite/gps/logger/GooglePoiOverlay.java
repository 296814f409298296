/*
 * Paints the viewer's POIs and waypoints over a Google map through MapViewerPainter.drawPois,
 * given a function that projects each point to pixels.
 */
package com.torreza.lite.gps.logger;

import android.graphics.Canvas;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The POIs and waypoints on the map viewer's Google map.
 */
final class GooglePoiOverlay extends Overlay {
    final MapViewer viewer;

    GooglePoiOverlay(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        // The projection is fetched inside the function on each draw, so the markers follow pans
        // and zooms.
        MapViewerPainter.drawPois(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.pixelX(), p.pixelY()), null));
    }
}
