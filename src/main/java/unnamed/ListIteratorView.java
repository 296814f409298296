/*
 * Read-only bidirectional iterator over an IndexedListBase that walks indexes from a start
 * position, using a cursor that sits between elements. The size is captured at construction, so
 * hasNext compares against that snapshot rather than the list's current size. add and set always
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ListIteratorView
        extends IteratorBase
        implements ListIterator {
    public final IndexedListBase list;
    public final int size;
    public int cursor;

    public ListIteratorView(IndexedListBase list, int index) {
        super(3);
        int size = list.size();
        // The start index may equal size, which places the cursor after the last element. For
        // example, size 3 allows start positions 0 through 3.
        if (index >= 0 && index <= size) {
            this.size = size;
            this.cursor = index;
            this.list = list;
            return;
        }
        EnumValueParser.throwIndexOutOfBounds(AtomicHelper.badPositionIndex(index, "index", size));
        throw null;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // next returns the element at the cursor and then advances. previous steps back first,
            // so a call to next followed by previous returns the same element twice.
            int index = this.cursor;
            this.cursor = index + 1;
            return this.getItem(index);
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            int index = this.cursor - 1;
            this.cursor = index;
            return this.getItem(index);
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
