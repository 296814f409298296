/*
 * Abstract read-only collection that has three array layouts, chosen by the kind field: 0, 1, or
 * any other value. Every mutating method throws UnsupportedOperationException whatever the kind.
 * toArray either copies a range of a subclass-supplied array or fills an array through the
 * subclass's fill method for that kind. toArray() with no argument goes through toArray(Object[])
 * with a zero-length array.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class FixedCollection extends AbstractCollection implements Serializable {

    /**
     * Three separate zero-length seeds for toArray(), one per kind. Each makes toArray(Object[])
     * build a right-sized array unless the collection is empty.
     */
    public static final Object[] EMPTY_ARRAY_0 = new Object[0];
    public static final Object[] EMPTY_ARRAY_1 = new Object[0];
    public static final Object[] EMPTY_ARRAY_2 = new Object[0];
    /**
     * Selects the layout. Kind 0 uses getBackingArray, getOffset and getSize. Kind 1 uses
     * getArray1, getStart and getEnd2. Any other value uses getArray2, getStart and getEnd.
     */
    public final int kind;

    public FixedCollection(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean add(Object object) {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    public abstract int fillArray0(Object[] array);

    public abstract int fillArray1(Object[] array);

    public abstract int fillArray2(Object[] array);

    /**
     * Returns null by default, which makes toArray allocate and fill a new array instead of
     * copying a range.
     */
    public Object[] getArray1() {
        return null;
    }

    public Object[] getArray2() {
        return null;
    }

    public abstract Object[] getBackingArray();

    /**
     * These range bounds are reached only when getArray1 or getArray2 returns non-null, so a
     * subclass that returns an array there must also supply the matching bound.
     */
    public int getEnd() {
        throw new UnsupportedOperationException();
    }

    public int getEnd2() {
        throw new UnsupportedOperationException();
    }

    public abstract int getOffset();

    public abstract int getSize();

    /**
     * Throws for every kind. Kind 0 never calls it, while kinds 1 and other reach it only when
     * their array getter returns non-null.
     */
    public int getStart() {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean remove(Object object) {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (kind) {
            case 1 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
            case 0 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Spliterator spliterator() {
        switch (kind) {
            default:
            case 1:
            case 0:
                // 1296 is the characteristics bitmask ORDERED | NONNULL | IMMUTABLE (16 + 256 +
                // 1024), and size comes from this collection.
                return Spliterators.spliterator(this, 1296);
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (kind) {
            case 1:
                // getClass() makes a null argument throw NullPointerException before any other
                // work.
                array.getClass();
                final int size = size();
                if (array.length < size) {
                    // When the given array is too small and the subclass exposes an array, the
                    // range getStart to getEnd2 is copied using the caller's array type.
                    final Object[] array1 = getArray1();
                    if (array1 != null) {
                        return Arrays.copyOfRange(array1, getStart(), getEnd2(), array.getClass());
                    }
                    if (array.length != 0) {
                        // Shrinking to length 0 first means the later copyOf carries none of the
                        // caller's elements. The result is an all-null array of the caller's
                        // component type with length size, for example length 3 when size is 3.
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size);
                } else if (array.length > size) {
                    // A larger array gets null in the slot just past the last element, and the
                    // rest is left untouched. For example, with size 3 and length 5, index 3
                    // becomes null.
                    array[size] = null;
                }
                // The subclass fill method writes the elements into the chosen array, and its int
                // result is not used.
                fillArray1(array);
                return array;
            default:
                array.getClass();
                final int size2 = size();
                if (array.length < size2) {
                    final Object[] array2 = getArray2();
                    if (array2 != null) {
                        return Arrays.copyOfRange(array2, getStart(), getEnd(), array.getClass());
                    }
                    if (array.length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size2);
                } else if (array.length > size2) {
                    array[size2] = null;
                }
                fillArray2(array);
                return array;
            case 0:
                array.getClass();
                final int size3 = size();
                if (array.length < size3) {
                    final Object[] backingArray = getBackingArray();
                    if (backingArray != null) {
                        // Arrays.copyOfRange treats getSize() as an exclusive end index, so the
                        // copied length is getSize() minus getOffset().
                        return Arrays.copyOfRange(backingArray, getOffset(), getSize(), array.getClass());
                    }
                    if (array.length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size3);
                } else if (array.length > size3) {
                    array[size3] = null;
                }
                fillArray0(array);
                return array;
        }
    }

    @Override
    public final Object[] toArray() {
        switch (kind) {
            case 1 -> {
                return this.toArray(EMPTY_ARRAY_1);
            }
            default -> {
                return toArray(EMPTY_ARRAY_2);
            }
            case 0 -> {
                return toArray(EMPTY_ARRAY_0);
            }
        }
    }
}
