/*
 * Adds one variant-specific property on top of the deserialisation and serialisation in
 * SizedMapBase: variant 0 handles a Boolean "isUsableForSignIn", and any other variant handles an
 * object list under "verifiedIdProfiles". Both methods start from the base behaviour, so the
 * inherited fields stay included and the extra field is written after them.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ProfileFieldsMap extends SizedMapBase {
   public final int variant;

   public ProfileFieldsMap(int variant) {
      super(4);
      this.variant = variant;
   }

   @Override
   public final HashMap getFieldDeserializers() {
      int variant = this.variant;
      HashMap deserializers;
      if (variant != 0) {
         HashMap inherited = super.getFieldDeserializers();
         // Copying into a new map adds the extra entry without changing the map returned by the
         // base class.
         deserializers = new HashMap(inherited);
         deserializers.put("verifiedIdProfiles", new ListFieldAssigner(25, this));
         return deserializers;
      } else {
         HashMap inherited = super.getFieldDeserializers();
         deserializers = new HashMap(inherited);
         deserializers.put("isUsableForSignIn", new FieldAssigner(10, this));
         return deserializers;
      }
   }

   @Override
   public final void serialize(JsonWriter2 writer) {
      int variant = this.variant;
      PropertyStore store = this.store;
      if (variant != 0) {
         super.serialize(writer);
         List profiles = (List)store.get("verifiedIdProfiles");
         writer.writeObjectList("verifiedIdProfiles", profiles);
      } else {
         super.serialize(writer);
         Boolean usable = (Boolean)store.get("isUsableForSignIn");
         writer.writeBoolean("isUsableForSignIn", usable);
      }

   }
}
