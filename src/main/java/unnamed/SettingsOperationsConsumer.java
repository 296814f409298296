/*
 * Reads one value from a ValueReader and stores it in the owner's backing store. The mode fixed at
 * construction decides whether the settings object or the operations list is read.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SettingsOperationsConsumer implements Consumer {
   public final int mode;
   public final SettingsOwner owner;

   public SettingsOperationsConsumer(SettingsOwner owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void accept(Object value) {
      int mode = this.mode;
      SettingsOwner owner = this.owner;
      // Mode 0 reads a single object through ThumbnailFunction(23) and stores it as "settings";
      // any other mode reads a collection through ListQuery(25) and stores it as "operations".
      switch (mode) {
         case 0:
            ValueReader vp0 = (ValueReader)value;
            Settings2 value0 = (Settings2)vp0.getObjectValue(new ThumbnailFunction(23));
            owner.backingStore.set(value0, "settings");
            break;
         default:
            ValueReader vp1 = (ValueReader)value;
            List value1 = vp1.getCollectionValue(new ListQuery(25));
            owner.backingStore.set(value1, "operations");
      }

   }
}
