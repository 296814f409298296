/*
 * Reads one field from a parsed node into a StatusReport's backing store, with index choosing both
 * reader and key: 0 is the ethernet MAC string, 1 the log collection request list, 2 the OS
 * version string, and any other index the health attestation state object.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterConsumer implements Consumer
{
    public final int index;
    public final StatusReport holder;

    public FieldSetterConsumer(final StatusReport holder, final int index) {
        this.index = index;
        this.holder = holder;
    }
    
    @Override
    public final void accept(final Object o) {
        final ParsedNode owner = (ParsedNode)o;
        switch (index) {
            case 0: {
                final String value = owner.readString();
                holder.backingStore.set(value, "ethernetMacAddress");
                return;
            }
            case 1: {
                // This is the only case that stores a List, built by readCollection from an
                // ODataTypeFactory3.
                final List list = owner.readCollection(new ODataTypeFactory3(12));
                holder.backingStore.set(list, "logCollectionRequests");
                return;
            }
            case 2: {
                final String value = owner.readString();
                holder.backingStore.set(value, "osVersion");
                return;
            }
            // The default covers index 3 and every other unmatched value, including negatives.
            default: {
                final DeviceHealthAttestationState state = (DeviceHealthAttestationState)owner.readObject(new AttributeFactory(19));
                holder.backingStore.set(state, "deviceHealthAttestationState");
                return;
            }
        }
    }
}
