package unnamed;

import org.mapsforge.core.model.LatLong;

public final class LocationUpdater implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Reads the point last long-pressed on a map once, so latitude and longitude come from the
        // same point. It must be set before this runs.
        LatLong location = MapPointerState.position;
        AppUtils.pushPoi(new BasicTrackPoint(location.latitude, location.longitude, 0.0d));
    }
}
