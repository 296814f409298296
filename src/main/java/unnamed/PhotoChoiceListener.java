package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.maps.model.Marker;

/**
 * The choice offered by a POI's info window: edit the POI, or view its photo.
 */
public final class PhotoChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapManager mapManager;
    public final Marker marker;

    public PhotoChoiceListener(int kind, MapManager mapManager, Marker marker) {
        this.kind = kind;
        this.mapManager = mapManager;
        this.marker = marker;
    }

    /** The POI behind a marker: its tag, as a TrackPoint. */
    public static TrackPoint poiOf(Marker marker) {
        Object tag = marker.getTag();
        return tag instanceof TrackPoint ? (TrackPoint) tag : TrackPoint.from((BasicTrackPoint) tag);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackPoint poi = poiOf(marker);
        if (which == 0) {
            AppUtils.showPoiDialog(mapManager.activity, null, false, mapManager.handler, mapManager.refreshRunnable, poi, null);
            return;
        }
        AppUtils.viewUserPhoto(mapManager.activity, poi);
    }
}
