/*
 * Adds no behaviour; all three arguments go unchanged to AidlProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends AidlProxyBase {
    public BinderClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
