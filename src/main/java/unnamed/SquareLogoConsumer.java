/*
 * Stores a node value on the owner by kind: kind 0 keeps the node's raw byte array as squareLogo,
 * and any other kind keeps its string as customCSSRelativeUrl.
 */
package unnamed;

import java.util.function.Consumer;

public final class SquareLogoConsumer implements Consumer {
	public final int kind;
	public final StatusReport owner;

	public SquareLogoConsumer(StatusReport statusReport, int kind) {
		this.kind = kind;
		this.owner = statusReport;
	}

	@Override
	public final void accept(Object object) {
		int kind = this.kind;
		PropertyHolder propertyHolder = this.owner;
		TreeNode treeNode = (TreeNode)object;
		switch (kind) {
			case 0: {
				byte[] bytes = treeNode.getByteArrayValue();
				propertyHolder.backingStore.set(bytes, "squareLogo");
				return;
			}
			default: {
				String string = treeNode.getStringValue();
				propertyHolder.backingStore.set(string, "customCSSRelativeUrl");
				return;
			}
		}
	}
}
