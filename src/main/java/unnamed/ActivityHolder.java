package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Use internal" of the storage error dialog: the log folder setting is cleared, so the default
 * (internal) folder is used, and the screen is built again.
 */
public final class ActivityHolder implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public ActivityHolder(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs2.prefs_log_dir_new = "";
        Prefs2.savePrefs();
        AppUtils.startupError = false;
        gps.recreate();
    }
}
