package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;

/**
 * The map picker of the offline map: the heading row opens the choice of map types, a .map file
 * row loads that file.
 */
public final class MapViewerHolder implements DialogInterface.OnClickListener {
    public final MapViewerOfflineNew viewer;
    /** The .map file names, listed from id 2 on. */
    public final String[] files;
    public final int kind;

    public MapViewerHolder(MapViewerOfflineNew viewer, String[] files, int kind) {
        this.viewer = viewer;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            new ActionDelegate(7).showMapPicker(AppUtils.logState, viewer.kmlPath, viewer, MapViewerOfflineNew.class, false);
            return;
        }
        Prefs2.prefs_offline_map = files[which - 2];
        Prefs2.savePrefsWithOptions(false, false);
        // Without the track line the next reload rebuilds the whole map on the new file.
        viewer.currentPolyline = null;
        viewer.reloadTrackOverlays();
    }
}
