/*
 * Mailbox settings model whose values all live in a BackingStore. getFieldDeserializers maps each
 * JSON property to a handler object built with this instance. serialize reads the same keys back
 * out in the same order and writes any additional data last. backingStore must be assigned before
 * any method runs, or a NullPointerException follows.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MailboxSettingsBody implements AdditionalDataHolder2, Provider2, Parsable {
   public BackingStore backingStore;

   @Override
   public final Map getAdditionalData() {
      // Creates the additional-data map on first use and stores it back under the same key.
      BackingStore store = this.backingStore;
      Map data = (Map)store.get("additionalData");
      Map result = data;
      if (data == null) {
         result = new HashMap();
         store.set(result, "additionalData");
      }

      return result;
   }

   @Override
   public final HashMap getFieldDeserializers() {
      HashMap deserializers = new HashMap(10);
      deserializers.put("archiveFolder", new ProfileFieldSetter(this, 0));
      deserializers.put("automaticRepliesSetting", new PropertyBinder2(14, this));
      deserializers.put("dateFormat", new PropertyConsumer6(9, this));
      deserializers.put("delegateMeetingMessageDeliveryOptions", new DelegateOptionsSetting(24, this));
      deserializers.put("language", new LanguageSetting(3, this));
      // The JSON key @odata.type is stored as odataType, as serialize shows.
      deserializers.put("@odata.type", new ODataTypeSetting(9, this));
      deserializers.put("timeFormat", new ParsedFieldSetter2(6, this));
      deserializers.put("timeZone", new TimeZoneSetting(16, this));
      deserializers.put("userPurpose", new ProfileFieldSetter(this, 1));
      deserializers.put("workingHours", new WorkingHoursSetting(24, this));
      return deserializers;
   }

   @Override
   public final BackingStore getHeader() {
      return this.backingStore;
   }

   @Override
   public final void serialize(JsonWriter2 writer) {
      BackingStore store = this.backingStore;
      writer.writeStringValue("archiveFolder", (String)store.get("archiveFolder"));
      writer.writeObjectValue("automaticRepliesSetting", (ScheduleSetting)store.get("automaticRepliesSetting"));
      writer.writeStringValue("dateFormat", (String)store.get("dateFormat"));
      writer.writeEnumValue("delegateMeetingMessageDeliveryOptions", (DelegateOptions)store.get("delegateMeetingMessageDeliveryOptions"));
      writer.writeObjectValue("language", (LanguageTag)store.get("language"));
      writer.writeStringValue("@odata.type", (String)store.get("odataType"));
      writer.writeStringValue("timeFormat", (String)store.get("timeFormat"));
      writer.writeStringValue("timeZone", (String)store.get("timeZone"));
      writer.writeEnumValue("userPurpose", (UserPurpose)store.get("userPurpose"));
      writer.writeObjectValue("workingHours", (WorkingHours)store.get("workingHours"));
      // Calling getAdditionalData here can put an empty map into the store as a side effect.
      writer.writeAdditionalData(this.getAdditionalData());
   }
}
