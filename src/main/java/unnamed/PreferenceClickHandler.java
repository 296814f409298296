/*
 * Handles one preference click on the Prefs screen, with the action chosen by kind. Kind 0 opens a
 * dialog that asks for a backup name, prefilled with the current date in the app's backup format.
 * Any other kind resets prefs_pressure to standard atmospheric pressure and shows a toast. Both
 * paths return true, so the click counts as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.hardware.SensorManager;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.util.Date;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Prefs prefs;

    public PreferenceClickHandler(final Prefs prefs, final int kind) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final int kind = this.kind;
        final Prefs prefs = this.prefs;

        switch(kind) {
            case 0:
                EditText box = new EditText(prefs);
                box.setText(AppGlobals.backupDateFormat.format(new Date()));
                box.setSingleLine();
                box.requestFocus();
                // Places the caret after the prefilled date so the user can edit or extend it.
                box.setSelection(box.getText().length());
                // The OK handler receives this handler and the box, so it can read the typed name.
                // Cancel uses DialogButtonListener(4).
                new AlertDialog.Builder(prefs).setTitle("Backup").setMessage("Enter backup name").setView(box)
                        .setPositiveButton(R.string.ok, new DialogClickHandler(1, this, box))
                        .setNegativeButton(R.string.cancel, new DialogButtonListener(4)).show();
                return true;
            default:
                // The constant is 1013.25 hPa, so the toast shows the localized prefix followed by
                // 1013.25, and the preference is set to "1013.25".
                float pressure = SensorManager.PRESSURE_STANDARD_ATMOSPHERE;
                Toast.makeText(prefs.getBaseContext(), prefs.getString(R.string.resetting_to_) + pressure, Toast.LENGTH_LONG).show();
                ((EditTextPreference) prefs.findPreference("prefs_pressure")).setText(Float.toString(pressure));
                return true;
        }
    }
}
