/*
 * A long click reads the latitude and longitude fields and asks for the ground elevation on a new
 * thread. The answer is stored in altitude, and this object is posted to the altitude field, so
 * run() then writes the value, or shows a no-connection toast, on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.R;

/** A long click on the altitude field fills in the ground elevation of the entered position. */
public final class AltLongClickListener implements View.OnLongClickListener, Runnable {
    /**
     * The three fields of the same form: latitude and longitude are read at click time, and the
     * altitude field is written by run().
     */
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final EditText altitudeField;
    /**
     * Written by the worker thread just before the post and read by run(); null when the lookup
     * gave no value.
     */
    public Double altitude;

    public AltLongClickListener(EditText latitudeField, EditText longitudeField, EditText altitudeField) {
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
        this.altitudeField = altitudeField;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            // Commas become dots, so "48,5" parses as 48.5; any text that still is not a number
            // ends in the invalid-position toast.
            double lat = Double.parseDouble(latitudeField.getText().toString().replace(',', '.'));
            double lon = Double.parseDouble(longitudeField.getText().toString().replace(',', '.'));
            // GeoNames is asked off the main thread; the answer is set on it.
            new Thread() {
                @Override
                public void run() {
                    altitude = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(lat, lon, 0.0));
                    altitudeField.post(AltLongClickListener.this);
                }
            }.start();
        } catch (NumberFormatException e) {
            Toast.makeText(view.getContext(), R.string.invalid_lat_lon_, Toast.LENGTH_LONG).show();
        }
        // True consumes the long click, whether or not the input parsed.
        return true;
    }

    @Override
    public final void run() {
        if (altitude == null) {
            Toast.makeText(altitudeField.getContext(), R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
        } else {
            altitudeField.setText(AppUtils.formatAltitude(altitude));
        }
    }
}
