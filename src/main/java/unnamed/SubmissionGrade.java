/*
 * Grade model that keeps its fields in a PropertyStore under string keys. It maps four JSON fields
 * to deserializers, gradedBy, gradedDateTime, @odata.type and points, and writes the same fields
 * plus any additional data.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

public final class SubmissionGrade implements AdditionalDataHolder2, Provider2, ParsableModel {
    /**
     * Has no initializer here, so it must be assigned before any accessor or serialize runs.
     */
    public PropertyStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // Lazily creates the additional-data map and stores it back, so later calls return the
        // same map.
        PropertyStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // The first three entries are copied into a second map that adds points, so the result
        // holds four keys.
        HashMap hashMap = new HashMap(3);
        hashMap.put("gradedBy", new InstalledDeviceCountProvider(12, this));
        hashMap.put("gradedDateTime", new SettingConsumer3(14, this));
        hashMap.put("@odata.type", new GraphFieldSetter(17, this));
        HashMap hashMap2 = new HashMap(hashMap);
        hashMap2.put("points", new ModelFieldSetter(25, this));
        return hashMap2;
    }

    @Override
    public final PropertyStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        PropertyStore backingStore = this.backingStore;
        jsonWriter2.writeObject("gradedBy", (IdentityRef) backingStore.get("gradedBy"));
        jsonWriter2.writeOffsetDateTime("gradedDateTime", (OffsetDateTime) backingStore.get("gradedDateTime"));
        // The store key is odataType but the JSON name is @odata.type.
        jsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
        // points is written after the additional data, so it is the last field in the output.
        jsonWriter2.writeFloat("points", (Float) backingStore.get("points"));
    }
}
