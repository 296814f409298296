/*
 * Reads one JSON property from the reader into the holder's backing store. The index given at
 * construction decides which property this instance fills, so one class serves more than one
 * field.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class CategoriesConsumer implements Consumer {
    public final int index;
    public final CreatedByReport target;

    public CategoriesConsumer(CreatedByReport createdByReport, int i) {
        this.index = i;
        this.target = createdByReport;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder propertyHolder = this.target;
        JsonReader jsonReader = (JsonReader) obj;
        // Index 0 reads a list of strings into "categories". Every other index, not only 1, reads
        // one string into "displayName".
        switch (i) {
            case 0:
                List categories = jsonReader.getCollectionOfPrimitiveValues(String.class);
                propertyHolder.backingStore.set(categories, "categories");
                return;
            default:
                String jsonReader2 = jsonReader.getStringValue();
                propertyHolder.backingStore.set(jsonReader2, "displayName");
                return;
        }
    }
}
