package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Start log" of the autolog dialog: starts logging as the StartLog command does.
 */
public final class StartLogClickListener implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public StartLogClickListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.startLog(gps, gps.gpsService);
    }
}
