package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Prefs;

/**
 * "Change" of the storage error dialog: opens the settings, where the log folder is chosen; the
 * result comes back under request code 10001.
 */
public final class SelectorClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;

    public SelectorClickListener(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gps.startActivityForResult(new Intent(gps.getBaseContext(), Prefs.class), 10001);
    }
}
