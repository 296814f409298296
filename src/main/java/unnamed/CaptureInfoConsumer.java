/*
 * Stores one parsed node value on the compliance settings, with kind choosing the key: kind 0
 * keeps the node's string as captureDeviceName.
 */
package unnamed;

import java.util.function.Consumer;

public final class CaptureInfoConsumer
implements Consumer {
    public final int kind;
    public final ComplianceSettings owner;

    public CaptureInfoConsumer(ComplianceSettings complianceSettings, int kind) {
        this.kind = kind;
        this.owner = complianceSettings;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        ComplianceSettings complianceSettings = this.owner;
        TreeNode treeNode = (TreeNode)object;
        switch (kind) {
            case 0: {
                complianceSettings.backingStore.set(treeNode.getStringValue(), "captureDeviceName");
                return;
            }
        }
        // Any kind other than 0 falls out of the switch and stores the node read as an Integer
        // under receivedNoiseLevel.
        complianceSettings.backingStore.set(treeNode.getIntegerValue(), "receivedNoiseLevel");
    }
}
