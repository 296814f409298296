/*
 * Writes one value parsed from a ValueReader into a DeviceSettings3 store. Kind 0 reads an object
 * through ConstructorFactory(13) into allowedOutboundDataTransferDestinations, and any other kind
 * reads an Integer into minimumPinLength.
 */
package unnamed;

import java.util.function.Consumer;

public final class PinSettingsConsumer implements Consumer {
   public final int kind;
   public final DeviceSettings3 owner;

   public PinSettingsConsumer(DeviceSettings3 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      if (this.kind == 0) {
         ManagedAppScope destinations = (ManagedAppScope)((ValueReader)value).getObjectValue(new ConstructorFactory(13));
         this.owner.backingStore.set(destinations, "allowedOutboundDataTransferDestinations");
      } else {
         Integer minimumPinLength = ((ValueReader)value).getIntegerValue();
         this.owner.backingStore.set(minimumPinLength, "minimumPinLength");
      }
   }
}
