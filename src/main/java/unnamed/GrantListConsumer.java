/*
 * Fills a list field on the owner from a node's collection of objects. Kind 0 parses members with
 * MemberFactory, and any other kind parses permissionGrants with PermissionGrantMapper. Each call
 * builds a fresh factory.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class GrantListConsumer implements Consumer {
	public final int kind;
	public final DeviceSettings2 owner;

	public GrantListConsumer(DeviceSettings2 deviceSettings2, int kind) {
		this.kind = kind;
		this.owner = deviceSettings2;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				MemberFactory memberFactory = new MemberFactory(23);
				// The parsed list replaces any earlier members value rather than adding to it.
				List list = treeNode.getCollectionOfObjectValues(memberFactory);
				propertyHolder.backingStore.set(list, "members");
				return;
			}
			default: {
				PermissionGrantMapper permissionGrantMapper = new PermissionGrantMapper(26);
				List list = treeNode.getCollectionOfObjectValues(permissionGrantMapper);
				propertyHolder.backingStore.set(list, "permissionGrants");
				return;
			}
		}
	}
}
