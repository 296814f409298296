/*
 * Deserialization callback that reads a string from a FieldReader into the owner's backing store.
 * Kind 0 writes "category10"; every other kind writes "category16".
 */
package unnamed;

import java.util.function.Consumer;

public final class CategoryColorConsumer implements Consumer
{
    public final int kind;
    public final CategoryEntity owner;

    public CategoryColorConsumer(final CategoryEntity owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // kind selects which field of the owner this consumer fills
        switch (this.kind) {
            default: {
                final CategoryEntity categoryEntity = this.owner;
                // Any kind other than 0 lands here, not only one meant for category 16.
                categoryEntity.backingStore.set(((FieldReader)o).getStringValue(), "category16");
                return;
            }
            case 0: {
                final CategoryEntity categoryEntity2 = this.owner;
                categoryEntity2.backingStore.set(((FieldReader)o).getStringValue(), "category10");
            }
        }
    }
}
