package unnamed;

import com.torreza.lite.gps.logger.TabPOILayerManager;

/**
 * Redraws a view from the service's current data: the mapsforge page (kind 2), a Google map's
 * MapManager (kind 5), or the POI manager's list, which refreshes every second while bound.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.target instanceof MapsforgeFragment) {
            ((MapsforgeFragment) this.target).loadTrack(false);
        } else if (this.target instanceof MapManager) {
            ((MapManager) this.target).refreshMap(false);
        } else {
            TabPOILayerManager manager = (TabPOILayerManager) this.target;
            if (manager.bindingActive) {
                manager.poiAdapter.notifyDataSetChanged();
                manager.handler.postDelayed(this, 1000L);
            }
        }
    }
}
