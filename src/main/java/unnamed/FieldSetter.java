/*
 * Consumer that parses one value from a ValueReader and stores it in the target's backing store.
 * Kind 0 stores a string as "description"; any other kind stores a list of strings as
 * "systemTags".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldSetter implements Consumer {
    public final int kind;
    public final DescribedEntity target;
    public FieldSetter(DescribedEntity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(final Object o) {
        switch (kind) {
            case 0: {
                final String description = ((ValueReader)o).getStringValue();
                // backingStore.set takes the value first and the key second.
                this.target.backingStore.set(description, "description");
                break;
            }
            default: {
                final List systemTags = ((ValueReader)o).getCollectionOfPrimitiveValues(String.class);
                this.target.backingStore.set(systemTags, "systemTags");
                break;
            }
        }
    }
}
