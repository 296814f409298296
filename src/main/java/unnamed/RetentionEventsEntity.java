/*
 * Adds a retentionEvents list to PropertyHolder's properties. The list is written from the
 * inherited backing store after the parent's properties.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class RetentionEventsEntity extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("retentionEvents", new EventsFieldReader(11, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeCollectionOfObjectValues("retentionEvents", (List) this.backingStore.get("retentionEvents"));
    }
}
