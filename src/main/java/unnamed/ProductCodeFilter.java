/*
 * Adds product code, version and version-operator properties to `TextHolder`. Both the field map
 * and the writer use the same three keys.
 */
package unnamed;

import java.util.HashMap;

public final class ProductCodeFilter extends TextHolder {
   @Override
   public final HashMap getFieldMap() {
      // Copies the parent map and then adds or replaces the three entries, so the parent's map is
      // never altered.
      HashMap map = new HashMap(super.getFieldMap());
      map.put("productCode", new FieldAccessor(13, this));
      map.put("productVersion", new FieldAccessor2(26, this));
      map.put("productVersionOperator", new FieldAccessor3(23, this));
      return map;
   }

   @Override
   public final void writeProperties(JsonWriter2 writer) {
      // Parent properties are written first, followed by the three values read from the backing
      // store.
      super.writeProperties(writer);
      BackingStore store = super.backingStore;
      writer.writeStringValue("productCode", (String)store.get("productCode"));
      writer.writeStringValue("productVersion", (String)store.get("productVersion"));
      writer.writeEnumValue("productVersionOperator", (VersionOperator)store.get("productVersionOperator"));
   }

   public ProductCodeFilter(int type) {
      super(type);
   }
}
