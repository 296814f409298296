/*
 * Reads one list-valued field into a HostRecord's backing store. Kind 0 builds a collection with
 * HostPortFactory under hostPorts, and any other kind builds one with VulnerabilityFactory under
 * vulnerabilities.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListFieldConsumer2 implements Consumer<ValueReader> {
	public final int kind;
	public final HostRecord target;

	@Override
	public final void accept(final ValueReader n) {
		switch (kind) {
			case (0):
				List hostPorts = n.getCollection(new HostPortFactory(2));
				target.backingStore.set(hostPorts, "hostPorts");
				break;
			default:
				List vulnerabilities = n.getCollection(new VulnerabilityFactory(2));
				target.backingStore.set(vulnerabilities, "vulnerabilities");
				break;
		}
	}

	public ListFieldConsumer2(final HostRecord target, final int kind) {
		this.kind = kind;
		this.target = target;
	}
}
