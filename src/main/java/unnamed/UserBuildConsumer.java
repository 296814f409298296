/*
 * Stores one value read from a ValueReader into a DeviceProfile's backing store. Kind 0 reads a
 * collection through LoggedOnUserFactory into loggedOnUsers, and every other kind reads a Long
 * into osBuild.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class UserBuildConsumer implements Consumer<ValueReader> {
	public final int kind;
	public final DeviceProfile target;

	@Override
	public final void accept(final ValueReader n) {
		switch (kind) {
			case (0):
				List loggedOnUsers = n.getCollection(new LoggedOnUserFactory(14));
				target.backingStore.set(loggedOnUsers, "loggedOnUsers");
				break;
			default:
				Long osBuild = n.getLong();
				target.backingStore.set(osBuild, "osBuild");
				break;
		}
	}

	public UserBuildConsumer(final DeviceProfile target, final int kind) {
		this.kind = kind;
		this.target = target;
	}
}
