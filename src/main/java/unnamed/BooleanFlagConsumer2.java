/*
 * Reads one boolean from a NodeReader and writes it into the holder's backing store. The caseIndex
 * fixed at construction picks which of two keys receives it.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanFlagConsumer2 implements Consumer {
    public final int caseIndex;
    public final SessionHolder holder;

    public BooleanFlagConsumer2(SessionHolder holder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
    }

    // Reads a boolean from the node and stores it under the key chosen by caseIndex
    @Override
    public final void accept(Object obj) {
        int index = this.caseIndex;
        PropertyHolder target = this.holder;
        NodeReader node = (NodeReader) obj;
        switch (index) {
            case 0:
                Boolean iosEnabled = node.getBooleanValue();
                target.backingStore.set(iosEnabled, "iosEnabled");
                return;
            // Any caseIndex other than 0 lands here, so 1 and 7 both store under
            // androidMobileApplicationManagementEnabled.
            default:
                Boolean androidEnabled = node.getBooleanValue();
                target.backingStore.set(androidEnabled, "androidMobileApplicationManagementEnabled");
                return;
        }
    }
}
