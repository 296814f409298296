/*
 * Carries the long-pressed position, map source and activity from when the dialog is built to the
 * click, then hands them to the launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the "offline map not available" notice: the default Google map opens instead.
 */
public final class OfflineMapFallbackListener implements DialogInterface.OnClickListener {
    public final ActionDelegate launcher;
    public final double lat;
    public final double lon;
    public final String mapSource;
    public final Activity activity;

    public OfflineMapFallbackListener(ActionDelegate launcher, double lat, double lon, String mapSource, Activity activity) {
        this.launcher = launcher;
        this.lat = lat;
        this.lon = lon;
        this.mapSource = mapSource;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 10 is passed as is, and the index of the pressed button is not looked at.
        launcher.openMapByMode(10, lat, lon, mapSource, activity);
    }
}
