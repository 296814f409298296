package unnamed;

public final class LocationUpdater implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Reads the shared location once, so latitude and longitude come from the same point. It
        // must be set before this runs.
        GeoPoint location = LocationTracker.currentLocation;
        AppUtils.pushListener(new TrackPoint2(location.latitude, location.longitude, 0.0d));
    }
}
