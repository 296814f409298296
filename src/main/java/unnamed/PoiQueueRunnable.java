package unnamed;

import com.torreza.lite.gps.logger.GPSService;

/**
 * The background worker of AppUtils.queuePoi: takes the latest queued fix, looks up its place
 * and the POI it lies at, and makes it the current point (AppUtils.activeListener); runs while
 * fixes keep coming.
 */
public final class PoiQueueRunnable implements Runnable {
    public final GPSService gpsService;
    public final int kind;

    public PoiQueueRunnable(GPSService gpsService, int kind) {
        this.gpsService = gpsService;
        this.kind = kind;
    }

    @Override
    public final void run() {
        while (true) {
            TrackPoint point = (TrackPoint) AppUtils.pendingTask.getAndSet(null);
            if (point == null) {
                AppUtils.taskRunning.set(false);
                // A fix queued after the check above would otherwise wait for the next one.
                if (AppUtils.pendingTask.get() == null || !AppUtils.taskRunning.compareAndSet(false, true)) {
                    return;
                }
                continue;
            }
            try {
                point.geocode = gpsService.lookupAddress(point);
                point.poi = gpsService.nearestPlace(point);
            } catch (Exception e) {
                AppLog.logError(AppUtils.logTag, "PoiQueue lookup", e);
            }
            AppUtils.activeListener = point;
        }
    }
}
