package unnamed;

import android.location.GnssStatus;

import com.torreza.lite.gps.logger.satview.SatSignalView;

/**
 * Hands each GNSS status to the signal bars as a snapshot (their source 1).
 */
public final class SignalListener extends GnssStatus.Callback {

    public final SatSignalView view;

    public SignalListener(SatSignalView view) {
        this.view = view;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        view.nmeaSatellites = new GnssStatusSnapshot(status);
        view.postInvalidate();
    }
}
