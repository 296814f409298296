/*
 * Pairs a builder step with two same-length arrays, values and entries, plus one mutable index
 * starting at 0.
 */
package unnamed;

public final class RequestBatch {
    public final Object[] values;
    public final ItemEntry[] entries;
    public final BuilderStep step;
    public int indexOfFirstItemLess;

    public RequestBatch(BuilderStep step, int size) {
        this.step = step;
        this.values = new Object[size];
        this.entries = new ItemEntry[size];
    }
}
