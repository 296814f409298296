package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.EditTextDialogPreference;

/**
 * The button of the name of POIs set by time, distance or steps: offers the name placeholders.
 */
public final class PoiByNameClickListener implements View.OnClickListener {
    public final int kind;
    public final Prefs prefs;
    public final EditTextDialogPreference preference;

    public PoiByNameClickListener(int kind, Prefs prefs, EditTextDialogPreference preference) {
        this.kind = kind;
        this.prefs = prefs;
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        String[] list = LogNameConstants.placeholders;
        new AlertDialog.Builder(prefs).setItems(list, new CityPickerListener(preference, list, 3)).show();
    }
}
