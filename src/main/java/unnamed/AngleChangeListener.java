/*
 * Rebuilds the dialog's latitude and longitude whenever a degree, minute, second or fraction
 * picker changes, ignoring which picker fired. Each axis is read from its pickers into text,
 * parsed by Angle, folded back into range with its hemisphere sign flipped if it overshoots, and
 * then sent to the dialog's other display formats. Latitude is finished and displayed before
 * longitude is read, but the two never share values.
 */
package unnamed;

import android.widget.NumberPicker;

public final class AngleChangeListener implements NumberPicker.OnValueChangeListener {
    public final CoordinateConverterDialog dialog;

    public AngleChangeListener(final CoordinateConverterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(final NumberPicker numberPicker, final int i, final int i1) {
        // latitude
        this.dialog.latSign = dialog.dmsLatDir.getValue();

        Double latValue;
        final StringBuilder       latSb = new StringBuilder();

        latSb.append(this.dialog.dmsLatD.getValue()).append("° ");
        latSb.append(this.dialog.dmsLatM.getValue()).append("' ");
        // The seconds and fraction pickers are joined with a dot, so seconds 12 and fraction 5
        // give the text 12.5''.
        latSb.append(this.dialog.dmsLatS.getValue()).append(".");
        latSb.append(this.dialog.dmsLatSF.getValue()).append("''");

        this.dialog.latitude = new Angle(latSb.toString());
        latValue = this.dialog.latitude.degrees;
        // Mirrors a value past the pole back into range: 95 becomes 90 - 5 = 85. Math.abs covers
        // values past 180, which the subtraction turns negative: 200 gives -20, then 20.
        if (latValue > 90.0) {
            latValue = 90.0 - (latValue - 90.0);
            latValue = Math.abs(latValue);

            // Crossing the pole moves to the other hemisphere, so the sign toggles; a sign of 0
            // becomes 1 and any other value becomes 0.
            if (this.dialog.latSign == 0) {
                this.dialog.latSign = 1;
            }
            else {
                this.dialog.latSign = 0;
            }
        }
        this.dialog.latitude = new Angle(latValue);
        this.dialog.setDmLat( this.dialog.latitude,  this.dialog.latSign);
        this.dialog.setDecLat( this.dialog.latitude,  this.dialog.latSign);

        // longitude
        this.dialog.lonSign = this.dialog.dmsLonDir.getValue();

        StringBuilder lonSb = new StringBuilder();
        Double lonValue;

        lonSb.append(this.dialog.dmsLonD.getValue()).append("° ");
        lonSb.append(this.dialog.dmsLonM.getValue()).append("' ");
        lonSb.append(this.dialog.dmsLonS.getValue()).append(".");
        lonSb.append(this.dialog.dmsLonSF.getValue()).append("''");


        this.dialog.longitude = new Angle(lonSb.toString());
        lonValue = this.dialog.longitude.degrees;
        // The same fold at 180 for longitude: 190 becomes 170 with the sign flipped.
        if (lonValue > 180.0) {
            lonValue = 180.0 - (lonValue - 180.0);
            lonValue = Math.abs(lonValue);

            if (this.dialog.lonSign == 0) {
                this.dialog.lonSign = 1;
            }
            else {
                this.dialog.lonSign = 0;
            }
        }
        this.dialog.longitude = new Angle(lonValue);

        this.dialog.setDmLon( this.dialog.longitude,  this.dialog.lonSign);
        this.dialog.setDecLon( this.dialog.longitude,  this.dialog.lonSign);
    }
}
