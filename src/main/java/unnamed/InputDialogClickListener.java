package unnamed;

import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.widget.TextView;

import com.torreza.lite.gps.logger.Prefs;

import java.util.ArrayList;

/**
 * The OK of an input dialog of PrefClickListener. Kind 4 adds the entered name as a category and
 * reopens the screen; kind 5 takes the entered reference altitude and sets the reference pressure
 * from it and the barometer reading.
 */
public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PrefClickListener source;
    public final TextView input;

    public InputDialogClickListener(int kind, PrefClickListener source, TextView input) {
        this.kind = kind;
        this.source = source;
        this.input = input;
    }

    /**
     * The sea-level pressure at which the barometric formula of AltitudeListener gives altitude
     * for the measured pressure.
     */
    public static float referencePressure(float pressure, double altitude) {
        return (float) (pressure / Math.pow(1.0 - altitude / 44330.0, 1.0 / 0.19029495120048523));
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs prefs = source.prefs;
        String text = input.getText().toString().trim();
        if (kind == 4) {
            ArrayList cats = AppUtils.loadCategories();
            if (text.equalsIgnoreCase("") || text.contains(",") || cats == null) {
                return;
            }
            for (Object cat : cats) {
                if (((String) cat).equalsIgnoreCase(text)) {
                    return;
                }
            }
            cats.add(text);
            Prefs2.prefs_cats = AppUtils.joinWithCommas(cats);
            prefs.getPreferenceScreen().getSharedPreferences().edit().putString("prefs_cats", Prefs2.prefs_cats).commit();
            prefs.finish();
            prefs.startActivity(prefs.getIntent());
            return;
        }
        try {
            float reference = referencePressure(AppUtils.distance, Double.parseDouble(text));
            ((EditTextPreference) prefs.findPreference("prefs_pressure")).setText(Float.toString(reference));
        } catch (NumberFormatException e) {
            AppLog.showMessage(prefs, "Prefs", text, 1);
        }
    }
}
