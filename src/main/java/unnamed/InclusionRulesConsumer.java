/*
 * Consumer that reads one list-valued property from a ValueReader and stores it under a fixed key
 * in the target report's backing store. Kind 0 reads the drive inclusion rules and any other kind
 * reads the mailbox protection units, each list built with its own element factory.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class InclusionRulesConsumer implements Consumer {
    public final int kind;
    public final CreatedByReport target;

    public InclusionRulesConsumer(CreatedByReport createdByReport, int i) {
        this.kind = i;
        this.target = createdByReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 takes the default branch, not only kind 1.
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                PropertyHolder createdByReport = this.target;
                List list = valueReader.readObjectList(new ModelFactory2(18));
                createdByReport.backingStore.set(list, "driveInclusionRules");
                return;
            default:
                ValueReader valueReader2 = (ValueReader) obj;
                PropertyHolder createdByReport2 = this.target;
                List list2 = valueReader2.readObjectList(new EntityFactory(10));
                createdByReport2.backingStore.set(list2, "mailboxProtectionUnits");
                return;
        }
    }
}
