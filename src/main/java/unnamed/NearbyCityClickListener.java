/*
 * Handles a click by building a pick list for the last known position and showing it in a dialog
 * whose handler receives the list and the target EditText. The list holds the nearby city names
 * from GPSService, then the geocoded place name if it is not already listed, then the point
 * string, then the fixed file name patterns. A missing position, a null city list, or any
 * exception during lookup ends in a toast instead of the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.ArrayList;
import java.util.List;

public final class NearbyCityClickListener implements View.OnClickListener {
    public final GPSService gpsService;
    public final EditText editText;
    public final Context context;

    public NearbyCityClickListener(GPSService gPSService, EditText editText, Context context) {
        this.gpsService = gPSService;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        GPSService gPSService = this.gpsService;
        EditText editText = this.editText;
        // This call only decides whether a position exists; the coordinates below resolve the
        // location again for each value.
        AdvLocation location = AppUtils.resolveLastLocation(null, false);
        Context context = this.context;
        if (location != null) {
            try {
                double latitude = AppUtils.resolveLastLocation(null, false).getLatitude();
                double longitude = AppUtils.resolveLastLocation(null, false).getLongitude();
                List findNearbyCities = gPSService.findNearbyCities(latitude, longitude);
                if (findNearbyCities != null) {
                    List arrayList = new ArrayList();
                    for (GeocodeResult geocodeResult : (List<GeocodeResult>) findNearbyCities) {
                        arrayList.add(geocodeResult.name);
                    }
                    GeocodeResult findLocation = gPSService.findLocation(latitude, longitude);
                    // Skips the geocoded name when the city list already has it, so that name does
                    // not appear twice.
                    if (findLocation != null && !arrayList.contains(findLocation.name)) {
                        arrayList.add(findLocation.name);
                    }
                    BasicTrackPoint createPoint = gPSService.createPoint(latitude, longitude);
                    if (createPoint != null) {
                        arrayList.add(createPoint.point);
                    }
                    arrayList.addAll(LogNameConstants.fileNamePatternList);
                    String[] strArr = (String[]) arrayList.toArray(new String[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setItems(strArr, new DialogClickHandler4(strArr, editText, 3, false));
                    Dialog create = builder.create();
                    if (AppUtils.useSystemDialog()) {
                        // Window type 2003 is TYPE_SYSTEM_ALERT, applied only when AppUtils says
                        // system dialogs should be used.
                        create.getWindow().setType(2003);
                    }
                    create.show();
                    return;
                }
                // Reached only when findNearbyCities returns null; an empty list still shows a
                // dialog with the other entries.
                Toast.makeText(context, R.string.no_city_nearby_, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any failure in the lookups, the casts or building the dialog is reported as no
                // internet connection.
                Toast.makeText(context, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
        }
    }
}
