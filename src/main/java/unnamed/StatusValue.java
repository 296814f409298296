/*
 * Pairs a kind code with a value object and bases equality and hashing on both. equals first
 * requires equal kinds, then branches on MessageFormatter.kindOf. A result of 1 or 2 makes two
 * objects equal whatever their values, 0 compares the values by reference and then with equals,
 * and any other result makes distinct objects unequal. KIND_TWO and KIND_THREE are shared
 * instances with kinds 2 and 3 and no value.
 */
package unnamed;

import java.util.Arrays;

public final class StatusValue
{
    public static final StatusValue KIND_THREE;
    public static final StatusValue KIND_TWO;
    public int kind;
    public ValueObject value;
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof StatusValue)) {
            return false;
        }
        final StatusValue statusValue = (StatusValue)o;
        if (this.kind != statusValue.kind) {
            return false;
        }
        switch (MessageFormatter.kindOf(this.kind)) {
            default: {
                return false;
            }
            case 1:
            case 2: {
                return true;
            }
            case 0: {
                return this.value == statusValue.value || this.value.equals(statusValue.value);
            }
        }
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { MessageFormatter.boxState(this.kind), this.value });
    }
    
    @Override
    public final String toString() {
        return TagUnionSerializer2.DEFAULT.describe(this, false);
    }
    
    static {
        KIND_TWO = new StatusValue();
        StatusValue.KIND_TWO.kind = 2;
        KIND_THREE = new StatusValue();
        StatusValue.KIND_THREE.kind = 3;
    }
}
