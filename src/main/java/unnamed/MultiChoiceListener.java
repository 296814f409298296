/*
 * Copies each checkbox toggle of a multi-choice dialog into the preference's checked array at the
 * clicked index, so the preference holds the current selection; the index must lie within that
 * array.
 */
package unnamed;

import android.content.DialogInterface;

import com.torreza.preferences.MultiSelectListPreference;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MultiSelectListPreference preference;

    public MultiChoiceListener(MultiSelectListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.preference.checked[which] = isChecked;
    }
}
