/*
 * Sets one field of a CapabilitySetting from a parsed node, with the kind given at construction
 * choosing the field. Kind 0 stores a notes string, kind 1 a service-management reference string,
 * and any other kind a list of policies read through a PoliciesFactory.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PolicyFieldConsumer implements Consumer {
    public final CapabilitySetting owner;
    public final int kind;

    public PolicyFieldConsumer(CapabilitySetting owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        CapabilitySetting owner = this.owner;
        // The cast happens before the switch, so an argument that is not a ValueReader fails for
        // every kind.
        ValueReader node = (ValueReader) obj;
        switch (kind) {
            case 0:
                String notes = node.getStringValue();
                owner.backingStore.set(notes, "notes");
                return;
            case 1:
                String smReference = node.getStringValue();
                owner.backingStore.set(smReference, "serviceManagementReference");
                return;
            default:
                List policies = node.getCollectionValues(new PoliciesFactory(14));
                owner.backingStore.set(policies, "appManagementPolicies");
        }
    }
}
