package com.torreza.lite.gps.logger;

import android.content.DialogInterface;

/**
 * The View menu of the map viewers: the chosen item's id (a string resource id) is run as a menu
 * action.
 */
final class ViewMenuListener implements DialogInterface.OnClickListener {
    final Object viewer;

    ViewMenuListener(Object viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (viewer instanceof MapViewer) {
            ((MapViewer) viewer).handleMenuAction(which);
        } else {
            ((MapViewerOfflineNew) viewer).handleMenuAction(which);
        }
    }
}
