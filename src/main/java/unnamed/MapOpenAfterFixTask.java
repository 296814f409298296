package unnamed;

import com.torreza.lite.gps.logger.GPS;

/**
 * Shows the current position together with a chosen target on the live map page (the target is
 * already pushed as the current listener point).
 */
public final class MapOpenAfterFixTask implements Runnable {
    public final GPS gps;
    public final double latitude;
    public final double longitude;

    public MapOpenAfterFixTask(GPS gps, double latitude, double longitude) {
        this.gps = gps;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        gps.lastPosition = new BasicTrackPoint(latitude, longitude, 0.0);
        gps.setMapFollowMode(2, 0.0F);
    }
}
