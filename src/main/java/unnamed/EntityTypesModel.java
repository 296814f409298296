/*
 * Model that adds an entityTypes field to its parent's deserializers and to its serialization.
 * EntityFieldSetter kind 4 reads the field, and serialization writes it from backingStore as a
 * collection.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class EntityTypesModel extends SerializableEntity {

  @Override
  public final HashMap getFieldDeserializers() {
    final HashMap deserializerMap = new HashMap<>(super.getFieldDeserializers());
    deserializerMap.put("entityTypes", new EntityFieldSetter(4, this));
    return deserializerMap;
  }


  @Override
  public final void serialize(final JsonWriter2 writer) {
    super.serialize(writer);
    writer.writeCollectionValues("entityTypes", (List) backingStore.get("entityTypes"));

  }
}
