/*
 * LocationListener that puts each fix into the task's fixesByAccuracy map, keyed by its reported
 * accuracy, so a later fix with the same accuracy value replaces the earlier one. The provider and
 * status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationCacheListener implements LocationListener {
    public final OneTimeFixTask task;

    public LocationCacheListener(OneTimeFixTask oneTimeFixTask) {
        this.task = oneTimeFixTask;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        this.task.fixesByAccuracy.put(location.getAccuracy(), location);
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String str) {
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(String str) {
    }

    @Override // android.location.LocationListener
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
