/*
 * Button handler that reads one end of a track's position from its summary map and offers the
 * place names near it for a text field, through CityLookupListener.offerPlaceNames. Kind 1 reads
 * the "To" entry and any other kind reads "From".
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.HashMap;

/** Offers the place names near the track's end (kind 1: "To" of its summary, else "From") for a city field. */
public final class CityButtonClickListener implements View.OnClickListener {
    public final HashMap info;
    public final GPSService gpsService;
    public final EditText field;
    public final Context context;
    public final int kind;

    public CityButtonClickListener(HashMap info, GPSService gpsService, EditText field, Context context, int kind) {
        this.info = info;
        this.gpsService = gpsService;
        this.field = field;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The entry is "lat; lon" text, so "48.1; 11.6" gives {48.1, 11.6}. A missing or
        // unparsable entry gives null.
        double[] position = CityLookupListener.parsePosition(info.get(kind == 1 ? "To" : "From"));
        if (position == null) {
            Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            return;
        }
        CityLookupListener.offerPlaceNames(gpsService, field, context, position[0], position[1], null);
    }
}
