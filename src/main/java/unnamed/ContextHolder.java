/*
 * acquire takes a value store and returns a Releasable for it; current returns a store.
 */
package unnamed;

public interface ContextHolder {
    Releasable acquire(final ValueStore store);

    ValueStore current();
}
