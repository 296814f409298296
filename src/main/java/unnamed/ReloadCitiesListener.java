package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * "ReLoad" of the city database info when no cities15000.txt is at hand: the database file is
 * removed, so that the service builds it again the next time it loads the cities.
 */
public final class ReloadCitiesListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;

    public ReloadCitiesListener(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean removed = gps.gpsService.cityDatabase.getDatabaseFile().delete();
        AppLog.showMessage(gps, gps.logTag, removed ? "City database removed; it is built again on the next start" : "City database not found", 1);
    }
}
