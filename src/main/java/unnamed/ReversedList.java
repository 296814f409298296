/*
 * Read-only reversed view that maps every index onto the source list instead of copying it, so it
 * follows the source. Reversing it again returns the source itself.
 */
package unnamed;

public final class ReversedList
        extends ImmutableListBase {
    public final transient ImmutableListBase source;

    public ReversedList(ImmutableListBase source) {
        this.source = source;
    }

    @Override
    public final boolean contains(Object object) {
        return this.source.contains(object);
    }

    // Indexes are mirrored onto the source list.
    @Override
    public final Object get(int index) {
        ImmutableListBase list = this.source;
        InsetsControllerImpl2.checkElementIndex(index, list.size());
        // With size 5, index 0 reads source index 4 and index 4 reads source index 0.
        return list.get(list.size() - 1 - index);
    }

    @Override
    public final ImmutableListBase reverse() {
        return this.source;
    }

    @Override
    public final int indexOf(Object object) {
        ImmutableListBase list = this.source;
        // The first match in the reversed view is the last match in the source, hence lastIndexOf.
        // With size 5, source index 3 becomes 1.
        int index = list.lastIndexOf(object);
        if (index >= 0) {
            return list.size() - 1 - index;
        }
        return -1;
    }

    @Override
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
        ImmutableListBase list = this.source;
        InsetsControllerImpl2.checkRangeIndexes(fromIndex, toIndex, list.size());
        // A view range [from, to) corresponds to the source range [size - to, size - from),
        // reversed. With size 5, [1, 3) takes source [2, 4) and reverses it.
        return list.subList(list.size() - toIndex, list.size() - fromIndex).reverse();
    }

    @Override
    public final int lastIndexOf(Object object) {
        ImmutableListBase list = this.source;
        // This mirrors indexOf: the view's last match is the source's first match, mapped through
        // size - 1 - index.
        int index = list.indexOf(object);
        if (index >= 0) {
            return list.size() - 1 - index;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
