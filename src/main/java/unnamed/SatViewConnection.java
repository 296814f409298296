/*
 * Links a SatViewActivity to the GPSService while bound. On connect it takes the service from the
 * binder, stores it on the activity, activates the default GPS and registers the activity's tag.
 * On disconnect it unregisters the tag and clears the activity's reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.satview.SatViewActivity;

public final class SatViewConnection implements ServiceConnection {
    public final SatViewActivity activity;

    public SatViewConnection(SatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is assumed to be a ServiceBinder; any other IBinder fails at this cast.
        GPSService gpsService = ((ServiceBinder)iBinder).service;
        this.activity.gpsService = gpsService;
        gpsService.checkActivateGpsDefault();
        AppLog.log("RadarActivity", "onServiceConnected", true);
        SatViewActivity satViewActivity = this.activity;
        GPSService.onClientConnected(satViewActivity.tag);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        SatViewActivity satViewActivity = this.activity;
        GPSService.onClientDisconnected(satViewActivity.tag);
        // The reference is cleared only after the tag is unregistered, so activity code must
        // handle a null gpsService from here on.
        this.activity.gpsService = null;
    }
}
