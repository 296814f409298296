/*
 * Supplies a new DefaultObject on every get call, so no instance is shared.
 */
package unnamed;

import java.util.function.Supplier;

public final class NewInstanceSupplier implements Supplier {
   @Override
   public final Object get() {
      return new DefaultObject();
   }
}
