/*
 * Model whose attestationObject, clientDataJSON and odataType values live in a shared backing
 * store. serialize writes them as string fields, followed by a lazily created map of extra data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataHolder implements AdditionalDataModel, BackedModel, SerializableModel {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // The map is created and stored on first access, so later calls and any edits by callers
        // share one instance.
        Map map = (Map) this.backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        HashMap hashMap = new HashMap();
        this.backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public final HashMap getFieldSerializers() {
        // A new map is built on each call, and every entry is bound to this object.
        HashMap hashMap = new HashMap(3);
        hashMap.put("attestationObject", new AttestationObjectWriter(13, this));
        hashMap.put("clientDataJSON", new PropertyConsumer3(9, this));
        hashMap.put("@odata.type", new OdataTypeWriter(7, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeStringValue("attestationObject", (String) this.backingStore.get("attestationObject"));
        jsonWriter2.writeStringValue("clientDataJSON", (String) this.backingStore.get("clientDataJSON"));
        // The wire name is @odata.type but the store key is odataType.
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
