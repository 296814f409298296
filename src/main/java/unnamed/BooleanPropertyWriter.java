/*
 * Field-deserializer callback for a SettingsHolder: it reads the given ParseNode as a Boolean and
 * stores it under a key chosen by caseIndex.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPropertyWriter implements Consumer {
   public final SettingsHolder owner;
   public final int caseIndex;

   public BooleanPropertyWriter(SettingsHolder owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      SettingsHolder holder = this.owner;
      ParseNode node = (ParseNode) value;
      switch (this.caseIndex) {
      case 0: {
         Boolean auditTrail = node.getBooleanValue();
         holder.backingStore.set(auditTrail, "hasAdminAuditTrail");
         break;
      }
      // Every index except 0 writes hasRememberPassword, so only index 0 ever reaches
      // hasAdminAuditTrail.
      default: {
         Boolean rememberPassword = node.getBooleanValue();
         holder.backingStore.set(rememberPassword, "hasRememberPassword");
      }
      }
   }
}
