package unnamed;

import com.torreza.customgrid.CustomGridViewAdapter;

/**
 * Looks up the terrain elevation of a position for the elevation panel (index 0: current position,
 * 1: map cursor). The result goes into the adapter's cache, NaN when none was found, so the next
 * refresh shows it; the pane's pending flag is cleared at the end.
 */
public final class ElevationTask implements Runnable {
    public final CustomGridViewAdapter adapter;
    public final double latitude;
    public final double longitude;
    public final String cacheKey;
    public final int index;

    public ElevationTask(CustomGridViewAdapter adapter, double latitude, double longitude, String cacheKey, int index) {
        this.adapter = adapter;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cacheKey = cacheKey;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            Double elevation = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(latitude, longitude, 0.0));
            CustomGridViewAdapter.ELEVATION_CACHE.put(cacheKey, elevation != null ? elevation : Double.NaN);
        } catch (Exception e) {
            AppLog.error("CustomGridViewAdapter", "elevation lookup", e);
        } finally {
            adapter.elevationPending[index].set(false);
        }
    }
}
