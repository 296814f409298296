/*
 * Pressing the button shows a list of the folder name patterns from
 * LogNameConstants.titlePatterns. The chosen item goes to a CityPickerListener, which is given the
 * preference, the same array and kind 3.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.EditTextDialogPreference;

/**
 * The button of the remote folder name: offers the folder name patterns.
 */
public final class RemoteFolderClickListener implements View.OnClickListener {
    public final Prefs prefs;
    public final EditTextDialogPreference preference;

    public RemoteFolderClickListener(Prefs prefs, EditTextDialogPreference preference) {
        this.prefs = prefs;
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        String[] list = LogNameConstants.titlePatterns;
        new AlertDialog.Builder(prefs).setItems(list, new CityPickerListener(preference, list, 3)).show();
    }
}
