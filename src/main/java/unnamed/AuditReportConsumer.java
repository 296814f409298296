/*
 * Reads one value from a ValueReader into the owner's backing store, with kind choosing the field.
 * Kind 0 reads a collection into "auditEvents", and any other value reads a single object into
 * "report".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class AuditReportConsumer implements Consumer {
    public final int kind;
    public final ReportHolder owner;

    /**
     * kind is fixed per instance, so each field needs its own consumer.
     */
    public AuditReportConsumer(ReportHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        ReportHolder owner = this.owner;
        ValueReader reader = (ValueReader) input;
        switch (kind) {
            case 0:
                {
                    List list = reader.getCollection(new AttachmentFactory(26));
                    owner.store.set(list, "auditEvents");
                    return;
                }
            default:
                {
                    AuditReport report = (AuditReport) reader.getObject(new ParsableFactory(24));
                    owner.store.set(report, "report");
                    return;
                }
        }
    }
}
