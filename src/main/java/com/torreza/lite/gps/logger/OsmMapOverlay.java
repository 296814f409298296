/*
 * An osmdroid overlay that draws the viewer's track and its start and end flags through
 * MapViewerPainter, projecting latitude and longitude to screen pixels.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * The map viewer's track with its start and end flags on the osmdroid map.
 */
final class OsmMapOverlay extends Overlay {
    final MapViewer viewer;

    OsmMapOverlay(Context context, MapViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        // Track first, then flags, so the flags sit on top of the line; the shadow pass is skipped
        // so each is drawn once.
        MapViewerPainter.drawTrack(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.latitude, p.longitude), null));
        MapViewerPainter.drawFlags(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.latitude, p.longitude), null));
    }
}
