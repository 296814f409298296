package com.torreza.lite.gps.logger;

import android.graphics.Canvas;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The start and end flags of the map viewer's track on the Google map.
 */
final class GoogleMapOverlay extends Overlay {
    final MapViewer viewer;

    GoogleMapOverlay(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        MapViewerPainter.drawFlags(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.pixelX(), p.pixelY()), null));
    }
}
