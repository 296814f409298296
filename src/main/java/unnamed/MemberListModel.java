/*
 * Adds a members collection to the base entity's fields. It copies the inherited deserializer map
 * and adds a members reader, and it serializes the base fields before writing members.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class MemberListModel
        extends BaseEntityModel {
    public MemberListModel() {
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("members", new ModelFieldReader(11, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        writer.writeCollectionOfObjectValues("members", (List) this.backingStore.get("members"));
    }
}
