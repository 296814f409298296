package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Activate and set current location as Home" of the GeoFence dialog when no Home place exists.
 */
public final class GeoFenceClickListener implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public GeoFenceClickListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gps.activateHomeGeofence(false);
    }
}
