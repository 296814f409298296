package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Builds and connects the Play services client (locations, geofences, activity recognition) inside
 * the constructor. The location fields are not set here.
 */
public final class ApiClientBuilder {
    public LocationRequest locationRequest;
    public LocationUpdateListener locationListener;
    public float smallestDisplacement;
    public long interval;
    public int priority;
    public final ApiConnectionCallbacks callbacks = new ApiConnectionCallbacks(this);
    public PendingIntent pendingIntent = null;
    public final Context context;
    public final Runnable onReady;
    public final Handler handler;
    public final GoogleApiClient client;

    public ApiClientBuilder(final Context context, final Looper looper, final Runnable onReady) {
        this.context = context;
        this.onReady = onReady;
        this.handler = new Handler(looper);
        // The location and activity recognition APIs; onReady runs on the handler once connected.
        this.client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this.callbacks)
                .addOnConnectionFailedListener(new ConnectionFailedHandler())
                .build();
        this.client.connect();
    }
}
