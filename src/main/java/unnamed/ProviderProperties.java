/*
 * Adds three string properties, displayName, domainName and issuerUri, to the base resource's
 * parse map and writes them to the SerializationWriter after the base properties.
 */
package unnamed;

import java.util.HashMap;

public final class ProviderProperties extends ValueHolderResource {

   @Override
   public final HashMap getProperties() {
      // A copy, so the three additions do not alter the base class's map.
      final HashMap map = new HashMap<>(super.getProperties());
      map.put("displayName", new FieldSetter(16, this));
      map.put("domainName", new PropertySetter(19, this));
      map.put("issuerUri", new ValueSetter(23, this));
      return map;
   }

   @Override
   public final void writeProperties(SerializationWriter writer) {
      super.writeProperties(writer);
      BackingStore store = this.binder;
      writer.writeStringValue("displayName", (String)store.get("displayName"));
      writer.writeStringValue("domainName", (String)store.get("domainName"));
      writer.writeStringValue("issuerUri", (String)store.get("issuerUri"));
   }
}
