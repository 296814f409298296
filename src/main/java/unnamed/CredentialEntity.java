/*
 * Parsable credential whose properties sit in a BackingStore. getFieldDeserializers maps four JSON
 * keys to setters, serialize writes the same four keys from the store, and a lazily created
 * additionalData map carries the rest. The store is never created in this class, so it must be
 * assigned before any getter, parsing or serialization runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CredentialEntity implements AdditionalDataHolder2, Provider2, Parsable {
    /**
     * Starts as null; getAdditionalData and serialize call methods on it and throw
     * NullPointerException until it is assigned.
     */
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        final BackingStore backingStore = this.backingStore;
        final Map map = (Map)backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        // The map is put into the store before it is returned, so later calls and serialize see
        // the same instance.
        final HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(4);
        hashMap.put("clientExtensionResults", new ClientExtensionResultsSetter(29, this));
        hashMap.put("", new CredentialFieldSetter(26, this));
        hashMap.put("@odata.type", new TypeNameSetter(21, this));
        hashMap.put("response", new CredentialResponseSetter(9, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        final BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectValue("clientExtensionResults", (ClientExtensionResults)backingStore.get("clientExtensionResults"));
        jsonWriter2.writeStringValue("", (String)backingStore.get(""));
        jsonWriter2.writeStringValue("@odata.type", (String)backingStore.get("odataType"));
        jsonWriter2.writeObjectValue("response", (CredentialResponse)backingStore.get("response"));
        // Additional data is written last, after the four known properties.
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
}
