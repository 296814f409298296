package com.torreza.lite.gps.logger;

/**
 * At the map viewer's first fix the Google map moves to it.
 */
final class FirstFixRunnable implements Runnable {
    final MapViewer viewer;

    FirstFixRunnable(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        viewer.googleMap.getController().animateTo(viewer.locationOverlay.getMyLocation());
    }
}
