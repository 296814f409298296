package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Delay autolog" of the autolog stop dialog: autolog waits for an hour and the log stops.
 */
public final class StopDelayClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;

    public StopDelayClickListener(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gps.gpsService.scheduleAutoLogDelay();
        gps.gpsService.stopLogging(null, null, Prefs2.prefs_stop_log_dlg, false);
    }
}
