/*
 * Field-deserializer callback for DeviceSettings2, chosen by the kind given at construction. Kind
 * 0 reads an OffsetDateTime from the ValueReader into originalCreatedDateTime, and any other kind
 * reads a String into topic. Each value is stored in the owner's backing store.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class CreatedDateAndTopicConsumer implements Consumer {
    public final int kind;
    public final DeviceSettings2 owner;

    public CreatedDateAndTopicConsumer(DeviceSettings2 deviceSettings2, int i) {
        this.kind = i;
        this.owner = deviceSettings2;
    }

    @Override
    public final void accept(Object obj) {
        PropertyHolder deviceSettings2 = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        switch (this.kind) {
            case 0:
                OffsetDateTime dateTime = valueReader.readOffsetDateTime();
                deviceSettings2.backingStore.set(dateTime, "originalCreatedDateTime");
                return;
            default:
                String topic = valueReader.readString();
                deviceSettings2.backingStore.set(topic, "topic");
                return;
        }
    }
}
