/*
 * Writes one parsed value into a CapabilitySetting's backing store. The kind is fixed at
 * construction and picks both the reader call and the key: 0 reads a Boolean
 * isFallbackPublicClient, 1 a nested PublicClientApplication, 2 a UUID tokenEncryptionKeyId, and
 * any other kind an OffsetDateTime createdDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.UUID;
import java.util.function.Consumer;

public final class CapabilitySettingWriter implements Consumer {
   
   public final int kind;
   public final CapabilitySetting setting;

   
   public CapabilitySettingWriter(CapabilitySetting capabilitySetting, int kind) {
      super();
      this.kind = kind;
      this.setting = capabilitySetting;
   }

   
   @Override
   public final void accept(Object node) {
      switch (this.kind) {
         case 0:
            Boolean isFallbackPublicClient = ((ValueReader)node).getBooleanValue();
            this.setting.backingStore.set(isFallbackPublicClient, "isFallbackPublicClient");
            break;
         case 1:
            // The nested object comes from getObjectValue with a new IdentityRefGetter. The cast
            // throws ClassCastException, with nothing stored, if the result is not a
            // PublicClientApplication.
            PublicClientApplication publicClient = (PublicClientApplication)((ValueReader)node).getObjectValue(new IdentityRefGetter(12));
            this.setting.backingStore.set(publicClient, "publicClient");
            break;
         case 2:
            UUID tokenEncryptionKeyId = ((ValueReader)node).getUUIDValue();
            this.setting.backingStore.set(tokenEncryptionKeyId, "tokenEncryptionKeyId");
            break;
         default:
            OffsetDateTime createdDateTime = ((ValueReader)node).getOffsetDateTimeValue();
            this.setting.backingStore.set(createdDateTime, "createdDateTime");
      }
   }
}
