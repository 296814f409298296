package unnamed;

import com.torreza.lite.gps.logger.GPS;

/**
 * Shows a track on the live map page: a file path is loaded into the service first ("live" keeps
 * the track being logged), then the map page opens and fits the whole track.
 */
public final class KmlOpenTask implements Runnable {
    public final int kind;
    public final GPS gps;
    public final String path;

    public KmlOpenTask(int kind, GPS gps, String path) {
        this.kind = kind;
        this.gps = gps;
        this.path = path;
    }

    @Override
    public final void run() {
        if (gps.gpsService != null && path != null && !path.equalsIgnoreCase("live")) {
            gps.gpsService.loadFile(path, false, false, false);
        }
        if (gps.primaryMapLayer != null) {
            gps.primaryMapLayer.reset();
        }
        if (gps.mapFragment != null) {
            gps.mapFragment.resetTrack();
        }
        gps.setMapFollowMode(1, 0.0F);
    }
}
