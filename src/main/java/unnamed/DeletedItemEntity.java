/*
 * Adds the deletedDateTime property to the inherited parse and write steps, with the value kept in
 * the shared backing store.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Objects;

public class DeletedItemEntity extends PropertyHolder {
    @Override // unnamed.PropertyHolder
    public HashMap getFieldDeserializers() {
        // The parent's map is copied so that adding a key here leaves the inherited map unchanged.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("deletedDateTime", new DeletedDateFieldSetter(21, this));
        return hashMap;
    }

    @Override // unnamed.PropertyHolder
    public void serialize(JsonWriter2 jsonWriter2) {
        // A null writer fails before anything is written.
        Objects.requireNonNull(jsonWriter2);
        super.serialize(jsonWriter2);
        jsonWriter2.writeOffsetDateTimeValue("deletedDateTime", (OffsetDateTime) this.backingStore.get("deletedDateTime"));
    }
}
