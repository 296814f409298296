/*
 * Reads a string from a parsed node into the category's backing store: index 0 stores it under
 * "category19", and every other index stores it under "category25".
 */
package unnamed;

import java.util.function.Consumer;

public final class CategoryConsumer implements Consumer
{
    public final int index;
    public final CategoryEntity category;

    public CategoryConsumer(final CategoryEntity category, final int index) {
        this.index = index;
        this.category = category;
    }
    
    @Override
    public final void accept(final Object o) {
        final CategoryEntity obj = category;
        final ParsedNode owner = (ParsedNode)o;
        // Both branches use readString and differ only in the key, so index 5 behaves exactly like
        // index 1.
        switch (index) {
            case 0: {
                final String value = owner.readString();
                obj.backingStore.set(value, "category19");
                return;
            }
            default: {
                final String value = owner.readString();
                obj.backingStore.set(value, "category25");
                return;
            }
        }
    }
}
