package com.torreza.lite.gps.logger;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The map viewer's track on the Google map, with a scale bar at the scale position while
 * showScale is set.
 */
final class TrackOverlay extends Overlay {
    final MapViewer viewer;
    final MapView mapView;
    boolean showScale;
    float scaleX;
    float scaleY;

    TrackOverlay(MapViewer viewer, MapView mapView) {
        this.viewer = viewer;
        this.mapView = mapView;
    }

    void setScalePosition(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    @Override
    public void draw(Canvas canvas, final MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        MapViewerPainter.drawTrack(canvas, viewer, p -> mapView.getProjection().toPixels(new GeoPoint(p.pixelX(), p.pixelY()), null));
        if (showScale) {
            // Metres per pixel at the map centre for 256-pixel tiles; the bar shows 100 pixels.
            double lat = mapView.getMapCenter().getLatitudeE6() / 1E6;
            double metres = 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, mapView.getZoomLevel()) * 100;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(3);
            paint.setTextSize(20);
            canvas.drawLine(scaleX, scaleY, scaleX + 100, scaleY, paint);
            canvas.drawText(metres >= 1000 ? Math.round(metres / 1000) + " km" : Math.round(metres) + " m", scaleX, scaleY - 6, paint);
        }
    }
}
