package unnamed;

import android.os.IBinder;

/**
 * Adds no behavior; binder, descriptor and int pass straight to AidlProxyBase.
 */
public final class RemoteServiceProxy extends AidlProxyBase {
    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
