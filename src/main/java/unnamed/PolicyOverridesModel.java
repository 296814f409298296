/*
 * Model that adds an overrides list to its parent's fields. The deserializer map gains an
 * overrides reader, and serialize writes the parent's values first and then the list.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class PolicyOverridesModel extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("overrides", new ListFieldReader(7, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeCollectionValues("overrides", (List) this.backingStore.get("overrides"));
    }
}
