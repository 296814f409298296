/*
 * Reads a boolean from a ValueReader and stores it in the owner's property store under one of two
 * keys chosen by kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class BoolSettingConsumer implements Consumer {
   public final int kind;
   public final ConfigPropertyHolder owner;

   public BoolSettingConsumer(ConfigPropertyHolder owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      // Kind 0 writes blockSoftMatchEnabled; any other kind writes
      // quarantineUponUpnConflictEnabled.
      switch(this.kind) {
      case 0:
         Boolean blockSoftMatch = ((ValueReader)value).readBoolean();
         this.owner.properties.set(blockSoftMatch, "blockSoftMatchEnabled");
         break;
      default:
         Boolean quarantine = ((ValueReader)value).readBoolean();
         this.owner.properties.set(quarantine, "quarantineUponUpnConflictEnabled");
      }

   }
}
