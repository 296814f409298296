package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The menu of the map pointer after a long click on a Google map of a MapManager (kind 2): Mark a
 * POI there, get the address or the weather of the place there, or (advanced users) the position
 * info of the nearest track point.
 */
public final class PointerMenuListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapManager mapManager;

    public PointerMenuListener(int kind, MapManager mapManager) {
        this.kind = kind;
        this.mapManager = mapManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackPoint2 pointer = AppUtils.currentPoint;
        if (which == 0) {
            AppUtils.showPoiDialog(mapManager.activity, mapManager.gpsService, false, mapManager.handler, mapManager.refreshRunnable,
                    new TrackPoint(pointer.latitude, pointer.longitude, 0.0), null);
        } else if (which == 1 || which == 2) {
            AppUtils.showNearestPlaceDialog(mapManager.activity, mapManager.gpsService, pointer);
        } else {
            TrackPoint2 nearest = (TrackPoint2) AppUtils.nearestPoint(mapManager.gpsService, null, mapManager.isLive, pointer.latitude, pointer.longitude);
            new AlertDialog.Builder(mapManager.activity)
                    .setTitle(pointer.describe())
                    .setMessage(nearest == null ? "No track point" : nearest.describe())
                    .setPositiveButton("OK", new DialogClickListener2(0))
                    .show();
        }
    }
}
