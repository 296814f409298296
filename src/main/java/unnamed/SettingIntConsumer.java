/*
 * Reads a boolean from a ValueReader into the owner's property store, with kind choosing the
 * property key.
 */
package unnamed;

import java.util.function.Consumer;

public final class SettingIntConsumer implements Consumer {
   public final int kind;
   public final SecurityContext owner;

   public SettingIntConsumer(SecurityContext owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      // Kind 0 sets firewallIPSecExemptionsAllowRouterDiscovery; any other kind sets
      // applicationGuardAllowPrintToXPS.
      switch(this.kind) {
      case 0:
         Boolean allowRouterDiscovery = ((ValueReader)value).readBoolean();
         this.owner.properties.set(allowRouterDiscovery, "firewallIPSecExemptionsAllowRouterDiscovery");
         break;
      default:
         Boolean allowPrintToXps = ((ValueReader)value).readBoolean();
         this.owner.properties.set(allowPrintToXps, "applicationGuardAllowPrintToXPS");
      }

   }
}
