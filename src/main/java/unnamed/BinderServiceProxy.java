/*
 * A binder proxy that passes its binder, descriptor and code unchanged to AidlProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy
        extends AidlProxyBase {
    public BinderServiceProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
