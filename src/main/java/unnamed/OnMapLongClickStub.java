/*
 * On a long press, the previous marker takes over the old pointer spot, the current marker moves
 * to the pressed point, that point is pushed through AppUtils, updateHeadToLines runs, and a
 * dialog of actions opens whose choice goes to a PointerMenuListener.
 */
package unnamed;

import android.app.AlertDialog;

import com.torreza.lite.gps.logger.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The long click on a Google map of a MapManager: moves the pointer there and offers the
 * pointer's menu.
 */
public final class OnMapLongClickStub implements GoogleMap.OnMapLongClickListener {
    public final MapManager listener;

    /**
     * map is accepted but not kept.
     */
    public OnMapLongClickStub(GoogleMap map, MapManager mapManager) {
        this.listener = mapManager;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        MapManager mapManager = this.listener;
        Marker previousMarker = mapManager.previousMarker;
        if (previousMarker != null) {
            // The previous marker is moved before the current one, so it keeps the last pointer
            // position.
            previousMarker.setPosition(mapManager.currentMarker.getPosition());
        }
        mapManager.currentMarker.setPosition(latLng);
        // The pushed point has the pressed latitude and longitude and a third value of zero.
        AppUtils.pushPoint(new BasicTrackPoint(latLng.latitude, latLng.longitude, 0.0d));
        mapManager.updateHeadToLines();
        CharSequence[] charSequenceArr = {mapManager.activity.getString(R.string.Mark), mapManager.activity.getString(R.string.GetAddress), mapManager.activity.getString(R.string.GetWeather)};
        // Advanced users may also request position info
        if (Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_pos_info) {
            // The fourth item is appended after the same three, so indexes 0 to 2 mean the same
            // action in both menus.
            charSequenceArr = new CharSequence[]{mapManager.activity.getString(R.string.Mark), mapManager.activity.getString(R.string.GetAddress), mapManager.activity.getString(R.string.GetWeather), mapManager.activity.getString(R.string.GetPosInfo)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mapManager.activity);
        builder.setItems(charSequenceArr, new PointerMenuListener(2, mapManager));
        builder.create().show();
    }
}
