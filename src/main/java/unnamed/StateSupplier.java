/*
 * Each get() builds a new ObserverRegistry whose callback is a new ObjectStateHelper.
 */
package unnamed;

import java.util.function.Supplier;

public final class StateSupplier implements Supplier {
    @Override
    public final Object get() {
        ObserverRegistry observerRegistry = new ObserverRegistry();
        observerRegistry.callback = new ObjectStateHelper();
        return observerRegistry;
    }
}
