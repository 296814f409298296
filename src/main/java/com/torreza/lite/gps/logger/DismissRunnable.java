package com.torreza.lite.gps.logger;

import android.location.Location;

import unnamed.AppUtils;
import unnamed.Prefs2;

/**
 * The map viewer's update, every second while it is bound: the info panels show the last
 * position and the track's figures, and the map follows as prefs_auto_follow says (1 the
 * position, 2 the whole track).
 */
final class DismissRunnable implements Runnable {
    final MapViewer viewer;

    DismissRunnable(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (!viewer.gpsReady) {
            return;
        }
        GPSService service = viewer.gpsService;
        viewer.icon.setImageDrawable(service.logging ? viewer.recordIcon : viewer.recordGreyIcon);
        viewer.duration.setText(service.getLogDuration());
        viewer.length.setText(AppUtils.formatDistanceAuto(service.distanceMeters));
        Location location = AppUtils.getLastLocation();
        if (location != null) {
            viewer.lat.setText(AppUtils.formatCoordinate(1, location.getLatitude(), location.getLongitude()));
            viewer.lon.setText(AppUtils.formatCoordinate(2, location.getLatitude(), location.getLongitude()));
            viewer.utm.setText(AppUtils.formatCoordinates(location.getLatitude(), location.getLongitude()));
            viewer.altitude.setText(AppUtils.formatDistance2(location.getAltitude()));
            if (Prefs2.prefs_auto_follow == 1) {
                viewer.centerOnLocation(location);
            }
        }
        if (Prefs2.prefs_auto_follow == 2) {
            viewer.zoomToTrack();
        }
        viewer.activeMapView.invalidate();
        viewer.handler.postDelayed(this, 1000L);
    }
}
