/*
 * Pairs a Class with a mutable list of items that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class TypeEntry {
    public final Class type;
    public final ArrayList items;

    public TypeEntry(Class type) {
        this.items = new ArrayList();
        this.type = type;
    }
}
