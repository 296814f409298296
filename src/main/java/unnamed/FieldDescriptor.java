/*
 * Pairs a name with a property map; equals and hashCode both use the two fields, so instances can
 * serve as map or set keys.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(Map properties, String str) {
        this.name = str;
        this.properties = properties;
    }

    /**
     * Uses the shared immutable Collections.EMPTY_MAP, so descriptors made here equal any other
     * with the same name and an empty map.
     */
    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(Collections.EMPTY_MAP, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: the name hash times 31 plus the map hash, so an empty map adds
        // 0.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Only the map's values are printed, so its keys do not appear in the text.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }
}
