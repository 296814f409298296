/*
 * Immutable pair of an int index and a float weight, both set once in the constructor.
 */
package unnamed;

public final class WeightedIndex {
    public final int index;
    public final float weight;

    public WeightedIndex(int i, float f) {
        this.index = i;
        this.weight = f;
    }
}
