/*
 * Passes 6 to CreatedByReport, and fieldDeserializers returns a new HashMap holding the superclass
 * entries for every variant alike, so changes to it leave the superclass map untouched.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedHashMapSource extends CreatedByReport {
    public final int variant;

    public KeyedHashMapSource(int i) {
        super(6);
        this.variant = i;
    }

    @Override // unnamed.CreatedByReport
    public final HashMap fieldDeserializers() {
        switch (this.variant) {
            case 0:
                return new HashMap(super.fieldDeserializers());
            default:
                return new HashMap(super.fieldDeserializers());
        }
    }
}
