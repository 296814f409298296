package com.torreza.lite.gps.logger;

import android.content.DialogInterface;

import unnamed.ActionDelegate;

/**
 * The map mode picked on the map viewer. Its Google and OSM modes become the viewer's own map
 * types (0 Google map, 1 Google satellite, 2 OSM Mapnik, 5 the cycle map); any other mode opens
 * the map screen for that mode instead.
 */
final class MapTypeListener implements DialogInterface.OnClickListener {
    final MapViewer viewer;

    MapTypeListener(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int mode) {
        if (mode == 10 || mode == 13) {
            viewer.setMapType(0);
        } else if (mode == 11 || mode == 12) {
            viewer.setMapType(1);
        } else if (mode == 14) {
            viewer.setMapType(2);
        } else if (mode == 15 || mode == 16) {
            viewer.setMapType(5);
        } else {
            new ActionDelegate(7).openMapByMode(mode, 0.0, 0.0, viewer.kmlPath, viewer);
            viewer.finish();
        }
    }
}
