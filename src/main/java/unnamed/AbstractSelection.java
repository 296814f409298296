/*
 * Holds a list of items, rejected with NullPointerException if null; subclasses implement
 * withOption returning a selection.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class AbstractSelection {
    public final List items;
    public abstract AbstractSelection withOption(TypedHolder newItem);

    public AbstractSelection(final List items) {
        Objects.requireNonNull(items);
        this.items = items;
    }
}
