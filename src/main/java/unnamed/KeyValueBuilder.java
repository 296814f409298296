/*
 * Collects name/value pairs in one flat list, with names at even and values at odd indices, and
 * builds an os from them.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyValueBuilder {
    public final ArrayList items;

    public KeyValueBuilder(int i) {
        switch (i) {
            case 1:
                this.items = new ArrayList();
                return;
            default:
                this.items = new ArrayList();
        }
    }

    public final os build() {
        ArrayList arrayList = this.items;
        // A single pair with a non-null name is passed straight through.
        if (arrayList.size() == 2 && arrayList.get(0) != null) {
            return new os(arrayList.toArray());
        }
        Object[] array = arrayList.toArray();
        // Otherwise any pair whose name has an empty b gets its name slot set to null before the
        // build.
        for (int i = 0; i < array.length; i += 2) {
            q13 key = (q13) array[i];
            if (key != null && key.b.isEmpty()) {
                array[i] = null;
            }
        }
        return new os(array, os.c);
    }

    public void add(q13 name, Object value) {
        // Empty names and null values are skipped, so names and values stay paired.
        if (!name.b.isEmpty() && value != null) {
            ArrayList arrayList = this.items;
            arrayList.add(name);
            arrayList.add(value);
        }
    }

    public void addString(String name, String value) {
        add(q13.a(name, 1), value);
    }
}
