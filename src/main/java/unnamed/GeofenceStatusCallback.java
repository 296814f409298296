/*
 * Receives the Status of a Play services request and, unless built with mode 0, writes it to the
 * app log.
 */
package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class GeofenceStatusCallback implements ResultCallback<Status> {

    public final int mode;
    
    public GeofenceStatusCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(Status status) {
        // Mode 0 ignores the result; every other mode logs "Geofence adding status: " followed by
        // the status text.
        switch ( mode ) {
            case 0:
                Status status3 = (Status) status;
                break;
            default:
                AppLog.log("GoogleApiLocationManager", "Geofence adding status: ".concat(((Status) status).toString()), true);
        }
    }
}
