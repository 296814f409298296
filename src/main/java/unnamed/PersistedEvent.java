/*
 * Record with final fields that pairs a stored event with its id and transport context. Equality,
 * hashing and the text form all cover the same three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final long id;
    public final BackendConfig transportContext;
    public final EventInternal event;
    public PersistedEvent(final long id, final BackendConfig transportContext, final EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        else {
            if (o instanceof PersistedEvent) {
                final PersistedEvent persistedEvent = (PersistedEvent)o;
                // Two records are equal only when id, context and event all match, checked in that
                // order.
                if (this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public final int hashCode() {
        final long id = this.id;
        // The id is folded to 32 bits by XOR-ing its high and low halves, then mixed with each
        // field hash through multiplication by 1000003; for example, id 1 folds to 1.
        return (((int)(id ^ id >>> 32) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }
    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
