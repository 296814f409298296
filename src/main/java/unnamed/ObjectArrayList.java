/*
 * List of objects stored in an array whose length can exceed the element count kept in size. Reads
 * check the index against size. Each mutating method first calls checkMutable, then shifts or
 * grows the array and bumps modCount. A full array grows to count * 3 / 2 + 1 slots, and
 * mutableCopyWithCapacity returns a mutable copy with room for at least the current elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends CheckedMutableList implements RandomAccess {
    /**
     * Shared instance built with isMutable false over a zero-length array.
     */
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0, false);
    public Object[] array;
    /**
     * Number of slots in use; slots from size up to array.length are spare capacity.
     */
    public int size;

    public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.array = elements;
        this.size = size;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int i) {
        // The requested capacity must cover the current elements, otherwise ErrorHandler.fail is
        // called; the copy is mutable even if this list is not.
        if (i >= this.size) {
            return new ObjectArrayList(Arrays.copyOf(this.array, i), this.size, true);
        }
        ErrorHandler.fail();
        return null;
    }

    @Override
    public final void add(int i, Object obj) {
        int count;
        checkMutable();
        // i may equal size, which appends at the end.
        if (i < 0 || i > (count = this.size)) {
            EnumValueParser.throwIndexOutOfBounds(
                    MessageFormatter.format(i, this.size, "Index:", ", Size:"));
            return;
        }
        Object[] elements = this.array;
        // With spare room, the elements from i on shift one slot right in place.
        if (count < elements.length) {
            System.arraycopy(elements, i, elements, i + 1, count - i);
        } else {
            // A full array grows, for example from 4 elements to 7 slots, and the parts before and
            // after i are copied around a gap at i.
            Object[] grown = new Object[(((count * 3) / 2) + 1)];
            System.arraycopy(elements, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = grown;
        }
        this.array[i] = obj;
        this.size++;
        modCount++;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            EnumValueParser.throwIndexOutOfBounds(
                    MessageFormatter.format(i, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override
    public final Object remove(int i) {
        checkMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object obj = elements[i];
        int count = this.size;
        // Elements after i shift left; removing the last element needs no copy.
        if (i < count - 1) {
            System.arraycopy(elements, i + 1, elements, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        checkMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object previous = elements[i];
        elements[i] = obj;
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        checkMutable();
        int count = this.size;
        Object[] elements = this.array;
        // A full array grows by half plus one, for example from 0 to 1 slot or from 10 to 16.
        if (count == elements.length) {
            this.array = Arrays.copyOf(elements, (count * 3) / 2 + 1);
        }
        Object[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = obj;
        modCount++;
        return true;
    }
}
