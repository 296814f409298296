package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * Kind 0 is "Activate and use existing Home" of the GeoFence dialog: geofences are switched on
 * around the stored Home place. Kind 1 is the trigger chooser of the ChangeTrigger command: the
 * chosen trigger value overrides the configured one (Prefs2.getOverwriteTrigger) until the app
 * restarts.
 */
public final class GeneralClickHandler implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public GeneralClickHandler(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            gps.activateHomeGeofence(true);
        } else {
            Prefs2.overwrite_trigger = which;
            if (gps.gpsService != null) {
                gps.gpsService.reloadPrefs();
            }
        }
    }
}
