// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// something drawn on a MapView, above the map, in list order.
package com.google.android.maps;

import android.graphics.Canvas;

public class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
