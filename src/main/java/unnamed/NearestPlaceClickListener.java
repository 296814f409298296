/*
 * Dialog click handler that marks a shared flag and advances the stored nearest-place dialog index
 * by one, wrapping around. It saves that index as a string preference and reopens the
 * nearest-place dialog for the same context, service and point.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

public final class NearestPlaceClickListener implements DialogInterface.OnClickListener {
    public final boolean[] checked;
    public final int index;
    public final String[] items;
    public final Context context;
    public final GPSService service;
    public final BasicTrackPoint point;

    public NearestPlaceClickListener(boolean[] checked, int index, String[] items, Context context, GPSService service, BasicTrackPoint point) {
        this.checked = checked;
        this.index = index;
        this.items = items;
        this.context = context;
        this.service = service;
        this.point = point;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Writes through the shared array, so whoever holds the same array can see that a button
        // was clicked.
        checked[0] = true;
        // With index 2 and 3 items this gives 0, so the dialog cycles through the items; an empty
        // items array makes the modulo throw ArithmeticException.
        Prefs2.prefs_nearest_place_dlg = (index + 1) % items.length;
        SharedPreferences.Editor edit = ProfilePreferences.getPreferences(Prefs2.appContext).edit();
        edit.putString(Prefs2.appContext.getString(R.string.prefs_nearest_place_dlg), "" + Prefs2.prefs_nearest_place_dlg);
        edit.commit();
        AppUtils.showNearestPlaceDialog(context, service, point);
    }
}
