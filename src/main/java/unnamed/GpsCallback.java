package unnamed;

import com.google.android.gms.maps.LocationSource;

import com.torreza.lite.gps.logger.GPS;

/**
 * The location source of the custom grid's map: the map's listener is kept in
 * gps.secondaryLocation, where the refresh hands it each new fix.
 */
public final class GpsCallback implements LocationSource {
    public final int kind;
    public final GPS gps;

    public GpsCallback(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void activate(LocationSource.OnLocationChangedListener listener) {
        gps.secondaryLocation = listener;
    }

    @Override
    public final void deactivate() {
        gps.secondaryLocation = null;
    }
}
