package unnamed;

import com.torreza.lite.gps.logger.GPS;

/**
 * Runs after a render theme was chosen for the offline map: the map is loaded again with it.
 */
public final class ThemeSelectedCallback implements Runnable {
    public final GPS gps;
    public final int kind;

    public ThemeSelectedCallback(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (gps.mapFragment != null) {
            gps.mapFragment.setMapType2(Prefs2.prefs_offline_map, 1);
        }
    }
}
