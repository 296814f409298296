/*
 * Reads one property from a ValueReader into the target's backing store: kind 0 stores an
 * IdentitySet under "identities", and any other kind stores an AuditLogEntry under "auditLog".
 */
package unnamed;

import java.util.function.Consumer;

public final class IdentityLogConsumer implements Consumer {
    public final int kind;
    public final ProgressEventHolder target;

    public IdentityLogConsumer(ProgressEventHolder progressEventHolder, int n) {
        this.kind = n;
        this.target = progressEventHolder;
    }

    @Override
    public final void accept(Object arrayList) {
        int n = this.kind;
        ProgressEventHolder progressEventHolder = this.target;

        // The argument is cast to ValueReader in both branches, and case 0 comes last, so it needs
        // no break.
        switch (n) {
            default: {
                progressEventHolder.backingStore.set((AuditLogEntry) ((ValueReader)arrayList).getObjectValue(new AssignmentRequestsGetter(10)), "auditLog");
                break;
            }

            case 0: {
                progressEventHolder.backingStore.set((IdentitySet) ((ValueReader)arrayList).getObjectValue(new ParsableFactory(3)), "identities");
            }
        }
    }
}
