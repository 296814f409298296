/*
 * Supplier returning a new SuppliedInstance on every get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class NewInstanceSupplier2 implements Supplier {
    @Override
    public final Object get() {
        return new SuppliedInstance();
    }
}
