/*
 * Handles clicks on preference entries, with action choosing the behavior. 0 asks for a new
 * category name, 1 asks for a reference altitude, and 2 confirms a settings backup. Any other
 * value opens the restore-defaults dialog. prefs serves as the Context for the dialogs and input
 * fields, and each branch returns true, marking the click handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

public final class PrefClickListener implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;

    public PrefClickListener(Prefs prefs, int action) {
        this.action = action;
        this.prefs = prefs;
    }
    public final int action;
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0 -> {
                AlertDialog.Builder alert = new AlertDialog.Builder(prefs);
                final EditText input = new EditText(prefs);
                alert.setTitle("Add");
                alert.setMessage("Enter name for new category");

                // Set an EditText view to get user input
                alert.setView(input);
                // The OK listener is given this listener and the EditText that holds the typed
                // name.
                alert.setPositiveButton("OK", new InputDialogClickListener(4, this, input));
                alert.show();

                return true;
            }
            case 1 -> {
                // This call comes before the hasLicense check. When hasLicense is false, only a
                // toast is shown.
                AppUtils.getLastLocation();
                if (AppUtils.hasLicense) {
                    final TextView input = new EditText(prefs);
                    // Numeric input with a decimal point and sign, so a value such as -12.5 can be
                    // typed.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    new AlertDialog.Builder(prefs)
                            .setTitle(R.string.enter_altitude)
                            .setMessage(R.string.enter_current_reference_altitude_meter_)
                            .setView(input)
                            .setPositiveButton(R.string.ok, new InputDialogClickListener(5, this, input))
                            .setNegativeButton(R.string.cancel, new DismissClickListener(4)).show();
                } else {
                    Toast
                            .makeText(
                                    prefs.getBaseContext(),
                                    R.string.pressure_not_acquired,
                                    Toast.LENGTH_LONG).show();
                }

                return true;
            }
            case 2 -> {
                AlertDialog.Builder alert = new AlertDialog.Builder(prefs);
                alert.setTitle(R.string.backup);
                alert.setMessage(R.string.this_will_backup_your_settings);
                alert.setPositiveButton(R.string.backup, new BackupClickListener(4, this));
                alert.setNegativeButton(R.string.cancel, new NegativeClickListener(6));
                // Dismissing the dialog without a button goes to PrefCancelImpl, a separate path
                // from the Cancel button's listener.
                alert.setOnCancelListener(new PrefCancelImpl());
                alert.show();
                return true;
            }
            default -> {
                prefs.showRestoreDefaultsDialog();
                return true;
            }
        }
    }

}
