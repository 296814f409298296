/*
 * Keeps the search templates data in a shared backing store that the parsing, writing and header
 * paths all read. The backingStore field must be set before use, because every method except
 * getHeader reads from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchTemplates implements AdditionalDataHolder2, Parsable, Provider2 {
    public BackingStore backingStore;

    @Override // unnamed.AdditionalDataHolder2
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // The additional data map is created on first use and stored, so later calls return the
        // same map.
        Map<String, Object> map = (Map) backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        Map<String, Object> hashMap = new HashMap<>();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override // unnamed.Parsable
    public final HashMap getFieldDeserializers() {
        // The initial capacity of 2 matches the two keys registered below.
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.type", new FieldSetterConsumer7(22, this));
        hashMap.put("searchResultTemplates", new RelayStateFunction(7, this));
        return hashMap;
    }

    @Override // unnamed.Provider2
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override // unnamed.Parsable
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        // The value stored under odataType is written out under the name "@odata.type".
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeCollectionOfObjectValues("searchResultTemplates", (List) backingStore.get("searchResultTemplates"));
        // If no extra data map exists yet, writing creates an empty one and stores it as a side
        // effect.
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
