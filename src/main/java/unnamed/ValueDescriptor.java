/*
 * Adds one string field, value, to the inherited field table and serialized output, reading it
 * from the inherited holder map by that key.
 */
package unnamed;

import java.util.HashMap;

public final class ValueDescriptor extends OperatorHolder {
   public ValueDescriptor(int kind) {
      super(kind);
   }

   @Override
   public final HashMap describeFields() {
      HashMap fields = new HashMap(super.describeFields());
      fields.put("value", new FieldValidator(1, this));
      return fields;
   }

   @Override
   public final void writeFields(JsonWriter2 writer) {
      super.writeFields(writer);
      writer.writeString("value", (String)this.holder.get("value"));
   }
}
