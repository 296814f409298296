/*
 * Holds a formula and its value in a BackingStore and maps the JSON keys "formula", "@odata.type"
 * and "value" to deserializer objects that fill it. serialize writes those three strings and then
 * the additional-data map. "@odata.type" is kept under the store key "odataType".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FormulaWithValue implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // The additional-data map is created on first use and stored back, so later calls and
        // serialize see the same map.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        FormulaDeserializer formulaDeserializer = new FormulaDeserializer(6, this);
        FormulaOdataTypeDeserializer odataTypeDeserializer = new FormulaOdataTypeDeserializer(20, this);
        FormulaValueDeserializer valueDeserializer = new FormulaValueDeserializer(17, this);
        HashMap hashMap = new HashMap(3);
        hashMap.put("formula", formulaDeserializer);
        hashMap.put("@odata.type", odataTypeDeserializer);
        hashMap.put("value", valueDeserializer);
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeStringValue("formula", (String) this.backingStore.get("formula"));
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeStringValue("value", (String) this.backingStore.get("value"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
