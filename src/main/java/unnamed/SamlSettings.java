/*
 * Holds SAML settings in a backing store and maps them to and from JSON. getFieldDeserializers
 * handles @odata.type and relayState, and serialize writes those two fields followed by any
 * additional data. backingStore must be assigned before any method is called.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SamlSettings implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // Creates and stores an empty map on first use, so every later call returns the same
        // instance.
        BackingStore backingStore = this.backingStore;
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
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.type", new FieldSetterConsumer7(18, this));
        hashMap.put("relayState", new RelayStateFunction(1, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        // The wire name @odata.type is read from the key odataType.
        jsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeString("relayState", (String) backingStore.get("relayState"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
