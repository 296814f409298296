/*
 * Writes one field of a ModifiedDateTimeReport into its backing store. Kind 0 stores a string as
 * serviceName, and every other kind stores a list of objects, built through ListSelector, as
 * customers.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ServiceCustomerDeserializer implements Consumer {
    public final int kind;
    public final ModifiedDateTimeReport captured;

    public ServiceCustomerDeserializer(ModifiedDateTimeReport plmnReport, int i) {
        this.kind = i;
        this.captured = plmnReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        ModifiedDateTimeReport captured = this.captured;
        switch (kind) {
            case 0:
                ValueReader b = (ValueReader) obj;
                captured.backingStore.set(b.getStringValue(), "serviceName");
                return;
            default:
                ValueReader b2 = (ValueReader) obj;
                captured.backingStore.set((List) b2.getCollectionOfObjectValues(new ListSelector(22)), "customers");
                return;
        }
    }
}
