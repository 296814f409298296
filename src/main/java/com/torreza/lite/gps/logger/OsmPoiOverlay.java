/*
 * An osmdroid overlay that draws the main POIs and track waypoints through MapViewerPainter,
 * projecting each point's latitude and longitude to screen pixels.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * The POIs and waypoints on the map viewer's osmdroid map.
 */
final class OsmPoiOverlay extends Overlay {
    final MapViewer viewer;

    OsmPoiOverlay(Context context, MapViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        // Only the non-shadow pass draws, so labels are not painted twice per frame.
        if (shadow) {
            return;
        }
        MapViewerPainter.drawPois(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.latitude, p.longitude), null));
    }
}
