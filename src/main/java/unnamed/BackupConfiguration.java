/*
 * Carries a backup setting (a frequency enum, an "@odata.type" string and a user-restore flag) in
 * a BackingStore and moves it to and from JSON. getFieldDeserializers binds each JSON key to a
 * factory holding this object. serialize writes the three values from the store, then the extra
 * entries from the lazily created additionalData map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BackupConfiguration implements AdditionalDataHolder2, Provider2, Parsable {
    /**
     * No initializer or constructor assigns this field, and every method dereferences it, so it
     * must be set before any call.
     */
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("frequencyType", new PropertySetter2(9, this));
        hashMap.put("@odata.type", new OdataTypeFactoryB(5, this));
        hashMap.put("userRestoreEnabled", new RestoreFlagFactory(8, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        // Each stored value is cast to its expected type, so an entry of another type makes the
        // cast throw ClassCastException.
        jsonWriter2.writeEnumValue("frequencyType", (FrequencyTypeEnum) backingStore.get("frequencyType"));
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeBooleanValue("userRestoreEnabled", (Boolean) backingStore.get("userRestoreEnabled"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
