/*
 * Thin proxy that hands its IBinder, String and int unchanged to AidlProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends AidlProxyBase {
public BinderProxy(IBinder iBinder, String str, int i) {
super(iBinder, str, i);
}
}
