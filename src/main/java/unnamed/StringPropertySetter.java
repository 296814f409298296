/*
 * Reads one string from a ValueReader and stores it in the report's backing store, under
 * recipientEmailAddress for type 0 and under bulkComplaintLevel for any other type.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringPropertySetter implements Consumer {
    public final int type;
    public final BlackAndWhitePageReport report;

    public StringPropertySetter(BlackAndWhitePageReport report, int type) {
        this.type = type;
        this.report = report;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        BlackAndWhitePageReport report = this.report;
        // An argument that is not a ValueReader throws ClassCastException here, before anything is
        // stored.
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                String recipientEmailAddress = valueReader.getStringValue();
                report.backingStore.set(recipientEmailAddress, "recipientEmailAddress");
                return;
            default:
                String bulkComplaintLevel = valueReader.getStringValue();
                report.backingStore.set(bulkComplaintLevel, "bulkComplaintLevel");
                return;
        }
    }
}
