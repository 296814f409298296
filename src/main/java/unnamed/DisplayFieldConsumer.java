/*
 * Reads one JSON property from the reader into the owner's backing store. The index fixed at
 * construction picks both the key and how the value is parsed. Plain strings are read directly,
 * while the permissions list and the verified publisher are built through the factory objects
 * passed to the reader.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class DisplayFieldConsumer implements Consumer {
    public final int index;
    public final ParentBuilder owner;

    public DisplayFieldConsumer(ParentBuilder parentBuilder, int i) {
        this.index = i;
        this.owner = parentBuilder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder propertyHolder = this.owner;
        JsonReader jsonReader = (JsonReader) obj;
        // Indexes 0 to 3 each map to their own key. Any other index stores a string under
        // "createdByAppId".
        switch (i) {
            case 0:
                String jsonReader2 = jsonReader.getStringValue();
                propertyHolder.backingStore.set(jsonReader2, "displayName");
                return;
            case 1:
                String jsonReader3 = jsonReader.getStringValue();
                propertyHolder.backingStore.set(jsonReader3, "notes");
                return;
            case 2:
                // The getter passed in builds each element, and the whole list is stored under one
                // key.
                List jsonReader4 = jsonReader.getCollectionOfObjectValues(new AssignmentRequestsGetter(12));
                propertyHolder.backingStore.set(jsonReader4, "resourceSpecificApplicationPermissions");
                return;
            case 3:
                // The factory's result is cast to VerifiedPublisher, so a different object type
                // from it fails here before anything is stored.
                VerifiedPublisher jsonReader5 = (VerifiedPublisher) jsonReader.getObjectValue(new DiscriminatorFactory(14));
                propertyHolder.backingStore.set(jsonReader5, "verifiedPublisher");
                return;
            default:
                String jsonReader6 = jsonReader.getStringValue();
                propertyHolder.backingStore.set(jsonReader6, "createdByAppId");
                return;
        }
    }
}
