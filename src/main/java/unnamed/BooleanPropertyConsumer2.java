/*
 * Acts as a per-property setter on a PolicyFieldSink: the index fixed at construction chooses
 * which boolean key the value read from a ValueReader is stored under in the target's backing
 * store.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPropertyConsumer2 implements Consumer {
    public final int caseIndex;
    public final PolicyFieldSink target;

    public BooleanPropertyConsumer2(PolicyFieldSink policyFieldSink, int i) {
        this.caseIndex = i;
        this.target = policyFieldSink;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Index 0 selects securityRequireVerifyApps; every other index, negative ones included,
        // falls to the default and sets securityDisableUsbDebugging.
        switch (this.caseIndex) {
            case 0:
                ValueReader node = (ValueReader) value;
                Boolean flag = node.readBoolean();
                this.target.backingStore.set(flag, "securityRequireVerifyApps");
                return;
            default:
                ValueReader node2 = (ValueReader) value;
                Boolean flag2 = node2.readBoolean();
                this.target.backingStore.set(flag2, "securityDisableUsbDebugging");
                return;
        }
    }
}
