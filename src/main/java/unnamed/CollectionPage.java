/*
 * Models a paged collection response whose properties all live in the backing store under string
 * keys. getFieldDeserializers maps the JSON names @odata.count, @odata.nextLink and value to
 * reader objects, and serialize reads the matching store keys back out. The backingStore field
 * must be set before any method runs, because every method reads from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectionPage implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // A null map means nothing is stored yet, so an empty map is created and stored, and later
        // calls and serialize then share that one instance.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.count", new ODataFieldReader(20, this));
        hashMap.put("@odata.nextLink", new FieldSetterTask2(0, this));
        HashMap hashMap2 = new HashMap(hashMap);
        hashMap2.put("value", new ReportFileMetadata(22, this));
        return hashMap2;
    }

    @Override
    public final BackingStore getBackingStore() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeLongValue("@odata.count", (Long) backingStore.get("odataCount"));
        jsonWriter2.writeStringValue("@odata.nextLink", (String) backingStore.get("odataNextLink"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
        jsonWriter2.writeCollectionOfObjectValues("value", getValue());
    }

    /**
     * This returns null when nothing is stored under value; a non-List value there makes the cast
     * throw ClassCastException.
     */
    public final List getValue() {
        return (List) this.backingStore.get("value");
    }
}
