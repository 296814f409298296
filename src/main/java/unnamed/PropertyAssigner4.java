/*
 * Consumer that reads one value from the ValueReader it is given into a directory object's backing
 * store, with the mode choosing the field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class PropertyAssigner4 implements Consumer {
    public final int mode;
    public final DirectoryObjectBase target;

    public PropertyAssigner4(DirectoryObjectBase directoryObjectBase, int mode) {
        this.mode = mode;
        this.target = directoryObjectBase;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int currentMode = this.mode;
        PropertyHolder propertyHolder = this.target;
        ValueReader valueReader = (ValueReader) obj;
        // Mode 0 stores an OffsetDateTime under acknowledgedDateTime; every other mode stores a
        // string under redirectedFrom.
        switch (currentMode) {
            case 0:
                OffsetDateTime dateTime = valueReader.readOffsetDateTime();
                propertyHolder.backingStore.set(dateTime, "acknowledgedDateTime");
                return;
            default:
                String value = valueReader.readString();
                propertyHolder.backingStore.set(value, "redirectedFrom");
                return;
        }
    }
}
