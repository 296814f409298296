/*
 * Turns the dialog fields into a Location stamped with the service's current time and saves the
 * spinner's category index. It removes an edited POI by its old name, hands the new point,
 * category and trimmed name to the service, then closes the dialog. A parse failure stops
 * everything before any state changes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

/**
 * The Mark button of the POI dialog: stores the POI at the entered position under the chosen POI
 * category (an edited POI replaces the old one), remembers the category and closes the dialog.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final Spinner categorySpinner;
    public final EditText nameField;
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final EditText altitudeField;
    public final Context context;
    public final boolean editMode;
    public final GPSService gpsService;
    public final TrackPoint editedPoi;
    public final Dialog dialog;
    public final Runnable afterSave;
    public final Handler handler;

    public SaveClickListener(Spinner categorySpinner, EditText nameField, EditText latitudeField, EditText longitudeField,
            EditText altitudeField, Context context, boolean editMode, GPSService gpsService, TrackPoint editedPoi,
            Dialog dialog, Runnable afterSave, Handler handler) {
        this.categorySpinner = categorySpinner;
        this.nameField = nameField;
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
        this.altitudeField = altitudeField;
        this.context = context;
        this.editMode = editMode;
        this.gpsService = gpsService;
        this.editedPoi = editedPoi;
        this.dialog = dialog;
        this.afterSave = afterSave;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        Location location = new Location("gps");
        try {
            // A decimal comma is accepted, so "48,137" becomes 48.137. An empty field throws and
            // is rejected.
            location.setLatitude(Double.parseDouble(latitudeField.getText().toString().trim().replace(',', '.')));
            location.setLongitude(Double.parseDouble(longitudeField.getText().toString().trim().replace(',', '.')));
            String alt = altitudeField.getText().toString().trim();
            // Only the altitude may be left empty, which stores 0.0.
            location.setAltitude(alt.length() == 0 ? 0.0 : Double.parseDouble(alt.replace(',', '.')));
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.invalid_lat_lon_, Toast.LENGTH_LONG).show();
            // Returning here keeps the dialog open with the entries in place for correction.
            return;
        }
        location.setTime(gpsService.currentTimestamp().getTime());
        int category = categorySpinner.getSelectedItemPosition();
        Prefs2.prefs_poi_category = category;
        ProfilePreferences.getPreferences(context).edit()
                .putString(context.getString(R.string.prefs_poi_category), "" + category).commit();
        if (editedPoi != null && editedPoi.name != null) {
            // The old entry is removed by name before the new one is logged. This is skipped for a
            // new POI or one without a name.
            gpsService.removePlace(editedPoi.name);
        }
        gpsService.logLocationDetailed(new AdvLocation(2, location), category, nameField.getText().toString().trim(), false, 0, false, false);
        dialog.dismiss();
        if (afterSave != null && handler != null) {
            // The follow-up is posted, so it runs later on the handler's thread rather than inside
            // this click.
            handler.post(afterSave);
        }
    }
}
