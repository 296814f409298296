/*
 * Consumer that reads one value from a ValueReader and stores it in a ParameterOwner's backing
 * store, with the selector choosing the property.
 */
package unnamed;

import java.util.function.Consumer;

public final class ParameterSetConsumer implements Consumer {

    public final int selector;
    public final ParameterOwner instance;

    public ParameterSetConsumer(ParameterOwner target, int valueSelector) {
        this.selector = valueSelector;
        this.instance = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int selector = this.selector;
        ParameterOwner instance = this.instance;
        ValueReader reader = (ValueReader) obj;
        // Selector 0 stores a string under "activityIdentifier"; every other value, not just 1,
        // stores a Long under "countEntitledForProvisioning".
        switch (selector) {
            case 0:
                String value = reader.readString();
                instance.backingStore.set(value, "activityIdentifier");
                return;
            default:
                Long count = reader.readLong();
                instance.backingStore.set(count, "countEntitledForProvisioning");
                return;
        }
    }
}
