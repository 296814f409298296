// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// screen pixels of positions on a MapView (Web Mercator, 256-pixel tiles).
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    static double worldX(double lon, int zoom) {
        return (lon + 180.0) / 360.0 * (256L << zoom);
    }

    static double worldY(double lat, int zoom) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (256L << zoom);
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        int zoom = mapView.getZoomLevel();
        GeoPoint center = mapView.getMapCenter();
        double x = worldX(point.getLongitudeE6() / 1E6, zoom) - worldX(center.getLongitudeE6() / 1E6, zoom);
        double y = worldY(point.getLatitudeE6() / 1E6, zoom) - worldY(center.getLatitudeE6() / 1E6, zoom);
        out.set((int) Math.round(x + mapView.getWidth() / 2.0), (int) Math.round(y + mapView.getHeight() / 2.0));
        return out;
    }
}
