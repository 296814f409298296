/*
 * Consumer that parses one setting from a ValueReader and writes it into a SecurityContext's
 * backing store. The selector given at construction decides which of four keys is set and how the
 * value is read.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicySetter2 implements Consumer {
    public final int selector;
    public final SecurityContext owner;

    public PolicySetter2(SecurityContext securityContext, int i) {
        this.selector = i;
        this.owner = securityContext;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        // The owner is used through its StoredEntity type, whose backingStore receives every
        // value.
        StoredEntity owner = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                Boolean allowPersistence = valueReader.readBoolean();
                owner.backingStore.set(allowPersistence, "applicationGuardAllowPersistence");
                return;
            case 1:
                // Enum values are read through a PacketQueueingParser, and the object value below
                // through a DrivePolicyFactory, then each is cast to the stored type.
                FirewallPacketQueueingMethod queueingMethod = (FirewallPacketQueueingMethod) valueReader.readEnumValue(new PacketQueueingParser(26));
                owner.backingStore.set(queueingMethod, "firewallPacketQueueingMethod");
                return;
            case 2:
                Boolean blockNonEnterpriseContent = valueReader.readBoolean();
                owner.backingStore.set(blockNonEnterpriseContent, "applicationGuardBlockNonEnterpriseContent");
                return;
            // Selector 3 and any other unlisted value store the removable-drive policy.
            default:
                RemovableDrivePolicy removableDrivePolicy = (RemovableDrivePolicy) valueReader.readObjectValue(new DrivePolicyFactory(20));
                owner.backingStore.set(removableDrivePolicy, "bitLockerRemovableDrivePolicy");
                return;
        }
    }
}
