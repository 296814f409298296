/*
 * Maps int keys to values in two parallel arrays kept sorted by key, with size counting the used
 * slots. append is a fast path for a key above the current last key and otherwise falls back to
 * put. put binary-searches, then overwrites an exact match, reuses a slot marked
 * DocumentFileUtils.DELETED at the insertion point, or inserts by moving later entries. Both grow
 * the arrays to a bucketed capacity when they are full.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateSparseArray implements Cloneable {
    public int size;
    public int[] keys;
    public Object[] values;

    /**
     * Picks the smallest (1 << i) - 12 that is at least 40, starting at i = 4: 4 and 20 are too
     * small and 52 fits, so both arrays start with 52 / 4 = 13 slots.
     */
    public ColorStateSparseArray() {
        int i = 4;
        int n;
        do {
            if (i >= 32) {
                final int n2 = 40;
                this.keys = new int[n2 / 4];
                this.values = new Object[n2 / 4];
                return;
            }
            n = (1 << i) - 12;
            if (40 <= n) {
                final int n2 = n;
                this.keys = new int[n2 / 4];
                this.values = new Object[n2 / 4];
                return;
            }
            ++i;
        } while (true);
    }

    public final void append(final int n, final ColorStateList values) {
        final int size = this.size;
        // A key not above the last one cannot go at the end without breaking the sort order, and
        // it may already exist, so put handles it.
        if (size != 0 && n <= this.keys[size - 1]) {
            this.put(n, values);
            return;
        }
        int index = size;
        if (size >= this.keys.length) {
            // grow to the smallest bucket size that fits, else exactly what is needed
            int capacity = (size + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
                final int bucket = (1 << shift) - 12;
                if (capacity <= bucket) {
                    capacity = bucket;
                    break;
                }
            }
            final int n3 = capacity / 4;
            this.keys = Arrays.copyOf(this.keys, n3);
            this.values = Arrays.copyOf(this.values, n3);
            index = this.size;
        }
        this.keys[index] = n;
        this.values[index] = values;
        this.size = index + 1;
    }

    public final void put(final int n, final Object o) {
        final int e = Checks.binarySearch(this.size, n, this.keys);
        if (e >= 0) {
            this.values[e] = o;
            return;
        }
        // A negative search result is complemented to get the insertion index.
        final int n2 = ~e;
        // Reusing a deleted slot at the insertion point keeps the keys sorted without moving
        // anything.
        if (n2 < this.size && this.values[n2] == DocumentFileUtils.DELETED) {
            this.keys[n2] = n;
            this.values[n2] = o;
            return;
        }
        int count = this.size;
        if (count >= this.keys.length) {
            // grow to the smallest bucket size that fits, else exactly what is needed
            int capacity = (count + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
                final int bucket = (1 << shift) - 12;
                if (capacity <= bucket) {
                    capacity = bucket;
                    break;
                }
            }
            final int n4 = capacity / 4;
            this.keys = Arrays.copyOf(this.keys, n4);
            this.values = Arrays.copyOf(this.values, n4);
            count = this.size;
        }
        // When the insertion index equals the used count, the new entry goes at the end and
        // nothing is moved. Otherwise entries from that index on are moved up to free it.
        if (count - n2 != 0) {
            final int[] keys = this.keys;
            ArrayOps.copyInts(n2 + 1, n2, count, keys, keys);
            final Object[] values = this.values;
            ArrayOps.copyObjects(n2 + 1, n2, this.size, values, values);
        }
        this.keys[n2] = n;
        this.values[n2] = o;
        ++this.size;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        final Object clone = super.clone();
        final ColorStateSparseArray sparseArrayCompat = (ColorStateSparseArray)clone;
        // Copying both arrays keeps later puts on the clone out of this instance's arrays. The
        // values themselves are still shared, because array clone is shallow.
        sparseArrayCompat.keys = this.keys.clone();
        sparseArrayCompat.values = this.values.clone();
        return sparseArrayCompat;
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[i]);
            sb.append('=');
            final Object o = this.values[i];
            // A map that contains itself would recurse without end through toString, so the
            // placeholder text is printed instead.
            if (o != this) {
                sb.append(o);
            }
            else {
                sb.append("(this Map)");
            }
        }
        return sb.append('}').toString();
    }
}
