/*
 * Model with a double "value" kept in its backing store: deserialization copies the parent's
 * handler map and adds an ObjectFieldSetter for "value", and serialization writes the parent's
 * fields first, then "value" as a double.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Consumer;

public final class DoubleSettingSerializer extends OdataEntityHolder {

    public DoubleSettingSerializer(int i2) {
        super(i2);
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap<String, Consumer<ParseNode>> map = new HashMap<>(super.getFieldDeserializers());
        map.put("value", new ObjectFieldSetter(12, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonSerializer) {
        super.serialize(jsonSerializer);
        jsonSerializer.writeDoubleValue("value", (Double) this.backingStore.get("value"));
    }
}
