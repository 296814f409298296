package unnamed;

import android.os.IBinder;

/**
 * Adds no behavior; binder, descriptor and int pass straight to AidlProxyBase.
 */
public final class RemoteServiceProxy2 extends AidlProxyBase {
    public RemoteServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
