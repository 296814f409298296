/*
 * On click, builds a dialog of candidate names from the last known location. The list holds nearby
 * city names, the reverse-geocoded place name, the name of a point created at those coordinates,
 * and then the fixed name patterns. Choosing an entry is handled by DialogClickHandler4, which
 * receives the same array and the text field. With no location, or when the city lookup returns
 * null or throws, a toast is shown instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NearbyLocationDialogListener implements View.OnClickListener {
    public final Context context;
    public final EditText editText;
    public final GPSService gpsService;

    public NearbyLocationDialogListener(GPSService gpsService, EditText editText, Context context) {
        this.gpsService = gpsService;
        this.editText = editText;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GPSService gpsService = this.gpsService;
        EditText editText = this.editText;
        Context context = this.context;
        AdvLocation resolveLastLocation = AppUtils.resolveLastLocation(null, false);
        if (resolveLastLocation != null) {
            try {
                double latitude = AppUtils.resolveLastLocation(null, false).getLatitude();
                double longitude = AppUtils.resolveLastLocation(null, false).getLongitude();
                // A null list shows the no-city toast, while an empty list still builds the dialog
                // from the remaining names.
                List list = gpsService.findNearbyCities(latitude, longitude);
                if (list != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator<GeocodeResult> it = ((List<GeocodeResult>) list).iterator();
                    while (it.hasNext()) {
                        arrayList.add(it.next().name);
                    }
                    GeocodeResult findLocation = gpsService.findLocation(latitude, longitude);
                    // Only this name is checked against entries already added, so it is not listed
                    // twice when it is also a nearby city.
                    if (findLocation != null && !arrayList.contains(findLocation.name)) {
                        arrayList.add(findLocation.name);
                    }
                    BasicTrackPoint createPoint = gpsService.createPoint(latitude, longitude);
                    if (createPoint != null) {
                        arrayList.add(createPoint.name);
                    }
                    arrayList.addAll(LogNameConstants.fileNamePatternList);
                    // The handler gets this same array, so the dialog rows and its entries share
                    // indexes.
                    String[] items = (String[]) arrayList.toArray(new String[0]);
                    boolean logEnabled = AppUtils.logEnabled;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setItems(items, new DialogClickHandler4(items, editText, 3, false));
                    AlertDialog create = builder.create();
                    // In system dialog mode the window type is changed before show, while the
                    // window has not yet been added.
                    if (AppUtils.useSystemDialog()) {
                        create.getWindow().setType(2003);
                    }
                    create.show();
                } else {
                    Toast.makeText(context, R.string.no_city_nearby_, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception from the lookups, not only a network failure, ends here with the
                // no-internet toast.
                Toast.makeText(context, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
                boolean logEnabled = AppUtils.logEnabled;
            }
        } else {
            Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
        }
    }
}
