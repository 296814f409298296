/*
 * Extends PropertyHolder with six directory scope properties kept in the inherited backing store.
 * getFieldSerializers returns the parent's handlers plus one handler per new property. serialize
 * writes the parent's fields first, then these, with resource written as a nested object.
 */
package unnamed;

import java.util.HashMap;

public final class DirectoryScope extends PropertyHolder {

    @Override
    public final HashMap getFieldSerializers() {
        // Builds a new map from the parent's, so these additions leave the parent's map unchanged;
        // a key equal to a parent key would replace that handler.
        HashMap deserializerMap = new HashMap<>(super.getFieldSerializers());
        deserializerMap.put("description", new FieldAccessorA(14, this));
        deserializerMap.put("displayName", new RequestPropertySetter(11, this));
        deserializerMap.put("isRootScope", new FieldAccessorB(12,  this));
        deserializerMap.put("originId", new FieldAccessorC(12, this));
        deserializerMap.put("originSystem", new ResponseFieldSetter(9, this));
        deserializerMap.put("resource", new FieldValueConsumer3(11, this));
        return deserializerMap;
    }
    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        BackingStore backingStore = this.store;
        writer.writeString("description", (String) backingStore.get("description"));
        writer.writeString("displayName", (String) backingStore.get("displayName"));
        writer.writeBoolean("isRootScope", (Boolean) backingStore.get("isRootScope"));
        writer.writeString("originId", (String) backingStore.get("originId"));
        writer.writeString("originSystem", (String) backingStore.get("originSystem"));
        writer.writeObjectValue("resource", (OriginIdHolder) backingStore.get("resource"));
    }
}
