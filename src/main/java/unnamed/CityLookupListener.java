/*
 * Turns a position into a list of nearby place names and lets the user pick one into a text field.
 * onClick uses the last known fix, while the other city lookup listeners call parsePosition and
 * offerPlaceNames directly. The names come from the GPS service's nearby-city search and its
 * reverse lookup, and the dialog's click handler writes the chosen item into the field.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.List;

/** Offers the place names near the last fix as choices for a text field of the stop dialog. */
public class CityLookupListener implements View.OnClickListener {
    public final GPSService gpsService;
    public final EditText editText;
    public final Context context;

    public CityLookupListener(GPSService gpsService, EditText editText, Context context) {
        this.gpsService = gpsService;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A null location means there is no fix yet, so only a notice is shown.
        Location location = AppUtils.resolveLastLocation(null, false);
        if (location == null) {
            Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            return;
        }
        offerPlaceNames(gpsService, editText, context, location.getLatitude(), location.getLongitude(), null);
    }

    /** "lat; lon" text (as stored in track summaries) to a position, null when it does not parse. */
    public static double[] parsePosition(Object text) {
        if (!(text instanceof String) || !((String) text).contains(";")) {
            return null;
        }
        // Only the first two parts are read, so "1;2;3" gives {1, 2}. For "5;", the split yields a
        // single part, and the resulting index error is caught and returns null.
        String[] parts = ((String) text).split(";");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** Lists the cities and places near the position (and the extra entry); the pick goes into the field. */
    public static void offerPlaceNames(GPSService service, EditText field, Context context, double latitude, double longitude, String extra) {
        try {
            List<GeocodeResult> cities = service.findNearbyCities(latitude, longitude);
            // Without cities and without an extra entry there is nothing to list, so only a notice
            // is shown. If cities is null but an extra entry exists, the code goes on.
            if (cities == null && extra == null) {
                Toast.makeText(context, R.string.no_city_nearby_, Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<String> names = new ArrayList<String>();
            // The extra entry is added first so that it is the top choice.
            if (extra != null) {
                names.add(extra);
            }
            if (cities != null) {
                for (GeocodeResult city : cities) {
                    names.add(city.name);
                }
            }
            GeocodeResult place = service.findLocation(latitude, longitude);
            // The reverse-lookup place is added only when no entry with the same name is already
            // listed.
            if (place != null && !names.contains(place.name)) {
                names.add(place.name);
            }
            String[] items = names.toArray(new String[0]);
            Dialog dialog = new AlertDialog.Builder(context)
                    .setItems(items, new DialogClickHandler4(items, field, 3, false)).create();
            if (AppUtils.useSystemDialog()) {
                // Window type 2003 is TYPE_SYSTEM_ALERT, which lets the dialog appear when the app
                // runs with system dialogs.
                dialog.getWindow().setType(2003);
            }
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(context, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
        }
    }
}
