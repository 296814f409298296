/*
 * Acts as a per-field callback for one DriveHolder. accept casts its argument to ValueReader,
 * reads one value of the kind its case expects and writes it into the holder's store under a fixed
 * key. The case index is set at construction, so one instance always fills the same field:
 * investigationState, alertPolicyId, createdDateTime or determination.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class AlertFieldConsumer implements Consumer {
    public final DriveHolder target;
    public final int caseIndex;

    public AlertFieldConsumer(final DriveHolder target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final BackedModel model = this.target;
        switch (this.caseIndex) {
            case 0:
                final ValueReader objectReader = (ValueReader) o;
                model.store.set((InvestigationState) objectReader.readEnum(new StateParser(1)), "investigationState");
                return;
            case 1:
                final ValueReader generatedAreaSectionSequence = (ValueReader) o;
                model.store.set(generatedAreaSectionSequence.readString(), "alertPolicyId");
                return;
            case 2:
                final ValueReader objectReader2 = (ValueReader) o;
                final OffsetDateTime createdTime = objectReader2.readDateTime();
                model.store.set(createdTime, "createdDateTime");
                return;
            // Any index other than 0, 1 or 2, negative ones included, lands here and sets
            // determination.
            default:
                final ValueReader generatedAreaSectionSequence2 = (ValueReader) o;
                model.store.set((Determination) generatedAreaSectionSequence2.readEnum(new TypeFactory(3)), "determination");
                return;
        }
    }
}
