package unnamed;

import com.torreza.lite.gps.logger.GPS;

/**
 * Shows a chosen point (a POI of the POI manager) on the live map page.
 */
public final class MapOpenTask implements Runnable {
    public final GPS gps;
    public final double latitude;
    public final double longitude;

    public MapOpenTask(GPS gps, double latitude, double longitude) {
        this.gps = gps;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        gps.lastPosition = new BasicTrackPoint(latitude, longitude, 0.0);
        gps.setMapFollowMode(3, 0.0F);
    }
}
