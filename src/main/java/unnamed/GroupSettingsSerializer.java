/*
 * Model with a string groupId and a boolean isEnabledForGroup kept in its backing store.
 * Deserialization copies the parent's field handlers and adds one per property; serialization
 * writes the parent's fields, then both values read from the store.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Consumer;

public final class GroupSettingsSerializer extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap<String, Consumer<ParseNode>> map = new HashMap<String, Consumer<ParseNode>>(super.getFieldDeserializers());
        map.put("groupId", new PropertyFieldSetter(7, this));
        map.put("isEnabledForGroup", new EntityFieldSetter(27, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonSerializer) {
        super.serialize(jsonSerializer);
        BackingStore iBackingStore = this.backingStore;
        jsonSerializer.writeStringValue("groupId", (String) iBackingStore.get("groupId"));
        jsonSerializer.writeBooleanValue("isEnabledForGroup", (Boolean) iBackingStore.get("isEnabledForGroup"));
    }
}
