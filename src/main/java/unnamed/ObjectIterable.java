/*
 * Wraps one source object as an Iterable; each iterator() call returns a new ObjectIterator over
 * this wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements Iterable {
    public final Object source;

    public final Iterator iterator() {
        return new ObjectIterator(this);
    }

    public ObjectIterable(final Object source) {
        this.source = source;
    }
}
