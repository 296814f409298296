// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// moves and zooms its MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoomLevel) {
        mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
        mapView.invalidate();
        return mapView.zoom;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    /** Zooms so that the span (in micro-degrees) fits the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int zoom = 21;
        while (zoom > 1 && (Math.abs(lonSpanE6) / 1E6 / 360.0 * (256L << zoom) > Math.max(1, mapView.getWidth())
                || Math.abs(latSpanE6) / 1E6 / 180.0 * (256L << zoom) > Math.max(1, mapView.getHeight()))) {
            zoom--;
        }
        setZoom(zoom);
    }
}
