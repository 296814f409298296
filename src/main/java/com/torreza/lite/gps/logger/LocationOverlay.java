package com.torreza.lite.gps.logger;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * The device's position on the map viewer's Google map.
 */
final class LocationOverlay extends MyLocationOverlay {
    final MapViewer viewer;

    LocationOverlay(Context context, MapViewer viewer, MapView mapView) {
        super(context, mapView);
        this.viewer = viewer;
        enableMyLocation();
    }
}
