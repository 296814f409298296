/*
 * Runs one search step on its own thread. It logs the term at index, resets the callback point,
 * reloads the user POI files and schedules a MapRefreshTask 100 ms later. Finally it logs a
 * message that depends on whether a network connection is present.
 */
package unnamed;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.TabPOILayerManager;

public final class SearchThread extends Thread {
    public final String[] searchTerms;
    public final int index;
    public final BasicTrackPoint callback;
    public final SearchOwner owner;

    public SearchThread(SearchOwner owner, String[] strArr, int i, BasicTrackPoint trackPoint) {
        super();
        this.searchTerms = strArr;
        this.index = i;
        this.callback = trackPoint;
        this.owner = owner;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        SearchListener listener = this.owner.listener;
        TabPOILayerManager manager = listener.manager;
        // index must lie inside searchTerms, or this first log line throws
        // ArrayIndexOutOfBoundsException.
        AppLog.log(manager, manager.logTag, "Searching: " + this.searchTerms[this.index]);
        GPSService gpsService = listener.manager.gpsService;
        String str = this.searchTerms[this.index];
        this.callback.reset();
        // Throws NullPointerException here if gpsService is null, before any files are loaded.
        gpsService.getClass();
        listener.manager.loadUserPoiFiles();
        // The refresh is posted to the manager's handler, so it runs on that handler's thread
        // rather than on this one.
        listener.manager.handler.postDelayed(new MapRefreshTask(5, this), 100L);
        // Both outcomes end in a log message only; nothing else depends on connectivity.
        if (listener.manager.gpsService.isNetworkConnected()) {
            TabPOILayerManager manager2 = listener.manager;
            AppLog.log(manager2, manager2.logTag, "No results for: " + this.searchTerms[this.index]);
            return;
        }
        TabPOILayerManager manager2 = listener.manager;
        AppLog.log(manager2, manager2.logTag, "No internet connection...");
    }
}
