/*
 * One listener class serves several preferences of the Prefs screen. The kind given at
 * construction picks the branch, and every branch returns true so the click counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

/**
 * Kind 0 offers the locale plug-in on Google Play, kind 1 resets the altitude offset, and any
 * other kind applies the GPS preset: the GPS provider for logging, the others off.
 */
public final class PluginInstallClickListener implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;
    public final int kind;

    public PluginInstallClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                // The market: scheme goes to the store app, and prefs.finish() then closes the
                // settings screen behind it.
                prefs.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torreza.ultra.gps.l_plugin")));
                prefs.finish();
                return true;
            case 1:
                ((EditTextPreference) prefs.findPreference("prefs_alt_ofst")).setText("0");
                return true;
            default:
                Toast.makeText(prefs.getBaseContext(), R.string.gps_preset_has_been_applied, Toast.LENGTH_LONG).show();
                ((ListPreference) prefs.findPreference("prefs_gps_provider")).setValueIndex(2);
                ((ListPreference) prefs.findPreference("prefs_network_provider")).setValueIndex(0);
                ((ListPreference) prefs.findPreference("prefs_fusion_provider")).setValueIndex(0);
                ((ListPreference) prefs.findPreference("prefs_passive_provider")).setValueIndex(0);
                return true;
        }
    }
}
