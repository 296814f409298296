/*
 * Adds configuration-status counts and a last-update timestamp to PropertyHolder's properties.
 * Each value is kept in the inherited backing store under the same key as its JSON name.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;

public final class DeviceConfigStatusEntity extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        // Starting from a copy of the parent's map keeps the inherited readers registered. A name
        // added here replaces any parent entry with the same name.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("configurationVersion", new PropertySetConsumer(2, this));
        hashMap.put("errorCount", new InnerErrorAccessor(18, this));
        hashMap.put("failedCount", new MessageAccessor(26, this));
        hashMap.put("lastUpdateDateTime", new PropertyBinder2(21, this));
        hashMap.put("notApplicableCount", new PropertyConsumer6(14, this));
        hashMap.put("pendingCount", new CountFieldReader(0, this));
        hashMap.put("successCount", new LanguageSetting(11, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        // Base properties are written first, then each value is read from the store and cast. A
        // value stored under one of these keys with a different type makes its cast throw
        // ClassCastException.
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeIntegerValue("configurationVersion", (Integer) backingStore.get("configurationVersion"));
        jsonWriter2.writeIntegerValue("errorCount", (Integer) backingStore.get("errorCount"));
        jsonWriter2.writeIntegerValue("failedCount", (Integer) backingStore.get("failedCount"));
        jsonWriter2.writeOffsetDateTimeValue("lastUpdateDateTime", (OffsetDateTime) backingStore.get("lastUpdateDateTime"));
        jsonWriter2.writeIntegerValue("notApplicableCount", (Integer) backingStore.get("notApplicableCount"));
        jsonWriter2.writeIntegerValue("pendingCount", (Integer) backingStore.get("pendingCount"));
        jsonWriter2.writeIntegerValue("successCount", (Integer) backingStore.get("successCount"));
    }
}
