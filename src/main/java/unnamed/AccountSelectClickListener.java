/*
 * Serves two preference clicks chosen by kind. Kind 0 works in two calls: the click fills accounts
 * and shows the list, and the later list tap in onClick reads that same array. Any kind other than
 * 0 takes the pressure path, and each path returns true so the click counts as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

/**
 * Kind 0 picks the default e-mail address from the accounts of the device. Kind 1 sets the
 * reference pressure from the barometer reading and the altitude of the current position.
 */
public final class AccountSelectClickListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
    public final Prefs prefs;
    public final int kind;
    /**
     * Filled anew at each kind 0 click; its order is the list's order, so a tapped index picks the
     * same name.
     */
    public String[] accounts;

    public AccountSelectClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            ArrayList names = AppUtils.getAccountList(prefs);
            accounts = (String[]) names.toArray(new String[names.size()]);
            new AlertDialog.Builder(prefs).setTitle(R.string.ps_SelectFromSystemAccounts).setItems(accounts, this).show();
            return true;
        }
        // The barometer reading is needed first, as for the reference altitude dialog.
        if (!AppUtils.hasLicense) {
            Toast.makeText(prefs.getBaseContext(), R.string.pressure_not_acquired, Toast.LENGTH_LONG).show();
            return true;
        }
        Location location = AppUtils.resolveLastLocation(null, false);
        // A position without altitude cannot feed the pressure formula, so the user is told and
        // nothing is written.
        if (location == null || !location.hasAltitude()) {
            Toast.makeText(prefs.getBaseContext(), R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            return true;
        }
        float reference = InputDialogClickListener.referencePressure(AppUtils.distance, location.getAltitude());
        ((EditTextPreference) prefs.findPreference("prefs_pressure")).setText(Float.toString(reference));
        return true;
    }

    /**
     * which is the tapped row, used directly as an index into accounts.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((EditTextPreference) prefs.findPreference("prefs_autosend_to")).setText(accounts[which]);
    }
}
