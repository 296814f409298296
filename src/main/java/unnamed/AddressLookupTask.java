package unnamed;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.lite.gps.logger.GPSService;

/**
 * Looks up the place name of a position for the address panel (index 0: current position, 1: map
 * cursor) and stores it for the next refresh; the pane's pending flag is cleared at the end.
 */
public final class AddressLookupTask implements Runnable {
    public final CustomGridViewAdapter adapter;
    public final GPSService service;
    public final double latitude;
    public final double longitude;
    public final int index;

    public AddressLookupTask(CustomGridViewAdapter adapter, GPSService service, double latitude, double longitude, int index) {
        this.adapter = adapter;
        this.service = service;
        this.latitude = latitude;
        this.longitude = longitude;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            String name = CustomGridViewAdapter.getLocationName(service, latitude, longitude);
            if (index == 0) {
                adapter.addressText = name;
            } else {
                adapter.addressText2 = name;
            }
        } catch (Exception e) {
            AppLog.error("CustomGridViewAdapter", "address lookup", e);
        } finally {
            adapter.addressPending[index].set(false);
        }
    }
}
