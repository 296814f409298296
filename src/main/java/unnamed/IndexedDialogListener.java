/*
 * Sets four provider list preferences by position in their entry lists: index 2 for the fused
 * provider and index 0 for the other three. The confirming toast is shown before the values
 * change.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.ListPreference;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

/**
 * Applies the Fusion preset once confirmed: the fused provider for logging, the others off.
 */
public final class IndexedDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PrefsClickListener2 source;

    public IndexedDialogListener(int kind, PrefsClickListener2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs prefs = source.prefs;
        // getBaseContext gives the toast the screen's underlying context.
        Toast.makeText(prefs.getBaseContext(), R.string.fusion_preset_has_been_applied, Toast.LENGTH_LONG).show();
        ((ListPreference) prefs.findPreference("prefs_gps_provider")).setValueIndex(0);
        ((ListPreference) prefs.findPreference("prefs_network_provider")).setValueIndex(0);
        ((ListPreference) prefs.findPreference("prefs_fusion_provider")).setValueIndex(2);
        ((ListPreference) prefs.findPreference("prefs_passive_provider")).setValueIndex(0);
    }
}
