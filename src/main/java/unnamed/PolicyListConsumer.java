/*
 * Reads an object list from the ValueReader it is given and stores it in the holder's backing
 * store, under a key chosen by kind.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PolicyListConsumer implements Consumer {
    public final int kind;
    public final CreatedByReport holder;

    public PolicyListConsumer(CreatedByReport holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void accept(Object node) {
        int kind = this.kind;
        BackedModel target = this.holder;
        // The raw Consumer passes an Object, so any argument other than a ValueReader throws
        // ClassCastException.
        ValueReader reader = (ValueReader) node;
        // Kind 0 fills "siteInclusionRules"; every other kind, not only 1, fills
        // "protectionPolicies" with a different list factory.
        switch (kind) {
            case 0: {
                List list = reader.readObjectList(new ListSelector(21));
                target.backingStore.set(list, "siteInclusionRules");
                return;
            }
            default: {
                List list = reader.readObjectList(new ObjectListFactory(17));
                target.backingStore.set(list, "protectionPolicies");
                return;
            }
        }
    }
}
