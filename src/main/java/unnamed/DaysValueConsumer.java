/*
 * Stores a node's Integer on the deadline owner: kind 0 sets engagedRestartSnoozeScheduleInDays,
 * and any other kind sets deadlineForQualityUpdatesInDays.
 */
package unnamed;

import java.util.function.Consumer;

public final class DaysValueConsumer implements Consumer {
	public final int kind;
	public final DeadlineHolder owner;

	public DaysValueConsumer(DeadlineHolder deadlineHolder, int kind) {
		this.kind = kind;
		this.owner = deadlineHolder;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				Integer value = treeNode.getIntegerValue();
				propertyHolder.backingStore.set(value, "engagedRestartSnoozeScheduleInDays");
				return;
			}
			// Catches kind 1 and every other non-zero value, such as 7 or -1.
			default: {
				Integer value = treeNode.getIntegerValue();
				propertyHolder.backingStore.set(value, "deadlineForQualityUpdatesInDays");
				return;
			}
		}
	}
}
