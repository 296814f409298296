/*
 * Presents a window of a BaseList without copying: each index is shifted by offset into the
 * source, so get reads the source's current contents.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {
    public final BaseList source;
    public final int offset;
    public final int size;

    public SubList(BaseList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        offset = fromIndex;
        Checks.checkRangeBounds(fromIndex, toIndex, source.getSize());
        // Example: fromIndex 2 and toIndex 5 give size 3, and get(1) reads source.get(3).
        size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (index >= 0 && index < size) {
            return source.get(offset + index);
        }
        IndexErrors.raise(MessageFormatter.format(index, size,
                "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Checks.checkRangeBounds(fromIndex, toIndex, size);
        // Nested views point at the original source with summed offsets, so sublists never chain;
        // subList(1, 3) on the example above reads source indices 3 and 4.
        return new SubList(source, offset + fromIndex, offset + toIndex);
    }
}
