/*
 * Adds a single string property, "value", to `ModelBase`. It is registered in the field map and
 * written after the parent's properties.
 */
package unnamed;

import java.util.HashMap;

public final class ValueFilter extends ModelBase {
   @Override
   public final HashMap getFieldMap() {
      HashMap map = new HashMap(super.getFieldMap());
      map.put("value", new PropertyAssigner3(6, this));
      return map;
   }

   @Override
   public final void writeProperties(JsonWriter2 writer) {
      super.writeProperties(writer);
      writer.writeStringValue("value", (String)super.backingStore.get("value"));
   }
}
