package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPSService;

/** The start dialog closed: the fix rate raised for it goes back to normal unless logging started. */
public final class StartDismissListener implements DialogInterface.OnDismissListener {
    public final GPSService gpsService;

    public StartDismissListener(GPSService gpsService) {
        this.gpsService = gpsService;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!gpsService.logging) {
            gpsService.adjustUpdateRate(null, false);
        }
    }
}
