/*
 * Writes one parsed JSON object into an AssignableItem's backing store, choosing the property by
 * the kind code fixed at construction.
 */
package unnamed;

import java.util.function.Consumer;

public final class ReferenceHandler implements Consumer {

    public final int kind;
    public final AssignableItem target;

    public ReferenceHandler(
            AssignableItem target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object raw) {
        int kind = this.kind;
        PropertyHolder target = this.target;
        ValueReader node = (ValueReader) raw;
        // Kind 0 reads an AuthorInfo into "assignedTo" using a ListSelector factory. Every other
        // kind reads an IdentityRef into "createdBy" using an IdentityRefGetter factory.
        switch (kind) {
            case 0: {
                AuthorInfo assignedTo =
                    (AuthorInfo)
                        node.readObject(new ListSelector(2));
                target.backingStore.set(assignedTo, "assignedTo");
                return;
            }
            default: {
                IdentityRef createdBy = (IdentityRef) node.readObject(new IdentityRefGetter(10));
                target.backingStore.set(createdBy, "createdBy");
                return;
            }
        }
    }
}
