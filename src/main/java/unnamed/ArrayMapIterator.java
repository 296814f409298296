/*
 * Walks an ArrayMapBase by position, handing out MapEntryView objects tied to the map, and allows
 * one remove after each next.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayMapIterator implements Iterator {
    public int index;
    public boolean removed;
    public final ArrayMapBase map;

    public ArrayMapIterator(ArrayMapBase arrayMap) {
        this.map = arrayMap;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.map.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int current = this.index;
        ArrayMapBase map = this.map;
        if (current != map.size) {
            this.index = current + 1;
            this.removed = false;
            // The view is given the map and the position current, not the entry's key and value.
            return new MapEntryView(map, current);
        }
        Errors.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        int i = this.index - 1;
        if (this.removed || i < 0) {
            ErrorHandler.illegalState();
        } else {
            // The map takes a doubled position, so removing the third returned entry (i = 2) calls
            // removeAt(4); stepping index back makes the next call to next() read position 2
            // again.
            this.map.removeAt(i << 1);
            this.index--;
            this.removed = true;
        }
    }
}
