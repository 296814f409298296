/*
 * Parsable model whose fields live in a BackingStore. The deserializer map registers readers for
 * the "@odata.type" and "retentionPeriodOverrideDays" JSON keys. serialize writes those same two
 * values back from the store keys "odataType" and "retentionPeriodOverrideDays", followed by the
 * extra properties. Extra properties are kept in an "additionalData" map that is created lazily in
 * the store.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DataRetentionSettings implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map<String, Object> map = (Map) backingStore.get("additionalData");
        // The new map is stored before it is returned, so later calls find it instead of creating
        // another.
        if (map == null) {
            HashMap hashMap = new HashMap();
            backingStore.set(hashMap, "additionalData");
            return hashMap;
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.type", new StringFieldReader(7, this));
        hashMap.put("retentionPeriodOverrideDays", new IntegerFieldReader(20, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeIntegerValue("retentionPeriodOverrideDays", (Integer) backingStore.get("retentionPeriodOverrideDays"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
