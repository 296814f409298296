/*
 * Every invoke returns the same list reference given at construction.
 */
package unnamed;

import java.util.List;

public final class ListSupplier implements Invokable {
    public final List list;

    public ListSupplier(List list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return list;
    }
}
