/*
 * Iterates a StringList's items and casts each element to String, so a non-String element makes
 * next throw ClassCastException. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator items;

    public StringIterator(StringList list) {
        items = list.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public final Object next() {
        return (String) items.next();
    }

    @Override
    public final void remove() {
    	throw new UnsupportedOperationException();
    }
}
