/*
 * On a click of a category preference, asks for confirmation in a dialog built on the Prefs
 * activity; Yes hands this listener and the category to a ConfirmClickListener, while No and
 * cancel get a NoOpClickListener and a DialogCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

public final class RemoveCategoryClickListener implements Preference.OnPreferenceClickListener {
    public final String category;
    public final Prefs prefs;

    public RemoveCategoryClickListener(Prefs prefs, String str) {
        this.category = str;
        this.prefs = prefs;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.prefs);
        builder.setTitle("Remove category?");
        builder.setMessage("Do you really want to remove this category?");
        builder.setPositiveButton(R.string.yes, new ConfirmClickListener(1, this, this.category));
        builder.setNegativeButton(R.string.no, new NoOpClickListener(7));
        builder.setOnCancelListener(new DialogCancelListener(1));
        builder.show();
        // Returning true marks the click as handled, so the preference's default click handling
        // does not also run.
        return true;
    }
}
