package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.MapViewerV2;

/**
 * The map mode picked on the Google map screen: a Google or OSM mode (10 to 19) is shown on this
 * screen, an offline mode (20 on) opens the offline map instead. The mode is kept as the map
 * activity's.
 */
public final class MapPickerListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapViewerV2 viewer;

    public MapPickerListener(int kind, MapViewerV2 viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int mode) {
        Prefs2.prefs_map_activity = mode;
        Prefs2.savePrefsWithOptions(false, false);
        if (mode < 20) {
            AppUtils.logState = mode;
            viewer.applyMapType();
        } else {
            new ActionDelegate(7).openMapByMode(mode, 0.0, 0.0, viewer.kmlPath, viewer);
            viewer.finish();
        }
    }
}
