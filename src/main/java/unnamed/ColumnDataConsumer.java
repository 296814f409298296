/*
 * Reads one field from a ValueReader into the target's property store, with the kind given at
 * construction choosing the field: kind 0 stores an object list under "externalColumns", and any
 * other kind stores a single object under "sharepointIds".
 */
package unnamed;

import java.util.function.Consumer;

public final class ColumnDataConsumer implements Consumer {
   public final int kind;
   public final ItemsHolder target;

   public ColumnDataConsumer(ItemsHolder target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object object) {
      int kind = this.kind;
      ItemsHolder target = this.target;
      ValueReader reader = (ValueReader)object;
      PropertyStore store = target.store;
      if (kind != 0) {
         store.set((SiteHolder)reader.readObject(new ParsableFactory(17)), "sharepointIds");
      } else {
         store.set(reader.readObjectList(new SenderFactory(3)), "externalColumns");
      }
   }
}
