package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** The connection callbacks of the Play services client: once connected, its onReady runs on its handler. */
public final class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final ApiClientBuilder builder;

    public ApiConnectionCallbacks(ApiClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        AppLog.log("GoogleApiLocationManager", "Connected", true);
        if (builder.onReady != null) {
            builder.handler.post(builder.onReady);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        AppLog.log("GoogleApiLocationManager", "Connection suspended: " + cause, true);
    }
}
