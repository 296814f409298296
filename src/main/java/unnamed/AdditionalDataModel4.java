/*
 * A data model whose values all live in a shared backing store. getFieldDeserializers maps the
 * JSON names index, @odata.type and set to setter objects bound to this instance. serialize writes
 * those three values back out, then writes the extra entries that getAdditionalData creates lazily
 * inside the store.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataModel4 implements AdditionalDataHolder2, Provider2, Parsable
{
    /**
     * Must be assigned before any method here runs, because each method dereferences it without a
     * null check.
     */
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        final BackingStore backingStore = this.backingStore;
        final String s = "additionalData";
        Map map;
        // The map is created on first use and stored under additionalData, so later calls find it
        // and return that same map.
        if ((map = (Map)backingStore.get(s)) == null) {
            map = new HashMap();
            backingStore.set(map, s);
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(3);
        hashMap.put("index", new PropertySetter5(19, this));
        hashMap.put("@odata.type", new FieldDeserializerSwitch(2, this));
        hashMap.put("set", new PropertyAssignSwitch(11, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        final BackingStore backingStore = this.backingStore;
        jsonWriter2.writeIntegerValue("index", (Integer)backingStore.get("index"));
        // The JSON name @odata.type is read from the store key odataType, not from a key spelled
        // like the JSON name.
        jsonWriter2.writeStringValue("@odata.type", (String)backingStore.get("odataType"));
        jsonWriter2.writeStringValue("set", (String)backingStore.get("set"));
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
}
