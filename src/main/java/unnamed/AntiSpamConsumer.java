/*
 * Copies one parsed value from a TreeNode into the owner's backing store, with kind choosing the
 * key. Kind 0 keeps the node's string as antiSpamDirection, and any other kind keeps its list of
 * strings as threatDetectionMethods.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class AntiSpamConsumer implements Consumer {
	public final int kind;
	public final DetectionStatusSource owner;

	public AntiSpamConsumer(DetectionStatusSource detectionStatusSource, int kind) {
		this.kind = kind;
		this.owner = detectionStatusSource;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		BackedModel model = this.owner;
		// Any argument that is not a TreeNode fails here with ClassCastException.
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				String string = treeNode.getStringValue();
				model.backingStore.set(string, "antiSpamDirection");
				return;
			}
			default: {
				List list = treeNode.getCollectionOfPrimitiveValues(String.class);
				model.backingStore.set(list, "threatDetectionMethods");
				return;
			}
		}
	}
}
