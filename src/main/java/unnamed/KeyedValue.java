/*
 * Pairs an Identifier with a mutable score whose equality and hash use only the key, so entries
 * with different scores still count as the same element in hash-based collections.
 */
package unnamed;

public final class KeyedValue {
    public final Identifier key;
    public double score;

    public KeyedValue(final Identifier key) {
        this.key = key;
    }

    @Override
    public final boolean equals(final Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (!(rhs instanceof KeyedValue)) {
            return false;
        }
        final KeyedValue rhsRecord2 = (KeyedValue) rhs;
        return this.key.equals(rhsRecord2.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

}
