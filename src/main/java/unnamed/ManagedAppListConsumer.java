/*
 * Reads one list of objects from a ValueReader into the holder's backing store. The index fixed at
 * construction picks both the element factory and the key, so index 0 and any other index differ
 * in each.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ManagedAppListConsumer implements Consumer {
    public final int index;
    public final ModifiedDateTimeReport holder;

    public ManagedAppListConsumer(ModifiedDateTimeReport modifiedDateTimeReport, int index) {
        this.index = index;
        this.holder = modifiedDateTimeReport;
    }

    // Reads one collection property, chosen by index, into the holder's backing store.
    @Override

    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                List list = reader.getCollectionOfObjectValues(new ThumbnailFunction(12));
                impl.backingStore.set(list, "managedAppRegistrations");
                return;
            default:
                // Every nonzero index, such as 1 or 3, stores its list under the targeted
                // configurations key.
                List list2 = reader.getCollectionOfObjectValues(new TargetedConfigFactory(14));
                impl.backingStore.set(list2, "targetedManagedAppConfigurations");
                return;
        }
    }
}
