/*
 * Binder-backed proxy that passes binder, descriptor and code unchanged to AidlProxyBase and adds
 * nothing of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderSession extends AidlProxyBase implements RemoteServiceApi {
    public ServiceBinderSession(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
