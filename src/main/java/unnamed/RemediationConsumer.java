/*
 * Deserialization callback that reads a string from a FieldReader into the owner's backing store.
 * Kind 0 writes "actionUrl"; any other kind writes "remediationImpact".
 */
package unnamed;

import java.util.function.Consumer;

public final class RemediationConsumer implements Consumer
{
    public final int kind;
    public final ModifiedDateTimeReport owner;

    public RemediationConsumer(final ModifiedDateTimeReport owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // kind selects which field of the owner this consumer fills
        switch (this.kind) {
            default: {
                final ModifiedDateTimeReport modifiedDateTimeReport = this.owner;
                // Any kind other than 0 reaches this default branch.
                modifiedDateTimeReport.backingStore.set(((FieldReader)o).getStringValue(), "remediationImpact");
                return;
            }
            case 0: {
                final ModifiedDateTimeReport modifiedDateTimeReport2 = this.owner;
                modifiedDateTimeReport2.backingStore.set(((FieldReader)o).getStringValue(), "actionUrl");
            }
        }
    }
}
