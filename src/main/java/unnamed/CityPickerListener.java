package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;
import com.torreza.preferences.EditTextDialogPreference;

import java.util.List;

/**
 * Puts the chosen entry of a placeholder list into a text field: with kind 3 the field of an
 * EditTextDialogPreference, with kind 4 a plain EditText. With kind 1 the entry is a place found
 * by the GPS screen's search (EmojiDialogClickListener), which the maps then show.
 */
public final class CityPickerListener implements DialogInterface.OnClickListener {
    public final Object chooser;
    public final Object items;
    public final int kind;

    public CityPickerListener(Object chooser, Object items, int kind) {
        this.chooser = chooser;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            GeocodeResult place = (GeocodeResult) ((List) items).get(which);
            GPS gps = (GPS) ((EmojiDialogClickListener) chooser).primary;
            gps.lastPosition = new BasicTrackPoint(place.latitude, place.longitude, 0.0);
            // As for a single hit: a geocoder place (type 3) is shown at zoom 17.
            gps.setMapFollowMode(3, place.type == 3 ? 17.0f : 0.0f);
            Toast.makeText(gps, gps.getString(R.string.showing_) + place.name, Toast.LENGTH_LONG).show();
            return;
        }
        EditText field = kind == 3 ? ((EditTextDialogPreference) chooser).editText : (EditText) chooser;
        field.setText(((String[]) items)[which]);
        field.setSelection(field.getText().length());
    }
}
