/*
 * Reads one of two item properties from a parse node into the target item's backing store, with
 * the index choosing which one.
 */
package unnamed;

import java.util.function.Consumer;

public final class ItemFieldSetter implements Consumer {
    // 0: lastModifiedBy; any other value: durationInMinutes
    public final int index;
    public final ItemEntity target;

    public ItemFieldSetter(ItemEntity itemEntity, int i) {
        this.index = i;
        this.target = itemEntity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.index;
        // The item is held as its PropertyHolder base, because only the backing store is needed.
        PropertyHolder propertyHolder = this.target;
        ParseNode parseNode = (ParseNode) obj;
        switch (i) {
            case 0:
                // The creator identity is built through the given factory and cast before it is
                // stored.
                CreatorIdentity creatorIdentity = (CreatorIdentity) parseNode.getObjectValue(new IdentityFactory(26));
                propertyHolder.backingStore.set(creatorIdentity, "lastModifiedBy");
                return;
            // Any index other than 0, for example 1 or 7, reads an Integer duration.
            default:
                Integer durationInMinutes = parseNode.getIntegerValue();
                propertyHolder.backingStore.set(durationInMinutes, "durationInMinutes");
                return;
        }
    }
}
