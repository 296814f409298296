/*
 * Consumer that reads one value from a FieldReader and stores it in the entity's backing store
 * under a fixed key, with kind choosing the field.
 */
package unnamed;

import java.util.function.Consumer;

public final class ManagedDeviceConsumer implements Consumer {
    public final int kind;
    public final CategoryEntity entity;

    public ManagedDeviceConsumer(final CategoryEntity entity, final int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final void accept(final Object o) {
        // The entity is used through its BackedModel type for the backing store.
        final BackedModel model = this.entity;
        // The consumed object must be a FieldReader, or the cast throws ClassCastException.
        final FieldReader reader = (FieldReader) o;
        // Kind 0 sets exchangeAccessState, 1 managedDeviceName, 2 partnerReportedThreatState, and
        // any other value userDisplayName; both enum fields build a new parser object on each
        // call.
        switch (this.kind) {
            case 2: {
                model.backingStore.set((ThreatState) reader.readEnum(new ValueParsers(10)), "partnerReportedThreatState");
                return;
            }
            case 1: {
                model.backingStore.set(reader.readString(), "managedDeviceName");
                return;
            }
            case 0: {
                model.backingStore.set((ExchangeAccessState) reader.readEnum(new EnumParsers(29)), "exchangeAccessState");
                return;
            }
            default: {
                model.backingStore.set(reader.readString(), "userDisplayName");
                return;
            }
        }
    }
}
