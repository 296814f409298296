/*
 * Adds a "lists" property to PropertyHolder. Its deserializers are a copy of the parent's map plus
 * a ListsFunction for "lists", and serialize writes the stored list after the parent's fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ListsModel extends PropertyHolder {
    @Override
    public final HashMap getFieldSerializers() {
        HashMap hashMap = new HashMap(super.getFieldSerializers());
        hashMap.put("lists", new ListsFunction(15, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectList("lists", (List) backingStore.get("lists"));
    }
}
