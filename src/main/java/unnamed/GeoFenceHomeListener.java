package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Activate and set current location as Home" of the GeoFence dialog when a Home place exists: it
 * is replaced by the current position.
 */
public final class GeoFenceHomeListener implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public GeoFenceHomeListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gps.activateHomeGeofence(false);
    }
}
