/*
 * Reads one JSON property from the reader into the target's backing store. The constructor's index
 * picks the property: a boolean flag, a nested approval-status object or a nested
 * hyperlink-or-picture object. Nested objects are built by the factory instance handed to
 * getObjectValue.
 */
package unnamed;

import java.util.function.Consumer;

public final class ContentStatusConsumer implements Consumer {
    public final int index;
    public final AttributeHolder target;

    public ContentStatusConsumer(AttributeHolder attributeHolder, int i) {
        this.index = i;
        this.target = attributeHolder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder propertyHolder = this.target;
        JsonReader jsonReader = (JsonReader) obj;
        // Only 0 and 1 are matched explicitly, so any other index, negative ones included, stores
        // a hyperlinkOrPicture.
        switch (i) {
            case 0:
                Boolean jsonReader2 = jsonReader.getBooleanValue();
                propertyHolder.backingStore.set(jsonReader2, "propagateChanges");
                return;
            case 1:
                ContentApprovalStatus jsonReader3 = (ContentApprovalStatus) jsonReader.getObjectValue(new ContentFactory(3));
                propertyHolder.backingStore.set(jsonReader3, "contentApprovalStatus");
                return;
            default:
                HyperlinkOrPicture jsonReader4 = (HyperlinkOrPicture) jsonReader.getObjectValue(new LinkFactory(27));
                propertyHolder.backingStore.set(jsonReader4, "hyperlinkOrPicture");
                return;
        }
    }
}
