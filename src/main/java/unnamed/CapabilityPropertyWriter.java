/*
 * Writes one parsed property of a CapabilitySetting into its backing store. caseIndex chooses
 * among a boolean, two nested objects and a string.
 */
package unnamed;

import java.util.function.Consumer;

public final class CapabilityPropertyWriter implements Consumer {
   public final CapabilitySetting owner;
   public final int caseIndex;

   public CapabilityPropertyWriter(CapabilitySetting owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      PropertyHolder holder = this.owner;
      ParseNode node = (ParseNode) value;
      switch (this.caseIndex) {
      case 0: {
         Boolean supported = node.getBooleanValue();
         holder.backingStore.set(supported, "isDeviceOnlyAuthSupported");
         break;
      }
      case 1: {
         // Nested objects are built by the factory passed to getObjectValue and then cast to the
         // property's model type. Each nested property uses its own factory type.
         ParentalControlSettings settings = (ParentalControlSettings) node.getObjectValue(new PermissionGrantMapper(7));
         holder.backingStore.set(settings, "parentalControlSettings");
         break;
      }
      case 2: {
         SynchronizationInfo synchronization = (SynchronizationInfo) node.getObjectValue(new ListSelector(10));
         holder.backingStore.set(synchronization, "synchronization");
         break;
      }
      // Indexes other than 0, 1 and 2 all store the string under createdByAppId.
      default: {
         String appId = node.getStringValue();
         holder.backingStore.set(appId, "createdByAppId");
      }
      }
   }
}
