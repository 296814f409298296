/*
 * Routes one parsed value into a ConversationSettings backing store. The kind is set once in the
 * constructor and selects both the ValueReader call and the store key. Kinds 0 and 4 store
 * Booleans, 1 and 5 store Strings, 2 and 3 store nested objects built through getObjectValue, and
 * any other kind stores an OffsetDateTime under expirationDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ConversationSettingsWriter implements Consumer {
   
   public final int kind;
   public final ConversationSettings settings;

   
   public ConversationSettingsWriter(ConversationSettings conversationSettings, int kind) {
      super();
      this.kind = kind;
      this.settings = conversationSettings;
   }

   
   @Override
   public final void accept(Object node) {
      // Each case writes exactly one key, so one instance binds exactly one property.
      switch (this.kind) {
         case 0:
            Boolean hasMembersWithLicenseErrors = ((ValueReader)node).getBooleanValue();
            this.settings.backingStore.set(hasMembersWithLicenseErrors, "hasMembersWithLicenseErrors");
            break;
         case 1:
            String mail = ((ValueReader)node).getStringValue();
            this.settings.backingStore.set(mail, "mail");
            break;
         case 2:
            // The Object returned by getObjectValue is cast before storing, so a mismatched result
            // throws ClassCastException and leaves the store unchanged.
            OnPremisesExtensionAttributes onPremisesExtensionAttributes = (OnPremisesExtensionAttributes)((ValueReader)node).getObjectValue(new ValueCollectionParser(26));
            this.settings.backingStore.set(onPremisesExtensionAttributes, "onPremisesExtensionAttributes");
            break;
         case 3:
            ProfilePhoto photo = (ProfilePhoto)((ValueReader)node).getObjectValue(new PasswordCredentialMapper(29));
            this.settings.backingStore.set(photo, "photo");
            break;
         case 4:
            Boolean securityEnabled = ((ValueReader)node).getBooleanValue();
            this.settings.backingStore.set(securityEnabled, "securityEnabled");
            break;
         case 5:
            String uniqueName = ((ValueReader)node).getStringValue();
            this.settings.backingStore.set(uniqueName, "uniqueName");
            break;
         // Kinds above 5 or below 0 all land here.
         default:
            OffsetDateTime expirationDateTime = ((ValueReader)node).getOffsetDateTimeValue();
            this.settings.backingStore.set(expirationDateTime, "expirationDateTime");
      }
   }
}
