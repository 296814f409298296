package unnamed;

/**
 * Key that equals another key or a weak reference only when both point to the same target instance.
 */
public final class IdentityWeakKey {

    public int hash;
    public KeyTarget target;

    @Override
    public final boolean equals(final Object o) {
        return (o instanceof IdentityWeakKey) ?
                ((IdentityWeakKey) o).target == this.target
                : ((IdentityWeakRef) o).get() == this.target;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
