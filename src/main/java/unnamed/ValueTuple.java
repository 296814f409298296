/*
 * Holds a value, a key and a list of entries as public mutable fields, with equals and hashCode
 * over all three. Both go through Objects, so null fields compare without error. Changing a field
 * after the tuple is used as a hash key changes its hash and hides it from lookups.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ValueTuple {
    public String value;
    public String key;
    public List entries;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ValueTuple) {
                final ValueTuple pair = (ValueTuple) other;
                if (Objects.equals(this.key, pair.key) && Objects.equals(this.value, pair.value) &&
                        Objects.equals(this.entries, pair.entries)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.value, this.key, this.entries});
    }
}
