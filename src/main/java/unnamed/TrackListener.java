package unnamed;

/**
 * Run by the service when the live track starts or ends or a track is loaded: the map rebuilds
 * its overlays from the new track.
 */
public final class TrackListener implements Runnable {
    public final MapManager mapManager;

    public TrackListener(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    @Override
    public final void run() {
        mapManager.reloadData();
        mapManager.handler.post(mapManager.refreshRunnable);
    }
}
