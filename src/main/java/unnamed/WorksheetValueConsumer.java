/*
 * Stores a node value on the owner by kind. Kind 0 keeps the node's Double as left. Any other kind
 * parses an object with a new WorksheetFactory(0) and keeps it as worksheet.
 */
package unnamed;

import java.util.function.Consumer;

public final class WorksheetValueConsumer implements Consumer {
	public final int kind;
	public final CapabilitiesReport owner;

	public WorksheetValueConsumer(CapabilitiesReport capabilitiesReport, int kind) {
		this.kind = kind;
		this.owner = capabilitiesReport;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				Double value = treeNode.getDoubleValue();
				propertyHolder.backingStore.set(value, "left");
				return;
			}
			default: {
				WorksheetFactory worksheetFactory = new WorksheetFactory(0);
				// Throws ClassCastException unless the factory yields a ChartValues.
				ChartValues parsable = (ChartValues)treeNode.getObjectValue(worksheetFactory);
				propertyHolder.backingStore.set(parsable, "worksheet");
				return;
			}
		}
	}
}
