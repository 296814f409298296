package com.torreza.lite.gps.logger;

/**
 * Shows the map viewer's chosen info panel once the window has focus.
 */
final class MakeVisibleRunnable implements Runnable {
    final MapViewer viewer;

    MakeVisibleRunnable(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        viewer.showInfoPanel();
    }
}
