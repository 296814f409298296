/*
 * Pairs an owner with a sequence number and works out the hash once in the constructor; a null
 * owner throws there.
 */
package unnamed;

public final class ItemKey {
    public final Owner owner;
    public final long sequence;
    public final int hash;

    public ItemKey(Owner owner, long sequence) {
        this.owner = owner;
        this.sequence = sequence;
        // Example: owner.hash 0 gives (0+217)*31 = 6727, and sequence 5 folds to 5, so hash is
        // 6732.
        this.hash = ((Integer.valueOf(owner.hash).hashCode() + 217) * 31) + ((int) (sequence ^ (sequence >>> 32)));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof ItemKey) {
            ItemKey inventoryKey = (ItemKey) o;
            Owner owner = inventoryKey.owner;
            if (this.owner.equals(owner) && this.sequence == inventoryKey.sequence)
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
