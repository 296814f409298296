package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** A failed connection of the Play services client is logged; geofences and activity recognition then stay off. */
public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        AppLog.log("GoogleApiLocationManager", "Connection failed: " + result, true);
    }
}
