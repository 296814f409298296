/*
 * Concrete AidlProxyBase subclass that passes its binder, string and int unchanged to the base.
 */
package unnamed;

import android.os.IBinder;

public final class BinderStub extends AidlProxyBase {
	public BinderStub(final IBinder binder, final String s, final int n) {
		super(binder, s, n);
	}
}
