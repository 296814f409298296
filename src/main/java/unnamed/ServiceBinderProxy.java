/*
 * Exposes an AidlProxyBase as a RemoteServiceInterface, handing the binder, descriptor and code
 * unchanged to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends AidlProxyBase implements RemoteServiceInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
