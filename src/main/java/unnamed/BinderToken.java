/*
 * Final binder proxy that hands its binder, descriptor and code unchanged to its base.
 */
package unnamed;

import android.os.IBinder;

public final class BinderToken extends AidlProxyBase {
	public BinderToken(IBinder remote, String descriptor, int code) {
		super(remote, descriptor, code);
	}
}
