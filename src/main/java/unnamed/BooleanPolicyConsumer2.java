/*
 * Writes a node's Boolean into the owner's backing store under a key picked by kind: 0 sets
 * appsBlockCopyPaste, 1 sets passwordRequired and 2 sets voiceDialingBlocked.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPolicyConsumer2
implements Consumer {
    public final int kind;
    public final PolicyHolder owner;

    public BooleanPolicyConsumer2(PolicyHolder policyHolder, int kind) {
        this.kind = kind;
        this.owner = policyHolder;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.owner;
        TreeNode treeNode = (TreeNode)object;
        switch (kind) {
            case 0: {
                propertyHolder.backingStore.set(treeNode.getBooleanValue(), "appsBlockCopyPaste");
                return;
            }
            case 1: {
                propertyHolder.backingStore.set(treeNode.getBooleanValue(), "passwordRequired");
                return;
            }
            case 2: {
                propertyHolder.backingStore.set(treeNode.getBooleanValue(), "voiceDialingBlocked");
                return;
            }
        }
        // Each case above returns, so this runs for every other kind, such as 3 or -1, making
        // cellularBlockMessaging the catch-all key.
        propertyHolder.backingStore.set(treeNode.getBooleanValue(), "cellularBlockMessaging");
    }
}
