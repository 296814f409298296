/*
 * Stores a parsed node value on the health owner. Kind 0 reads an enum through a new
 * TypeFactory(16) and keeps it as healthStatus, and any other kind keeps the node's string as
 * mdeDeviceId.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceHealthConsumer implements Consumer {
	public final int kind;
	public final HealthHolder owner;

	public DeviceHealthConsumer(HealthHolder healthHolder, int kind) {
		this.kind = kind;
		this.owner = healthHolder;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		BackedModel model = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				TypeFactory typeFactory = new TypeFactory(16);
				// Throws ClassCastException if the factory yields anything other than a
				// HealthStatus.
				HealthStatus parsable = (HealthStatus)treeNode.getEnumValue(typeFactory);
				model.backingStore.set(parsable, "healthStatus");
				return;
			}
			default: {
				String string = treeNode.getStringValue();
				model.backingStore.set(string, "mdeDeviceId");
				return;
			}
		}
	}
}
