/*
 * Wraps a Function0 so that an SSLPeerUnverifiedException from it yields EmptyList.INSTANCE
 * instead of propagating; any other result is cast to List and returned.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SafeListInvoker implements Function0 {
	public final Function0 delegate;

	public SafeListInvoker(final Function0 delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Object invoke() {
		final Function0 delegate = this.delegate;
		try {
			// the delegate may throw this checked exception without declaring it
			if (false) {
				// The unreachable throw lets the catch clause compile for a checked exception that
				// the delegate does not declare.
				throw (SSLPeerUnverifiedException) null;
			}
			return (List) delegate.invoke();
		}
		catch (SSLPeerUnverifiedException ex) {
			return EmptyList.INSTANCE;
		}
	}
}
