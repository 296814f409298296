package unnamed;

import android.location.GnssStatus;

import com.torreza.lite.gps.logger.satview.SatViewView;

/**
 * Hands each GNSS status to the sky plot as a snapshot (its source 1).
 */
public final class SatViewListener extends GnssStatus.Callback {

    public final SatViewView view;

    public SatViewListener(SatViewView view) {
        this.view = view;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        view.satelliteData = new GnssStatusSnapshot(status);
        view.postInvalidate();
    }
}
