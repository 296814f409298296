package unnamed;

/**
 * Run by the service after each point it adds to the live track: the map redraws its overlays.
 */
public final class PointListener implements Runnable {
    public final MapManager mapManager;

    public PointListener(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    @Override
    public final void run() {
        mapManager.handler.post(mapManager.refreshRunnable);
    }
}
