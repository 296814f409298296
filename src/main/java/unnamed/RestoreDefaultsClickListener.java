package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.torreza.lite.gps.logger.Prefs;

/**
 * Confirms restoring the defaults: the active store is cleared and reloaded, and Prefs closes
 * with the restore result 20005, which its callers pass on.
 */
public final class RestoreDefaultsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Prefs prefs;

    public RestoreDefaultsClickListener(int kind, Prefs prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs2.resetPreferences();
        prefs.setResult(20005, new Intent(prefs, Prefs.class));
        prefs.finish();
    }
}
