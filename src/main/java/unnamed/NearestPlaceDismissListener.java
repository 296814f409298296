package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPSService;

/**
 * The address dialog closed. Unless it closed because its mode button reopens it, the lookup
 * mode it set on the service is cleared again.
 */
public final class NearestPlaceDismissListener implements DialogInterface.OnDismissListener {
    public final boolean[] modeChanged;

    public NearestPlaceDismissListener(boolean[] modeChanged) {
        this.modeChanged = modeChanged;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!modeChanged[0]) {
            GPSService.lastStatusId = -1;
            GPSService.lookupVersion++;
        }
    }
}
