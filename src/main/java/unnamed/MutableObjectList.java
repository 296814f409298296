/*
 * Array-backed random-access list whose size can be below the array's capacity. Mutating methods
 * call checkMutable first. Index-based access is bounded by size, not capacity. Each change
 * increments modCount. A shared immutable empty instance and a shared zero-length array avoid
 * allocating for empty cases.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class MutableObjectList extends MutableListBase implements RandomAccess {
    public static final MutableObjectList EMPTY_LIST;
    public static final Object[] EMPTY_ARRAY;
    public Object[] elements;
    public int size;

    static {
        EMPTY_ARRAY = new Object[0];
        // The shared empty list is created as not mutable, so mutating calls on it go through
        // checkMutable's rejection path.
        EMPTY_LIST = new MutableObjectList(EMPTY_ARRAY, 0, false);
    }

    public MutableObjectList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        checkMutable();
        // Inserting is allowed at any index from 0 to size inclusive. Index == size appends.
        if (index >= 0) {
            int size = this.size;
            if (index <= size) {
                int newIndex = index + 1;
                Object[] elements = this.elements;
                int capacity = elements.length;
                // When there is spare capacity, the tail is shifted right by one in place to open
                // a gap at index.
                if (size < capacity) {
                    System.arraycopy(elements, index, elements, newIndex, size - index);
                } else {
                    // Growth takes capacity*3/2+1 with a floor of 10. A full array of capacity 4
                    // grows to max(7,10)=10; one of 20 grows to 31.
                    elements = new Object[Math.max((capacity * 3 / 2) + 1, 10)];
                    // The head and the tail are copied around the gap into the new array, leaving
                    // the slot at index free.
                    System.arraycopy(this.elements, 0, elements, 0, index);
                    int prefix = this.size;
                    System.arraycopy(this.elements, index, elements, newIndex, prefix - index);
                    this.elements = elements;
                }
                Object[] elements2 = this.elements;
                elements2[index] = element;
                this.size = this.size + 1;
                this.modCount = this.modCount + 1;
                return;
            }
        }
        // This path is reached only for an index below 0 or above size.
        EnumValueParser.throwIndexOutOfBounds(MessageFormatter.formatIndexMessage(index, this.size, "Index:", ", Size:"));
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        // The requested capacity must hold every current element. Otherwise ErrorHandler.fail is
        // called and null is returned.
        if (capacity >= this.size) {
            Object[] copy;
            // A capacity of 0 here means size is 0, so the shared empty array is reused instead of
            // being allocated.
            if (capacity == 0) {
                copy = EMPTY_ARRAY;
            } else {
                copy = Arrays.copyOf(this.elements, capacity);
            }
            return new MutableObjectList(copy, this.size, true);
        }
        ErrorHandler.fail();
        return null;
    }

    public final void checkIndex(int index) {
        // Valid indexes for reading and replacing run from 0 to size-1. Slots between size and
        // capacity are not reachable.
        if (index < 0 || index >= this.size) {
            EnumValueParser
                    .throwIndexOutOfBounds(MessageFormatter.formatIndexMessage(index, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object other) {
        Object thisNext;
        Object otherNext;
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        // Lists without random access are compared by the parent's implementation. The fast paths
        // below use indexed get.
        if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        }
        List otherList = (List) other;
        int otherSize = otherList.size();
        int selfSize = this.size;
        if (selfSize != otherSize) {
            return false;
        }
        // When the other list is the same class, its backing arrays are read directly instead of
        // calling get.
        if (other instanceof MutableObjectList) {
            MutableObjectList otherMol = (MutableObjectList) other;
            for (int index = 0; index < selfSize; ++index) {
                thisNext = this.elements[index];
                otherNext = otherMol.elements[index];
                if (!thisNext.equals(otherNext)) {
                    return false;
                }
            }
        } else {
            for (int index = 0; index < selfSize; ++index) {
                thisNext = this.elements[index];
                otherNext = otherList.get(index);
                if (!thisNext.equals(otherNext)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final int hashCode() {
        // Follows the List hashCode formula h = 31*h + element hash. For element hashes 2 and 3 it
        // gives 1*31+2 = 33, then 33*31+3 = 1026.
        int hashCode = 1;
        int index = 0;
        int size = this.size;
        while (index < size) {
            int n = hashCode * 31;
            Object elementHash = this.elements[index];
            hashCode = n + elementHash.hashCode();
            ++index;
        }
        return hashCode;
    }

    @Override
    public final Object remove(int index) {
        checkMutable();
        checkIndex(index);
        Object[] elements = this.elements;
        Object removed = elements[index];
        int tail = this.size - 1;
        // Removing the last element needs no shift. For size 5 and index 1, three elements
        // (positions 2 to 4) move left by one.
        if (index < tail) {
            System.arraycopy(elements, index + 1, elements, index, this.size - index - 1);
        }
        this.size = this.size - 1;
        this.modCount = this.modCount + 1;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        checkMutable();
        checkIndex(index);
        Object[] elements = this.elements;
        Object previous = elements[index];
        elements[index] = element;
        this.modCount = this.modCount + 1;
        return previous;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean add(Object element) {
        checkMutable();
        int count = this.size;
        int count2 = this.elements.length;
        // A full array grows by the same formula as insert, then the element goes in at the old
        // size.
        if (count == count2) {
            int newCapacity = Math.max((count2 * 3 / 2) + 1, 10);
            this.elements = Arrays.copyOf(this.elements, newCapacity);
        }
        Object[] elements = this.elements;
        int capacity = this.size;
        this.size = capacity + 1;
        elements[capacity] = element;
        this.modCount = this.modCount + 1;
        return true;
    }
}
