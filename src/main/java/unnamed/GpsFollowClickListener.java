/*
 * Click handler for the GPS activity whose action is chosen by the int given at construction.
 * Value 0 announces the current follow mode, hides the bottom panel and layout, resets the
 * selection indices on the map layer and map fragment, and calls
 * MyTouchableWrapper.deactivateBlock(). Any other value toggles upright map labels.
 */
package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.MyTouchableWrapper;
import com.torreza.lite.gps.logger.R;

public final class GpsFollowClickListener implements View.OnClickListener {
    public final GPS gps;
    public final int switching_field;

    public GpsFollowClickListener(GPS gps, int i) {
        this.switching_field = i;
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        GPS gps = this.gps;
        switch (this.switching_field) {
            case 0:
                String str = gps.logTag;
                // The stored follow preference indexes the array from valuesOf(3) and must be in
                // range for it. Entries 1, 2 and 3 give off, position and track, so an entry of 2
                // shows "Follow: position"; any other entry shows "null".
                int i = MessageFormatter.valuesOf(3)[Prefs2.prefs_map_Follow];
                String str2 = "null";
                if (i == 1) {
                    str2 = "off";
                } else if (i == 2) {
                    str2 = "position";
                } else if (i == 3) {
                    str2 = "track";
                }
                AppLog.showMessage(gps, str, "Follow: ".concat(str2), 1);
                View view2 = gps.bottomPanel;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = gps.bottomLayout;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                MapManager mapManager = gps.primaryMapLayer;
                if (mapManager != null) {
                    mapManager.stepIndex = -1;
                }
                MapsforgeFragment mapsforgeFragment = gps.mapFragment;
                if (mapsforgeFragment != null) {
                    mapsforgeFragment.selectedIndex = -1;
                }
                MyTouchableWrapper.deactivateBlock();
                return;
            default:
                Prefs2.prefs_labels_upright = !Prefs2.prefs_labels_upright;
                // The toggle is saved before the message and the compass button update. The map is
                // re-applied with the current offline map type only when a fragment exists.
                Prefs2.savePrefsWithOptions(false, false);
                AppLog.showMessage(gps, gps.logTag, Prefs2.prefs_labels_upright ? gps.getString(R.string.labels_upright) : gps.getString(R.string.labels_turning), 1);
                gps.updateCompassButton();
                MapsforgeFragment mapsforgeFragment2 = gps.mapFragment;
                if (mapsforgeFragment2 != null) {
                    mapsforgeFragment2.setMapType2(Prefs2.prefs_offline_map, 1);
                    return;
                }
                return;
        }
    }
}
