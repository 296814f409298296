/*
 * Small value type holding an int type and a text, with shared instances for types 1 and 2. equals
 * requires a matching type and then switches on MessageFormatter.ordinalOf(type). hashCode hashes
 * MessageFormatter.nameOf(type) together with the text, and toString delegates to
 * ToStringStyle.INSTANCE.
 */
package unnamed;

import java.util.Arrays;

public final class TypedValue2 {
    public static final TypedValue2 TYPE_ONE;
    public static final TypedValue2 TYPE_TWO;
    public int type;
    public String text;

    static {
        TypedValue2 typedValue2 = new TypedValue2();
        typedValue2.type = 1;
        TYPE_ONE = typedValue2;
        TypedValue2 typedValue22 = new TypedValue2();
        typedValue22.type = 2;
        TYPE_TWO = typedValue22;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && (obj instanceof TypedValue2)) {
            TypedValue2 typedValue2 = (TypedValue2) obj;
            int i = this.type;
            if (i == typedValue2.type) {
                // Ordinals 0 and 1 compare equal on type alone, ordinal 2 also compares text, and
                // any other ordinal falls through to false.
                switch (MessageFormatter.ordinalOf(i)) {
                    case 0:
                    case 1:
                        return true;
                    case 2:
                        String str = this.text;
                        String str2 = typedValue2.text;
                        // The reference check makes two null texts equal before String.equals is
                        // reached.
                        if (str != str2 && !str.equals(str2)) {
                            return false;
                        }
                        return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object[] objArr = new Object[2];
        int i = this.type;
        String str = this.text;
        objArr[0] = MessageFormatter.nameOf(i);
        objArr[1] = str;
        return Arrays.hashCode(objArr);
    }

    @Override // java.lang.Object
    public final String toString() {
        return ToStringStyle.INSTANCE.format(this, false);
    }
}
