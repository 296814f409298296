/*
 * Consumer that writes one parsed value into a ValueHolder2's backing store, with kind choosing
 * the key.
 */
package unnamed;

import java.util.function.Consumer;

public final class OwnershipConsumer implements Consumer {
    public final int kind;
    public final ValueHolder2 target;

    @Override
    public final void accept(Object obj) {
        // Kind 0 stores a string as "ownership", kind 1 an EligibilityState enum as
        // "upgradeEligibility", and every other kind, e.g. 2, a string as "managedBy".
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                this.target.backingStore.set(valueReader.getStringValue(), "ownership");
                break;
            case 1:
                ValueReader valueReader2 = (ValueReader) obj;
                // EnumValueFactory(1) supplies the mapping from the wire string to
                // EligibilityState.
                EligibilityState eligibility = (EligibilityState) valueReader2.getEnumValue(new EnumValueFactory(1));
                this.target.backingStore.set(eligibility, "upgradeEligibility");
                break;
            default:
                ValueReader valueReader3 = (ValueReader) obj;
                this.target.backingStore.set(valueReader3.getStringValue(), "managedBy");
                break;
        }
    }

    public OwnershipConsumer(ValueHolder2 valueHolder2, int kind) {
        this.kind = kind;
        this.target = valueHolder2;
    }
}
