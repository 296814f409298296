/*
 * Holds retry settings (a maximum retry count, a timeout in milliseconds and a type tag) in a
 * shared backing store, plus a lazily created map for extra properties. getFieldDeserializers maps
 * each JSON field name to a handler that writes into this object. serialize reads the same store
 * keys back out. The additional-data map is written last.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataRetrySettings
        implements AdditionalDataHolder2, Provider2, Parsable {

    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // The map is created on first access and stored back, so later calls and serialize share
        // one instance.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map;
        map = new HashMap(3);
        map.put(
                "maximumRetries",
                new ResponseFieldConsumer(15, this));
        map.put("@odata.type", new ODataTypeFieldDeserializer(10, this));
        map.put("timeoutInMilliseconds", new TimeoutFieldDeserializer(11, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() { return backingStore; }

    @Override
    public final void serialize(JsonWriter2 writer) {
        BackingStore backingStore = this.backingStore;
        writer.writeInteger("maximumRetries", (Integer) backingStore.get("maximumRetries"));
        // The JSON name "@odata.type" is kept under the store key "odataType".
        writer.writeString("@odata.type", (String) backingStore.get("odataType"));
        writer.writeInteger(
                "timeoutInMilliseconds",
                (Integer) backingStore.get("timeoutInMilliseconds"));
        writer.writeAdditionalData(getAdditionalData());
    }
}
