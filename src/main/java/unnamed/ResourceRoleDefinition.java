/*
 * Maps a resource role definition to and from its property store. The three fields description,
 * displayName and resourceRoleScopes are added to the inherited deserialisers for reading, and
 * they are written after the base class's fields when serialising.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ResourceRoleDefinition extends PropertyHolder {
   @Override
   public final HashMap getFieldDeserializers() {
      HashMap inherited = super.getFieldDeserializers();
      HashMap deserializers = new HashMap(inherited);
      deserializers.put("description", new ODataTypeFieldReader(7, this));
      deserializers.put("displayName", new TextFieldAssigner(14, this));
      deserializers.put("resourceRoleScopes", new CollectionFieldAssigner(12, this));
      return deserializers;
   }

   @Override
   public final void serialize(JsonWriter2 writer) {
      super.serialize(writer);
      writer.writeString("description", (String)this.store.get("description"));
      writer.writeString("displayName", (String)this.store.get("displayName"));
      writer.writeList("resourceRoleScopes", (List)this.store.get("resourceRoleScopes"));
   }
}
