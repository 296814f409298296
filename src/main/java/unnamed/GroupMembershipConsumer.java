/*
 * Fills a list field on the group owner from a node's collection of objects. Kind 0 parses members
 * through MemberFactory, and any other kind parses sharedWithTeams through DateTimeFactory. Each
 * call makes a new factory.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class GroupMembershipConsumer implements Consumer {
	public final int kind;
	public final GroupHolder owner;

	public GroupMembershipConsumer(GroupHolder groupHolder, int kind) {
		this.kind = kind;
		this.owner = groupHolder;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				MemberFactory memberFactory = new MemberFactory(23);
				List list = treeNode.getCollectionOfObjectValues(memberFactory);
				propertyHolder.backingStore.set(list, "members");
				return;
			}
			default: {
				DateTimeFactory dateTimeFactory = new DateTimeFactory(28);
				List list = treeNode.getCollectionOfObjectValues(dateTimeFactory);
				propertyHolder.backingStore.set(list, "sharedWithTeams");
				return;
			}
		}
	}
}
