/*
 * Turns a desired altitude entered in a dialog into the altitude offset setting. The entered text
 * is parsed as a number, the current location's altitude is subtracted, and the difference is
 * written as a float into the "prefs_alt_ofst" preference of the screen reached through the
 * target.
 */
package unnamed;

import android.content.DialogInterface;
import android.location.Location;
import android.preference.EditTextPreference;
import android.widget.EditText;

/**
 * The OK of the desired altitude dialog: the altitude offset becomes the entered altitude minus
 * the altitude of the current position.
 */
public final class PositiveListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final EditText input;
    public final Location location;
    public final int kind;

    public PositiveListener(Object target, EditText input, Location location, int kind) {
        this.target = target;
        this.input = input;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The target must be a PreferenceClickHandler2; its prefs give both the preference to set
        // and the context for the error message.
        PreferenceClickHandler2 source = (PreferenceClickHandler2) target;
        try {
            double desired = Double.parseDouble(input.getText().toString().trim());
            // Example: 500 entered at a fix of 480.5 m gives an offset of 19.5, stored as "19.5";
            // text that is not a number leaves the offset unchanged and is shown back in the
            // message.
            float offset = (float) (desired - location.getAltitude());
            ((EditTextPreference) source.prefs.findPreference("prefs_alt_ofst")).setText(Float.toString(offset));
        } catch (NumberFormatException e) {
            AppLog.showMessage(source.prefs, "Prefs", input.getText().toString(), 1);
        }
    }
}
