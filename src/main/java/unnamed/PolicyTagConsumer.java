/*
 * Reads one value from a ValueReader and stores it in the report's backing store. Kind 0 reads a
 * string and stores it under "deviceTag"; any other kind reads a collection and stores it under
 * "appliedPolicies".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PolicyTagConsumer implements Consumer {

    public final BlackAndWhitePageReport context;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        PropertyHolder holder = this.context;
        ValueReader reader = (ValueReader) obj;
        switch (kind) {
            case 0: {
                String tag = reader.readString();
                // set takes the value first and the key second.
                holder.backingStore.set(tag, "deviceTag");
                return;
            }
            default: {
                List policies = reader.readCollection(new ListFactory(7));
                holder.backingStore.set(policies, "appliedPolicies");
                return;
            }
        }
    }

    public PolicyTagConsumer(BlackAndWhitePageReport context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
