/*
 * Reads the track's start position from the summary map and passes it to
 * CityLookupListener.offerPlaceNames together with the field and context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.HashMap;

/** Offers the place names near the track's start ("From" of its summary) for the from-city field. */
public final class FromCityLookupClickListener implements View.OnClickListener {
    public final HashMap info;
    public final GPSService gpsService;
    public final EditText field;
    public final Context context;

    public FromCityLookupClickListener(HashMap info, GPSService gpsService, EditText field, Context context) {
        this.info = info;
        this.gpsService = gpsService;
        this.field = field;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // A null result means the "From" entry gave no position. The user then gets a toast and no
        // lookup runs.
        double[] start = CityLookupListener.parsePosition(info.get("From"));
        if (start == null) {
            Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            return;
        }
        CityLookupListener.offerPlaceNames(gpsService, field, context, start[0], start[1], null);
    }
}
