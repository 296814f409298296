/*
 * Deferred action that removes one id from a registry's pending entries when invoked.
 */
package unnamed;

public final class RemoveEntryAction implements Invokable {
    public final EntryRegistry owner;
    public final int entryId;

    /**
     * The marker argument is accepted but not stored.
     */
    public RemoveEntryAction(EntryRegistry owner, int entryId, CallSiteMarker marker) {
        this.owner = owner;
        this.entryId = entryId;
    }

    @Override
    public final Object invoke() {
        EntryRegistry registry = this.owner;
        int id = this.entryId;
        // getClass on the dispatcher throws early if it is null, before the lock is taken.
        registry.dispatcher.getClass();
        // Removal holds the registry's monitor, so it is serialized with other code that locks the
        // registry.
        synchronized (registry) {
            registry.pendingEntries.remove(id);
        }
        return UnitResult.INSTANCE;
    }
}
