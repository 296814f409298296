package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;

/**
 * The layer checkboxes of the offline map and the map viewer: Track, Main POIs, User POIs and
 * Track POIs, in that order, each switching its service flag at once.
 */
public final class ShowHideListener implements DialogInterface.OnMultiChoiceClickListener {
    public final GPSService service;

    public ShowHideListener(MapViewerOfflineNew viewer) {
        this(viewer.gpsService);
    }

    public ShowHideListener(GPSService service) {
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 0) {
            service.showTrack = isChecked;
        } else if (which == 1) {
            service.showMainPois = isChecked;
        } else if (which == 2) {
            service.showUserPois = isChecked;
        } else if (which == 3) {
            service.showTrackPois = isChecked;
        }
    }
}
