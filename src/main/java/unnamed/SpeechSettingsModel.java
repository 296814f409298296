/*
 * Keeps all of its values in a BackingStore. Deserializers registered per JSON key fill the store,
 * and serialize writes three boolean flags, the "@odata.type" string and any additional data back
 * out of it. Nothing here assigns backingStore, so it must be set before any method is called.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SpeechSettingsModel implements AdditionalDataHolder2, Provider2, Parsable {
   public BackingStore backingStore;

   @Override
   public Map getAdditionalData() {
      BackingStore store = this.backingStore;
      Map additionalData = (Map)store.get("additionalData");
      // Creates and stores an empty map on first access, so later calls return that same instance
      // and entries added to it are kept.
      if (additionalData == null) {
         additionalData = new HashMap();
         store.set(additionalData, "additionalData");
      }

      return (Map)additionalData;
   }

   @Override
   public HashMap getFieldDeserializers() {
      // Each of the four JSON keys maps to a handler object built with a number and this model.
      HashMap map = new HashMap(4);
      map.put("isMessageClarityEnabled", new PropertyBinder3(3, this));
      map.put("isQualityOfInformationEnabled", new FieldValueConsumer5(1, this));
      map.put("isSpeechOrganizationEnabled", new AuthenticationTypeAccessor(25, this));
      map.put("@odata.type", new InstalledDeviceCountProvider(10, this));
      return map;
   }

   @Override
   public BackingStore getHeader() {
      return this.backingStore;
   }

   @Override
   public void serialize(JsonWriter2 vp) {
      BackingStore store = this.backingStore;
      vp.writeBooleanValue("isMessageClarityEnabled", (Boolean)store.get("isMessageClarityEnabled"));
      vp.writeBooleanValue("isQualityOfInformationEnabled", (Boolean)store.get("isQualityOfInformationEnabled"));
      vp.writeBooleanValue("isSpeechOrganizationEnabled", (Boolean)store.get("isSpeechOrganizationEnabled"));
      // The JSON key "@odata.type" is read from the store key "odataType", not from a key of the
      // same name.
      vp.writeStringValue("@odata.type", (String)store.get("odataType"));
      // Calls getAdditionalData instead of reading the store directly, so serializing also creates
      // and stores the empty map when none exists yet.
      vp.writeAdditionalData(this.getAdditionalData());
   }
}
