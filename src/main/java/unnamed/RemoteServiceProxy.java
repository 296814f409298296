/*
 * Client proxy for a remote service that passes its binder, descriptor and proto value to the base
 * proxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends AidlProxyBase implements RemoteService {
    public RemoteServiceProxy(final IBinder delegate, final String descriptor, final int proto) {
        super(delegate, descriptor, proto);
    }
}
