/*
 * Only the back key's key-up event is handled, and only while the converter table is visible.
 * Consuming that event keeps the dialog open, because a dialog acts on back at key-up. Any other
 * key or state returns false, so normal handling goes on. The converted values are written back,
 * the POI table reappears, and the title returns to the new-POI or edit-POI form.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Back key in the POI dialog: while the coordinate converter is shown it takes the converted
 * position back into the POI form; otherwise the dialog closes as usual.
 */
public final class KeyBackListener implements DialogInterface.OnKeyListener {
    public final TrackPoint editedPoi;
    public final Dialog dialog;
    public final CoordinateConverterDialog converter;
    public final LinearLayout convertTable;
    public final LinearLayout poiTable;
    public final EditText latitudeField;
    public final EditText longitudeField;

    public KeyBackListener(TrackPoint editedPoi, Dialog dialog, CoordinateConverterDialog converter, LinearLayout convertTable,
            LinearLayout poiTable, EditText latitudeField, EditText longitudeField) {
        this.editedPoi = editedPoi;
        this.dialog = dialog;
        this.converter = converter;
        this.convertTable = convertTable;
        this.poiTable = poiTable;
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
    }

    @Override
    public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP
                || converter == null || convertTable.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A sign value of 1 negates the converted decimal degrees, so 33.5 with latSign 1 becomes
        // -33.5.
        latitudeField.setText(AppUtils.formatLatLng(converter.latitude.decimal * (converter.latSign == 1 ? -1 : 1)));
        longitudeField.setText(AppUtils.formatLatLng(converter.longitude.decimal * (converter.lonSign == 1 ? -1 : 1)));
        convertTable.setVisibility(View.GONE);
        poiTable.setVisibility(View.VISIBLE);
        // A null editedPoi means the dialog is creating a POI rather than editing one.
        dialog.setTitle(editedPoi == null ? com.torreza.lite.gps.logger.R.string.new_poi : com.torreza.lite.gps.logger.R.string.edit_poi);
        return true;
    }
}
