/*
 * Reads one boolean from the ValueReader passed to accept and stores it in the owner's
 * certifications, with the key chosen by kind: 0 gives safeHarbor, 1 gives finra, and any other
 * value gives iso27018.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Reads a boolean and stores it on the owner under a compliance certification key.
 */
public final class CertificationConsumer implements Consumer {
    public final int kind;
    public final ComplianceHolder owner;

    public CertificationConsumer(final ComplianceHolder owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object p1) {
        final ComplianceHolder owner = this.owner;
        // The argument must be a ValueReader, or the cast throws ClassCastException before
        // anything is read.
        final ValueReader reader = (ValueReader) p1;

        switch(kind) {
            case 0: {
                Boolean value = reader.readBoolean();
                owner.certifications.set(value, "safeHarbor");
                break;
            }
            case 1: {
                Boolean value = reader.readBoolean();
                owner.certifications.set(value, "finra");
                break;
            }
            default: {
                Boolean value = reader.readBoolean();
                owner.certifications.set(value, "iso27018");
            }
        }
    }

}
