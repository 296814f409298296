package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPSService;

/** The start dialog was cancelled: the fix rate raised for it goes back to normal. */
public final class StartCancelListener implements DialogInterface.OnCancelListener {
    public final GPSService gpsService;

    public StartCancelListener(GPSService gpsService) {
        this.gpsService = gpsService;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        gpsService.adjustUpdateRate(null, false);
    }
}
