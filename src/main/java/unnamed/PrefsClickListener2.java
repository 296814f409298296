/*
 * Handles clicks on Prefs preferences. The index picks the action, and every branch returns true
 * so the click counts as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

public final class PrefsClickListener2 implements Preference.OnPreferenceClickListener {

    public final Prefs prefs;
    public final int index;

    public PrefsClickListener2(Prefs prefs, int index) {
        this.index = index;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (index) {
            case 0:
                // Index 0 opens the restore-defaults dialog.
                prefs.showRestoreDefaultsDialog();
                return true;
            case 1:
                AppUtils
                    .updateSilently(prefs, null, new TrackPoint(new BasicTrackPoint("FLStart", 0.0, 0.0)));
                return true;
            default:
                // Any other index only asks for confirmation here; the preset is applied through
                // the positive button's IndexedDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(prefs);
                builder.setTitle("Fusion");
                builder.setMessage("Do you really want to apply the Fusion preset?");
                builder.setPositiveButton("Apply", new IndexedDialogListener(4, this));
                builder.setNegativeButton(R.string.cancel, new NoOpClickListener(4));
                builder.setOnCancelListener(new DialogCancelListener(1));
                builder.show();
                return true;
        }
    }
}
