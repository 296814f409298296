/*
 * Handles a dialog button click by geocoding the text typed into an EditText, then shows a new
 * alert dialog titled with that text. The dialog lists the first match's address lines and
 * coordinates, or a message when nothing is found or the lookup fails. Without a GPS activity the
 * click does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPS;

import java.util.List;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int buttonId;

    public final GPS gps;
    public final EditText input;

    /**
     * Leaves gps and input null, which makes onClick return at once.
     */
    public DialogButtonListener(int buttonId) {
        this.buttonId = buttonId;
        this.gps = null;
        this.input = null;
    }

    /**
     * "Search" of GPS's location search dialog (long click on GetAddress or GetWeather): the
     * entered place is looked up and its address and position are shown.
     */
    public DialogButtonListener(int buttonId, GPS gps, EditText input) {
        this.buttonId = buttonId;
        this.gps = gps;
        this.input = input;
    }


    private final void onConfirm(DialogInterface dialog, int which) {
    }

    private final void onCancel(DialogInterface dialog, int which) {
    }

    private final void onNeutral(DialogInterface dialog, int which) {
    }

    private final void onDismiss(DialogInterface dialog, int which) {
    }

    private final void onHelp(DialogInterface dialog, int which) {
    }

    private final void onRetry(DialogInterface dialog, int which) {
    }

    private final void onSkip(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int buttonId = this.buttonId;
        if (gps == null) {
            return;
        }
        String place = input.getText().toString();
        StringBuilder text = new StringBuilder();
        try {
            // Asks for at most one result, with the activity as the Geocoder's context.
            List<Address> found = new Geocoder(gps).getFromLocationName(place, 1);
            if (found == null || found.isEmpty()) {
                text.append(gps.getString(com.torreza.lite.gps.logger.R.string.no_city_nearby));
            } else {
                Address address = found.get(0);
                // getMaxAddressLineIndex is the last valid index, hence the inclusive bound; an
                // address with no lines reports -1 and adds nothing before the coordinates.
                for (int line = 0; line <= address.getMaxAddressLineIndex(); line++) {
                    text.append(address.getAddressLine(line)).append('\n');
                }
                text.append(AppUtils.formatCoordinates(address.getLatitude(), address.getLongitude()));
            }
        } catch (Exception e) {
            text.append(gps.getString(com.torreza.lite.gps.logger.R.string.no_internet_connection));
        }
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(gps).setTitle(place).setMessage(text.toString()).setPositiveButton("OK", null).show();
    }
}
