/*
 * Handles the city lookup button in one of two modes, chosen by the constructor. With latitude and
 * longitude fields (info is null), it parses the typed position and offers names near it. With a
 * track summary map, it offers names near the track's "From" position and puts a "from to to"
 * text, built from the two city fields, first in the list. Both paths end in
 * CityLookupListener.offerPlaceNames, which fills nameField with the picked name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.HashMap;

/**
 * The "get city" button of the POI dialog (names near the entered position) and of the rename
 * dialog (names near the track's start, and "from to to" built from the two city fields).
 */
public final class CityLookupClickListener implements View.OnClickListener {
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final HashMap info;
    public final GPSService gpsService;
    public final EditText nameField;
    public final Context context;
    public final EditText fromCityField;
    public final EditText toCityField;

    /**
     * Position-field mode: info stays null, and that is what onClick tests to choose this path.
     */
    public CityLookupClickListener(EditText latitudeField, EditText longitudeField, GPSService gpsService, EditText nameField, Context context) {
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
        this.info = null;
        this.gpsService = gpsService;
        this.nameField = nameField;
        this.context = context;
        this.fromCityField = null;
        this.toCityField = null;
    }

    /**
     * Track mode, where the position fields stay null and the city fields are read instead.
     */
    public CityLookupClickListener(HashMap info, GPSService gpsService, EditText nameField, Context context, EditText fromCityField, EditText toCityField) {
        this.latitudeField = null;
        this.longitudeField = null;
        this.info = info;
        this.gpsService = gpsService;
        this.nameField = nameField;
        this.context = context;
        this.fromCityField = fromCityField;
        this.toCityField = toCityField;
    }

    @Override
    public final void onClick(View view) {
        if (info == null) {
            try {
                // A comma decimal separator is accepted, so "48,5" becomes 48.5. Empty or other
                // text throws NumberFormatException, which the catch below turns into a notice.
                double lat = Double.parseDouble(latitudeField.getText().toString().replace(',', '.'));
                double lon = Double.parseDouble(longitudeField.getText().toString().replace(',', '.'));
                CityLookupListener.offerPlaceNames(gpsService, nameField, context, lat, lon, null);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.invalid_lat_lon_, Toast.LENGTH_LONG).show();
            }
            return;
        }
        String from = fromCityField.getText().toString().trim();
        String to = toCityField.getText().toString().trim();
        String fromTo = null;
        // The combined text is built only when both cities are given. Names that are equal
        // ignoring case give one name ("Rome"/"rome" gives "Rome"); otherwise the result is "Rome
        // to Milan".
        if (from.length() > 0 && to.length() > 0) {
            fromTo = from.equalsIgnoreCase(to) ? from : from + " to " + to;
        }
        double[] start = CityLookupListener.parsePosition(info.get("From"));
        // Without a start position, any combined text is set straight into the field with the
        // cursor at its end. With neither a position nor a combined text, only a notice is shown.
        if (start == null) {
            if (fromTo != null) {
                nameField.setText(fromTo);
                nameField.setSelection(nameField.getText().length());
            } else {
                Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            }
            return;
        }
        CityLookupListener.offerPlaceNames(gpsService, nameField, context, start[0], start[1], fromTo);
    }
}
