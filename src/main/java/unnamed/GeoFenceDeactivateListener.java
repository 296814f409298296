package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Deactivate GeoFence" of the GeoFence dialog: the setting is switched off and saved, and the
 * service drops its geofences.
 */
public final class GeoFenceDeactivateListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;

    public GeoFenceDeactivateListener(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs2.prefs_geofences = 0;
        Prefs2.savePrefsWithOptions(false, false);
        AppUtils.geofenceActivated = false;
        if (gps.gpsService != null) {
            gps.gpsService.deactivateGeofences();
        }
    }
}
