/*
 * AidlProxyBase over an IBinder, using the IGoogleLocationManagerService interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class LocationServiceProxy extends AidlProxyBase {
   public LocationServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 4);
   }
}
