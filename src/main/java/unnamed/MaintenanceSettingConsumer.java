/*
 * Reads one setting from a ValueReader and stores it in the owner's property store, with kind
 * choosing both the value type and the key.
 */
package unnamed;

import java.util.function.Consumer;

public final class MaintenanceSettingConsumer implements Consumer {
   public final int kind;
   public final SettingsHolder owner;

   public MaintenanceSettingConsumer(SettingsHolder owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      // Kind 0 reads a boolean into maintenanceWindowBlocked; any other kind reads an integer into
      // settingsSessionTimeoutInMinutes.
      switch(this.kind) {
      case 0:
         Boolean blocked = ((ValueReader)value).readBoolean();
         this.owner.properties.set(blocked, "maintenanceWindowBlocked");
         break;
      default:
         Integer timeout = ((ValueReader)value).readInteger();
         this.owner.properties.set(timeout, "settingsSessionTimeoutInMinutes");
      }

   }
}
