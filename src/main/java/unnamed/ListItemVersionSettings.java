/*
 * Holds list-item version settings in a BackingStore: two Boolean flags, an Integer major-version
 * limit and the OData type. getFieldDeserializers gives the deserializer objects that fill these
 * from JSON keys, and serialize writes them back under the same keys, followed by the
 * additional-data map. The OData type lives under the store key "odataType", not its JSON name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ListItemVersionSettings implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // Created on first use and stored back, so every later read returns the same map.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        VersioningEnabledDeserializer versioningEnabledDeserializer = new VersioningEnabledDeserializer(6, this);
        OcrEnabledDeserializer ocrEnabledDeserializer = new OcrEnabledDeserializer(15, this);
        MajorVersionLimitDeserializer majorVersionLimitDeserializer = new MajorVersionLimitDeserializer(7, this);
        VersionSettingsOdataTypeDeserializer odataTypeDeserializer = new VersionSettingsOdataTypeDeserializer(24, this);
        // Sized for the four JSON keys handled here; any other key is left to the caller's
        // additional-data handling.
        HashMap hashMap = new HashMap(4);
        hashMap.put("isItemVersioningEnabled", versioningEnabledDeserializer);
        hashMap.put("isOcrEnabled", ocrEnabledDeserializer);
        hashMap.put("itemMajorVersionLimit", majorVersionLimitDeserializer);
        hashMap.put("@odata.type", odataTypeDeserializer);
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeBooleanValue("isItemVersioningEnabled", (Boolean) this.backingStore.get("isItemVersioningEnabled"));
        jsonWriter2.writeBooleanValue("isOcrEnabled", (Boolean) this.backingStore.get("isOcrEnabled"));
        // The limit is read from the store as an Integer, so a value stored there with any other
        // type fails the cast here.
        jsonWriter2.writeIntegerValue("itemMajorVersionLimit", (Integer) this.backingStore.get("itemMajorVersionLimit"));
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
