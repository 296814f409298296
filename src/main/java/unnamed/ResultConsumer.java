/*
 * Reads one property of a drive item from a ValueReader into the item's backing store, picking the
 * property and its factory by kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final DriveItemModel target;

    public ResultConsumer(DriveItemModel driveItem, int n) {
        this.kind = n;
        this.target = driveItem;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        DriveItemModel target = this.target;
        // Kinds 0, 1 and 2 set "searchResult", "children" and "malware"; any other kind sets
        // "publication".
        switch (n) {
            default: {
                target.backingStore.set((PublicationFacet) ((ValueReader)object).getObjectValue(new FacetFactory(17)), "publication");
                break;
            }

            case 2: {
                target.backingStore.set((MalwareInfo) ((ValueReader)object).getObjectValue(new ObjectFactory(22)), "malware");
                break;
            }

            case 1: {
                // Only "children" is a collection, read with getCollectionOfObjectValues.
                target.backingStore.set(((ValueReader)object).getCollectionOfObjectValues(new ItemFactory(16)), "children");
                break;
            }

            case 0: {
                target.backingStore.set((ClickTelemetryModel)((ValueReader)object).getObjectValue(new ValueKey(26)), "searchResult");
            }
        }
    }
}
