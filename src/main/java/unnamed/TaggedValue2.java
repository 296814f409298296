/*
 * Holds a tagged value: kind selects the variant, and depending on it stringValue or objectValue
 * carries the payload. Preset constants are created for several kinds with neither payload set.
 * Equality groups kinds through MessageFormatter.valueCategory, and toString renders the value
 * through a shared union serializer.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedValue2 {
    public static final TaggedValue2 TYPE_TWO = forKind(2);
    public static final TaggedValue2 TYPE_THREE = forKind(3);
    public static final TaggedValue2 TYPE_FIVE = forKind(5);
    public static final TaggedValue2 TYPE_SIX = forKind(6);
    public static final TaggedValue2 TYPE_SEVEN = forKind(7);
    public static final TaggedValue2 TYPE_EIGHT = forKind(8);

    public int kind;
    public String stringValue;
    public TaggedObject objectValue;

    /**
     * Leaves both stringValue and objectValue null.
     */
    public static TaggedValue2 forKind(int i) {
        TaggedValue2 taggedValue2 = new TaggedValue2();
        taggedValue2.kind = i;
        return taggedValue2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof TaggedValue2)) {
            return false;
        }
        TaggedValue2 typeStructure2 = (TaggedValue2) obj;
        int i = this.kind;
        if (i != typeStructure2.kind) {
            return false;
        }
        // Once the kinds match, category 0 compares stringValue, category 3 compares objectValue,
        // categories 1, 2 and 4 to 7 count as equal with no payload check, and any other category
        // is unequal.
        switch (MessageFormatter.valueCategory(i)) {
            case 0:
                String str = this.stringValue;
                String str2 = typeStructure2.stringValue;
                return str == str2 || str.equals(str2);
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            case 3:
                TaggedObject compositeType = this.objectValue;
                TaggedObject compositeType2 = typeStructure2.objectValue;
                return compositeType == compositeType2 || compositeType.equals(compositeType2);
            default:
                return false;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int kind = this.kind;
        String str = this.stringValue;
        TaggedObject compositeType = this.objectValue;
        // Combines kind, after MessageFormatter.box, with stringValue and objectValue, whatever
        // the kind.
        return Arrays.hashCode(new Object[]{MessageFormatter.box(kind), str, compositeType});
    }

    @Override // java.lang.Object
    public final String toString() {
        // Output comes from the shared UnionSerializer instance rather than from the fields
        // directly.
        return UnionSerializer.LOOKUP_ERROR_SERIALIZER.toJsonString(this, false);
    }
}
