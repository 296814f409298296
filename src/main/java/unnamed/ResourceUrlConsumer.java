/*
 * Stores one field read from a ValueReader into the owner's backing store during deserialization.
 * Kind 0 writes a string as resourcesFolderUrl; any other kind writes an OffsetDateTime as
 * closeDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ResourceUrlConsumer implements Consumer {
    public final int kind;
    public final DirectoryObjectBase owner;

    public ResourceUrlConsumer(DirectoryObjectBase directoryObject, int i) {
        this.kind = i;
        this.owner = directoryObject;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        // The owner is used through its PropertyHolder supertype. Only kind 0 is tested, so kinds
        // 1, 5 or -1 all set closeDateTime.
        switch (i) {
            case 0:
                String resourcesFolderUrl = valueReader.getStringValue();
                propertyHolder.backingStore.set(resourcesFolderUrl, "resourcesFolderUrl");
                break;
            default:
                OffsetDateTime closeDateTime = valueReader.getOffsetDateTimeValue();
                propertyHolder.backingStore.set(closeDateTime, "closeDateTime");
                break;
        }
    }
}
