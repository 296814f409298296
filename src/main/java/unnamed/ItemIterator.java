/*
 * Iterates an ItemList by index up to the size captured at construction, so later size changes go
 * unseen; next past the end calls Errors.throwNoSuchElement, and remove is unsupported.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterator implements Iterator {
    public final ItemList list;
    public int cursor;
    public final int length;
    
    public ItemIterator(final ItemList list) {
        this.list = list;
        this.cursor = 0;
        this.length = list.size();
    }
    
    @Override
    public final boolean hasNext() {
        return this.cursor < this.length;
    }
    
    @Override
    public final Object next() {
        final int index = this.cursor;
        if (index < this.length) {
            this.cursor = index + 1;
            return this.list.get(index);
        }
        Errors.throwNoSuchElement();
        return null;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
