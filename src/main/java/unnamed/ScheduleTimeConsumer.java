/*
 * Stores a node's OffsetDateTime on the schedule owner: kind 0 sets scheduledDateTime, and every
 * other kind sets completedDateTime, each replacing the stored value.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ScheduleTimeConsumer implements Consumer {
	public final int kind;
	public final ScheduleHolder owner;

	public ScheduleTimeConsumer(ScheduleHolder scheduleHolder, int kind) {
		this.kind = kind;
		this.owner = scheduleHolder;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				OffsetDateTime offsetDateTime = treeNode.getOffsetDateTimeValue();
				propertyHolder.backingStore.set(offsetDateTime, "scheduledDateTime");
				return;
			}
			default: {
				OffsetDateTime offsetDateTime = treeNode.getOffsetDateTimeValue();
				propertyHolder.backingStore.set(offsetDateTime, "completedDateTime");
				return;
			}
		}
	}
}
