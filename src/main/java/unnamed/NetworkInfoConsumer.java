/*
 * Reads a string from each accepted ValueReader and stores it in the target's properties, under
 * isoCountryCode when kind is 0 and under operatorId for any other kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class NetworkInfoConsumer implements Consumer {
	public final SizedMapBase target;
	public final int kind;

	@Override
	public final void accept(Object t) {
		PropertyHolder holder = this.target;
		ValueReader reader = (ValueReader) t;
		switch (this.kind) {
			case 0: {
				String value = reader.stringValue();
				holder.properties.store(value, "isoCountryCode");
				break;
			}
			// Every kind other than 0, not just 1, ends up here.
			default: {
				String value = reader.stringValue();
				holder.properties.store(value, "operatorId");
			}
		}
	}

	public NetworkInfoConsumer(SizedMapBase target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
