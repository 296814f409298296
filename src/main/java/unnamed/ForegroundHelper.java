package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Puts a service in the foreground as a location service (from API 29, which takes the type).
 */
public final class ForegroundHelper {
   public static void startForeground(Service service, int id, Notification notification) {
      service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
   }
}
