/*
 * Parse callback that writes one timing value from a ParseNode into a ModifiedDateTimeReport's
 * backing store. Action 0 stores the node's duration under "defaultDuration"; any other action
 * stores its offset date-time under "lastUpdatedDateTime". Because the action is fixed at
 * construction, each instance handles exactly one field.
 */
package unnamed;

import java.util.function.Consumer;

public final class DurationTimeConsumer implements Consumer {
    public final int action;
    public final ModifiedDateTimeReport report;

    public DurationTimeConsumer(ModifiedDateTimeReport modifiedDateTimeReport, int i) {
        this.action = i;
        this.report = modifiedDateTimeReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        ParseNode parseNode = (ParseNode) obj;
        ModifiedDateTimeReport modifiedDateTimeReport = this.report;
        switch (i) {
            case 0:
                modifiedDateTimeReport.backingStore.set(parseNode.getDurationValue(), "defaultDuration");
                return;
            default:
                modifiedDateTimeReport.backingStore.set(parseNode.getOffsetDateTimeValue(), "lastUpdatedDateTime");
                return;
        }
    }
}
