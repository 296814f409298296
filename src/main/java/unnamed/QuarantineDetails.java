/*
 * Model for quarantine information whose properties all live in a backing store. The field readers
 * parse the type tag, a date-time, a reason string and an enum, and serialize writes them back
 * followed by any extra properties.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

public final class QuarantineDetails implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;
    @Override
    public final Map getAdditionalData() {
        final BackingStore backingStore = this.backingStore;
        Map additionalData = (Map)backingStore.get("additionalData");
        // The map is created and stored on first use, so later calls and serialize share the same
        // instance.
        if (additionalData == null) {
            additionalData = new HashMap();
            backingStore.set(additionalData, "additionalData");
        }
        return additionalData;
    }
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(4);
        hashMap.put("@odata.type", new PropertySetter(26, this));
        hashMap.put("quarantinedDateTime", new DateTimeFieldReader(26, this));
        hashMap.put("quarantineReason", new ModelFieldReader(21, this));
        hashMap.put("quarantineType", new EnumFieldReader(28, this));
        return hashMap;
    }
    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        final BackingStore backingStore = this.backingStore;
        // The JSON key "@odata.type" is backed by the store key "odataType"; the other keys match
        // their JSON names.
        jsonWriter2.writeStringValue("@odata.type", (String)backingStore.get("odataType"));
        jsonWriter2.writeDateTimeValue("quarantinedDateTime", (OffsetDateTime)backingStore.get("quarantinedDateTime"));
        jsonWriter2.writeStringValue("quarantineReason", (String)backingStore.get("quarantineReason"));
        jsonWriter2.writeEnumValue("quarantineType", (QuarantineType)backingStore.get("quarantineType"));
        // Extra properties are written last, and an empty map is created if none exists yet.
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
    public QuarantineDetails() {
        super();
    }
}
