/*
 * A parsable model that keeps all its data in one BackingStore. The deserializers from
 * getFieldDeserializers write into that store, and serialize reads autopatchGroupId and odataType
 * back out of it. Unknown properties sit in an additionalData map kept in the same store.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AutopatchGroupHolder implements AdditionalDataHolder2, Provider2, Parsable {
   @Override
   public final Map getAdditionalData() {
      BackingStore backingStore = this.backingStore;
      Map map = (Map)backingStore.get("additionalData");
      // Created lazily on first access.
      if (map == null) {
         map = new HashMap();
         backingStore.set(map, "additionalData");
      }
      return map;
   }

   @Override
   public final void serialize(JsonWriter2 jsonWriter) {
      BackingStore backingStore = this.backingStore;
      jsonWriter.writeStringValue("autopatchGroupId", (String)backingStore.get("autopatchGroupId"));
      // The JSON key @odata.type pairs with the store key odataType, the same pairing used on
      // input.
      jsonWriter.writeStringValue("@odata.type", (String)backingStore.get("odataType"));
      jsonWriter.writeAdditionalData(this.getAdditionalData());
   }

   @Override
   public final BackingStore getHeader() {
      return this.backingStore;
   }

   @Override
   public final HashMap getFieldDeserializers() {
      HashMap deserializers = new HashMap(2);
      deserializers.put(
         "autopatchGroupId",
         new PropertyBinder(0, this)
      );
      deserializers.put("@odata.type", new InboundTrustFactory(5, this));
      return deserializers;
   }

   /**
    * Must be assigned before any method runs, because every method reads through it.
    */
   public BackingStore backingStore;
}
