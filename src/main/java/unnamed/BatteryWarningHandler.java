package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Cancel of the battery warning: nothing changes, it comes again on the next start.
 */
public final class BatteryWarningHandler implements DialogInterface.OnCancelListener, View.OnClickListener {
    public final GPS gps;

    public BatteryWarningHandler(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onClick(View view) {
    }
}
