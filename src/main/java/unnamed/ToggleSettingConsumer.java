/*
 * Consumer that reads a boolean from the ValueReader it is given. It passes that boolean, with one
 * of two fixed setting names, to the owner's settings.put. Kind 0 picks the neighbor-discovery
 * name, and any other kind picks the BitLocker warning name.
 */
package unnamed;

import java.util.function.Consumer;

public final class ToggleSettingConsumer implements Consumer {
   public final int kind;
   public final SecurityContext owner;

   public ToggleSettingConsumer(SecurityContext owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object item) {
      // The item must be a ValueReader, or the cast throws ClassCastException.
      ValueReader reader = (ValueReader)item;
      PropertyHolder holder = this.owner;
      switch(this.kind) {
      case 0:
         holder.settings.put(reader.getBooleanValue(), "firewallIPSecExemptionsAllowNeighborDiscovery");
         break;
      default:
         holder.settings.put(reader.getBooleanValue(), "bitLockerDisableWarningForOtherDiskEncryption");
      }

   }
}
