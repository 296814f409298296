/*
 * Extends DeviceConfigurationBase with one collection property, identifierUris, handled on both
 * sides. The parent's deserializer map is copied and gains the entry, and serialize writes the
 * collection after all inherited fields.
 */
package unnamed;

import java.util.HashMap;

public final class IdentifierUrisBase extends DeviceConfigurationBase {
   
   @Override
   public final HashMap getFieldDeserializers() {
      HashMap deserializers = new HashMap(super.getFieldDeserializers());
      deserializers.put("identifierUris", new AcceptMappedClaimsAccessor(9, this));
      return deserializers;
   }

   
   @Override
   public final void serialize(JsonWriter2 jsonWriter) {
      super.serialize(jsonWriter);
      jsonWriter.writeCollectionOfPrimitiveValues("identifierUris", (PrimitiveCollection)this.backingStore.get("identifierUris"));
   }

   public IdentifierUrisBase(int kind) {
      super(kind);
   }
}
