package unnamed;

import android.os.Binder;

import com.torreza.lite.gps.logger.GPSService;

/**
 * The in-process binder GPSService hands to its clients.
 */
public final class ServiceBinder extends Binder {
    public final GPSService service;

    public ServiceBinder(GPSService service) {
        this.service = service;
    }
}
