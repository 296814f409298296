/*
 * Setter callback applied to one parsed JSON value that writes into the owner's backing store.
 * kind 0 reads a list of objects into "resources", and any other kind reads a String into
 * "displayName".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ResourcesConsumer implements Consumer {
    public final int kind;
    public final ModifiedTimeHolder owner;

    public ResourcesConsumer(ModifiedTimeHolder modifiedTimeHolder, int i) {
        this.kind = i;
        this.owner = modifiedTimeHolder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ModifiedTimeHolder modifiedTimeHolder = this.owner;
        ValueReader jsonParseNode = (ValueReader) obj;
        switch (i) {
            case 0:
                // The factory passed here builds each element while the collection is read.
                List resources = jsonParseNode.getCollectionOfObjectValues(new ModelFactory2(3));
                modifiedTimeHolder.backingStore.set(resources, "resources");
                return;
            default:
                String displayName = jsonParseNode.getStringValue();
                modifiedTimeHolder.backingStore.set(displayName, "displayName");
                return;
        }
    }
}
