/*
 * Takes the GPSService out of the binder and stores it on the activity, registers the activity's
 * log tag as a client, asks the service for its wake lock and default GPS check, adds the
 * categories tab once, then posts the update task. On disconnect the client is unregistered and
 * the activity's service reference is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torreza.lite.gps.logger.CatStats_obsolete;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

/**
 * Binds CatStats_obsolete to GPSService; once bound, the category list is shown and refreshed.
 */
public final class CatStatsServiceConnection implements ServiceConnection {
    public final CatStats_obsolete activity;

    public CatStatsServiceConnection(CatStats_obsolete activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        CatStats_obsolete activity = this.activity;
        // The binder must be a ServiceBinder; any other binder makes this cast throw.
        activity.gpsService = ((ServiceBinder) binder).service;
        GPSService.onClientConnected(activity.logTag);
        activity.gpsService.acquireWakeLock();
        activity.gpsService.checkActivateGpsDefault();
        // The count check keeps a reconnect from adding the categories tab a second time.
        if (activity.trackAdapter.getCount() == 0) {
            activity.trackAdapter.addTab(activity.getString(R.string.categories), activity.adapter);
            activity.setupTabs(activity.trackAdapter);
        }
        activity.updateScheduled = true;
        activity.handler.post(activity.updateTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        GPSService.onClientDisconnected(activity.logTag);
        activity.gpsService = null;
    }
}
