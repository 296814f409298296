/*
 * Copies the stop dialog's category and places into the service's track fields, closes the dialog,
 * then calls stopLogging with the trimmed name, the end place and the auto-send box's state.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torreza.lite.gps.logger.GPSService;

/**
 * The OK button of the stop dialog: the name, start and end place and category go to the track,
 * then logging stops (sending the files when auto-send is ticked).
 */
public final class StartTrackListener implements View.OnClickListener {
    public final CheckBox autoSend;
    public final Spinner categorySpinner;
    public final GPSService gpsService;
    public final EditText nameField;
    public final EditText startPlaceField;
    public final EditText endPlaceField;
    public final Context context;
    public final Dialog dialog;

    public StartTrackListener(CheckBox autoSend, Spinner categorySpinner, GPSService gpsService, EditText nameField,
            EditText startPlaceField, EditText endPlaceField, Context context, Dialog dialog) {
        this.autoSend = autoSend;
        this.categorySpinner = categorySpinner;
        this.gpsService = gpsService;
        this.nameField = nameField;
        this.startPlaceField = startPlaceField;
        this.endPlaceField = endPlaceField;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object selected = categorySpinner.getSelectedItem();
        // With no spinner selection the earlier trackCategory stays, while both place fields are
        // always overwritten, even with empty text.
        if (selected != null) {
            gpsService.trackCategory = AppUtils.translateSecondaryKey(selected.toString());
        }
        // These fields are set before stopLogging runs, so the stop sees the new category and
        // places.
        gpsService.trackStartAddress = startPlaceField.getText().toString().trim();
        gpsService.trackEndAddress = endPlaceField.getText().toString().trim();
        dialog.dismiss();
        // The end place goes both into trackEndAddress and as the second argument; the third
        // argument is fixed to false.
        gpsService.stopLogging(nameField.getText().toString().trim(), endPlaceField.getText().toString().trim(),
                false, autoSend.isChecked());
    }
}
