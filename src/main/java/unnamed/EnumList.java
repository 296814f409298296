/*
 * Read-only random-access list over an enum array. contains, indexOf and lastIndexOf do no search:
 * they read the slot at the element's ordinal and compare by identity, which finds an element only
 * when the array holds each constant at its own ordinal position.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumList extends AbstractReadOnlyList implements EnumEntryCollection, RandomAccess, Serializable {
    public final Enum[] values;

    public EnumList(Enum[] entries) {
        super(0);
        this.values = entries;
    }

    @Override
    public final boolean contains(Object element) {
        // An ordinal past the array end yields null from getOrNull, so contains returns false
        // instead of throwing.
        return (element instanceof Enum) && ((Enum) ArrayOps.getOrNull(((Enum) element).ordinal(), this.values)) == ((Enum) element);
    }

    @Override
    public final int size() {
        return this.values.length;
    }

    @Override
    public final Object get(int index) {
        int length = this.values.length;
        if (index >= 0 && index < length) {
            return this.values[index];
        }
        IndexErrors.throwIndexOutOfBounds(StringHelper.concat(index, length, "index: ", ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        int iOrdinal = ((Enum) element).ordinal();
        if (((Enum) ArrayOps.getOrNull(iOrdinal, this.values)) == ((Enum) element)) {
            return iOrdinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        int iOrdinal = ((Enum) element).ordinal();
        // A constant can sit only at its own ordinal, so the last index always equals the first.
        if (((Enum) ArrayOps.getOrNull(iOrdinal, this.values)) == ((Enum) element)) {
            return iOrdinal;
        }
        return -1;
    }
}
