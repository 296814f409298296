/*
 * Reads a list from a ValueReader and stores it in the backing store of the CreatedByReport given
 * at construction; type 0 fills driveProtectionUnits, and every other type fills restoreSessions
 * using a different element factory.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ResultListConsumer implements Consumer {
    public final int type;
    public final CreatedByReport context;

    public ResultListConsumer(CreatedByReport parent, int type) {
        this.type = type;
        this.context = parent;
    }

    @Override
    public final void accept(Object obj) {
        List list;
        switch (type) {
            case 0:
                // The argument must be a ValueReader; any other object causes a
                // ClassCastException.
                ValueReader reader = (ValueReader) obj;
                BackedEntity entity = context;
                list = reader.getCollectionOfObjectValues(new DriveProtectionUnitFactory(19));
                entity.backingStore.set(list, "driveProtectionUnits");
                return;
            default:
                ValueReader reader2 = (ValueReader) obj;
                BackedEntity entity2 = context;
                list = reader2.getCollectionOfObjectValues(new DateTimeFactory(20));
                entity2.backingStore.set(list, "restoreSessions");
                return;
        }
    }
}
