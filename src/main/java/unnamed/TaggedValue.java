/*
 * A tagged value whose type chooses how equality works. EMPTY has type 2 and no value.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedValue {
    public static final TaggedValue EMPTY;
    public int type;
    public TaggedPayload value;

    static {
        TaggedValue value = new TaggedValue();
        value.type = 2;
        EMPTY = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof TaggedValue)) {
            return false;
        }
        TaggedValue value = (TaggedValue) other;
        if (this.type != value.type) {
            return false;
        }
        // For ordinal 0 the values are compared, with matching nulls counting as equal. For
        // ordinal 1 a matching type is enough. Any other ordinal makes distinct instances unequal,
        // even with the same type.
        switch (MessageFormatter.ordinalOf(this.type)) {
            case 0:
                return this.value == value.value || this.value.equals(value.value);
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{MessageFormatter.kindOf(this.type), this.value});
    }

    @Override // java.lang.Object
    public final String toString() {
        // Formats through the shared serializer instance with the flag off.
        return UnauthorizedAccountIdUsageSerializer.INSTANCE.format(this, false);
    }
}
