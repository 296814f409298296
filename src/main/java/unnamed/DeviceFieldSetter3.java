/*
 * Stores one value from a ValueReader in the backing store of a NicEvidence. The key and value
 * type depend on selector: 0 stores a string under deviceName, 1 stores a string under
 * ioTSecurityAgentId, and any other selector, including negatives, stores a list of strings under
 * protocols.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

@SuppressWarnings("unused")
public final class DeviceFieldSetter3 implements Consumer {
    public final int selector;
    public final NicEvidence target;

    public DeviceFieldSetter3(final NicEvidence target, final int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(final Object treeNode) {
        // A node that is not a ValueReader throws ClassCastException here, before anything is
        // stored.
        ValueReader reader = (ValueReader) treeNode;
        switch (selector) {
            case 0: {
                String deviceName = reader.getStringValue();
                target.backingStore.set(deviceName, "deviceName");
                break;
            }
            case 1: {
                String agentId = reader.getStringValue();
                target.backingStore.set(agentId, "ioTSecurityAgentId");
                break;
            }
            default: {
                List <String> protocols = reader.getCollectionOfPrimitiveValues(String.class);
                target.backingStore.set(protocols, "protocols");
                break;
            }
        }
    }
}
