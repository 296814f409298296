/*
 * Applies one deserialized value to a DeviceRestrictionConfig's backing store, choosing the field
 * by kind. Kinds 0, 1 and 2 read a Boolean into locationServicesBlocked, powerOffBlocked and
 * webBrowserBlockJavaScript. Any other kind reads a collection built with CompliantAppFactory into
 * compliantAppsList.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SettingConsumer2 implements Consumer<ValueReader> {
	public final int kind;
	public final DeviceRestrictionConfig target;

	@Override
	public final void accept(final ValueReader n) {
		switch (kind) {
			case (0):
				Boolean locationServicesBlocked = n.getBoolean();
				target.backingStore.set(locationServicesBlocked, "locationServicesBlocked");
				break;
			case (1):
				Boolean powerOffBlocked = n.getBoolean();
				target.backingStore.set(powerOffBlocked, "powerOffBlocked");
				break;
			case (2):
				Boolean webBrowserBlockJavaScript = n.getBoolean();
				target.backingStore.set(webBrowserBlockJavaScript, "webBrowserBlockJavaScript");
				break;
			// Every kind outside 0 to 2 lands here, including negative ones.
			default:
				List compliantAppsList = n.getCollection(new CompliantAppFactory(6));
				target.backingStore.set(compliantAppsList, "compliantAppsList");
				break;
		}
	}

	public SettingConsumer2(final DeviceRestrictionConfig target, final int kind) {
		this.kind = kind;
		this.target = target;
	}
}
