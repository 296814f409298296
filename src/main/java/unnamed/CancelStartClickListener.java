package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torreza.lite.gps.logger.GPSService;

/** Cancel of the start dialog: the dialog is cancelled (its cancel listener resets the fix rate). */
public final class CancelStartClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GPSService gpsService;

    public CancelStartClickListener(Dialog dialog, GPSService gpsService) {
        this.dialog = dialog;
        this.gpsService = gpsService;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
