/*
 * Stores one value parsed from a ValueReader into a DomainSerializer backing store. Kind 0 reads a
 * Boolean into isRoot, and every other kind reads a list of String primitives into
 * supportedServices. An argument that is not a ValueReader fails the cast.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SupportedServicesAccessor implements Consumer {
   public final int kind;
   public final DomainSerializer owner;

   public SupportedServicesAccessor(DomainSerializer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      ValueReader reader = (ValueReader)value;
      switch (this.kind) {
         case 0:
            Boolean isRoot = reader.getBooleanValue();
            this.owner.backingStore.set(isRoot, "isRoot");
            return;

         default:
            List services = reader.getCollectionOfPrimitiveValues(String.class);
            this.owner.backingStore.set(services, "supportedServices");
            return;
      }
   }
}
