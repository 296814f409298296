/*
 * Rebuilds latitude and longitude from the degree-minute pickers after any picker changes, folding
 * overflow back into range with the hemisphere flipped, then refreshes the decimal and DMS
 * displays by writing the dialog's sign and angle fields.
 */
package unnamed;

import android.widget.NumberPicker;

/**
 * Rebuilds both coordinates from the degrees-and-minutes pickers whenever one changes, then
 * refreshes the other display formats.
 */
public final class DmAngleChangeListener implements NumberPicker.OnValueChangeListener {
    public final CoordinateConverterDialog dialog;

    public DmAngleChangeListener(CoordinateConverterDialog dialog) {
        this.dialog = dialog;
    }

    private static double read(NumberPicker d, NumberPicker m, NumberPicker f1, NumberPicker f2, NumberPicker f3) {
        // Minutes are the whole picker plus three one-digit decimal pickers: 12, 3, 4, 5 give
        // 12.345 minutes, and with 40 degrees the result is 40 + 12.345/60 = 40.20575.
        double minutes = m.getValue() + f1.getValue() / 10.0 + f2.getValue() / 100.0 + f3.getValue() / 1000.0;
        return d.getValue() + minutes / 60.0;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        CoordinateConverterDialog d = dialog;
        d.latSign = d.dmLatDir.getValue();
        double lat = read(d.dmLatD, d.dmLatM, d.dmLatMF, d.dmLatMFF, d.dmLatMFFF);
        // A value past 90, such as 95, folds back to 85 and swaps the sign between 0 and 1.
        if (lat > 90.0) {
            lat = Math.abs(90.0 - (lat - 90.0));
            d.latSign = d.latSign == 0 ? 1 : 0;
        }
        d.latitude = new Angle(lat);
        d.setDecLat(d.latitude, d.latSign);
        d.setDmsLat(d.latitude, d.latSign);

        d.lonSign = d.dmLonDir.getValue();
        double lon = read(d.dmLonD, d.dmLonM, d.dmLonMF, d.dmLonMFF, d.dmLonMFFF);
        // The same fold at 180: 190 becomes 170 with the sign swapped.
        if (lon > 180.0) {
            lon = Math.abs(180.0 - (lon - 180.0));
            d.lonSign = d.lonSign == 0 ? 1 : 0;
        }
        d.longitude = new Angle(lon);
        d.setDecLon(d.longitude, d.lonSign);
        d.setDmsLon(d.longitude, d.lonSign);
    }
}
