package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Stop log" of the autolog dialog: stops logging as the StartLog command does while logging.
 */
public final class StopLogClickListener implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public StopLogClickListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gps.gpsService.stopLogging(null, null, Prefs2.prefs_stop_log_dlg, false);
    }
}
