/*
 * Listens to all decimal-degree pickers of the coordinate converter dialog. On any change, it
 * recomputes both latitude and longitude from their digit and sign pickers, stores them on the
 * dialog, and pushes them into the degree-minute and DMS pickers.
 */
package unnamed;

import android.widget.NumberPicker;

/**
 * Rebuilds both coordinates from the decimal-degree pickers whenever one changes, then refreshes
 * the other display formats (as AngleChangeListener does for the DMS pickers).
 */
public final class DecAngleChangeListener implements NumberPicker.OnValueChangeListener {
    public final CoordinateConverterDialog dialog;

    public DecAngleChangeListener(CoordinateConverterDialog dialog) {
        this.dialog = dialog;
    }

    private static double read(NumberPicker d, NumberPicker f1, NumberPicker f2, NumberPicker f3, NumberPicker f4, NumberPicker f5) {
        // Each picker holds one digit place, so 12, 3, 4, 0, 0, 0 gives 12.34.
        return d.getValue() + f1.getValue() / 10.0 + f2.getValue() / 100.0 + f3.getValue() / 1000.0
                + f4.getValue() / 10000.0 + f5.getValue() / 100000.0;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        CoordinateConverterDialog d = dialog;
        d.latSign = d.decLatDir.getValue();
        double lat = read(d.decLatD, d.decLatDF, d.decLatDFF, d.decLatDFFF, d.decLatDFFFF, d.decLatDFFFFF);
        // A value past the pole is folded back and the hemisphere flips. For example, 95.5 becomes
        // |90 - 5.5| = 84.5 with the other sign.
        if (lat > 90.0) {
            lat = Math.abs(90.0 - (lat - 90.0));
            d.latSign = d.latSign == 0 ? 1 : 0;
        }
        d.latitude = new Angle(lat);
        d.setDmLat(d.latitude, d.latSign);
        d.setDmsLat(d.latitude, d.latSign);

        d.lonSign = d.decLonDir.getValue();
        double lon = read(d.decLonD, d.decLonDF, d.decLonDFF, d.decLonDFFF, d.decLonDFFFF, d.decLonDFFFFF);
        // A longitude past 180 is folded back the same way, so 190.0 becomes 170.0 and its sign
        // flips.
        if (lon > 180.0) {
            lon = Math.abs(180.0 - (lon - 180.0));
            d.lonSign = d.lonSign == 0 ? 1 : 0;
        }
        d.longitude = new Angle(lon);
        d.setDmLon(d.longitude, d.lonSign);
        d.setDmsLon(d.longitude, d.lonSign);
    }
}
