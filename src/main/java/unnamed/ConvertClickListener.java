/*
 * Click handler that swaps the dialog from its input layout to its result layout, parses the
 * latitude and longitude fields, and passes both numbers to the coordinate converter dialog,
 * latitude first; a parse failure shows a toast and stops before the update.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torreza.lite.gps.logger.R;

public final class ConvertClickListener implements View.OnClickListener {
    public final LinearLayout inputLayout;

    public final LinearLayout resultLayout;

    public final Dialog dialog;

    public final EditText latitudeField;

    public final EditText longitudeField;

    public final Context context;

    public final CoordinateConverterDialog callback;

    public ConvertClickListener(LinearLayout linearLayout, LinearLayout linearLayout2, Dialog dialog, EditText editText, EditText editText2, Context context, CoordinateConverterDialog coordinateConverterDialog) {
        this.inputLayout = linearLayout;
        this.resultLayout = linearLayout2;
        this.dialog = dialog;
        this.latitudeField = editText;
        this.longitudeField = editText2;
        this.context = context;
        this.callback = coordinateConverterDialog;
    }

    @Override
	public final void onClick(View outerView) {
        this.inputLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.dialog.setTitle("Convert [use back key to return]");
        String string = this.latitudeField.getText().toString();
        String string1 = this.longitudeField.getText().toString();
        // An empty field counts as 0, so a blank latitude with longitude "12.5" converts (0.0,
        // 12.5).
        if (string.equalsIgnoreCase("")) string = "0";
        if (string1.equalsIgnoreCase("")) string1 = "0";
        double l;
        double l1;
        try {
            // Commas become dots first, so a field holding "52,3" parses as 52.3.
            l = Double.parseDouble(string.replace(',', '.'));
            l1 = Double.parseDouble(string1.replace(',', '.'));
        } catch (NumberFormatException nfe) {
            final Toast toast = Toast.makeText(this.context, R.string.invalid_lat_lon_, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        this.callback.updateFromLatLon(l, l1);
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), applied only after a successful
        // update.
        this.dialog.getWindow().setLayout(-1, -2);
    }
}
