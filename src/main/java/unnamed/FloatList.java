/*
 * Growable list of primitive floats. values is the backing array and size counts the slots in use,
 * so entries at or past size are spare capacity. add grows the array by about half when it is
 * full, and get checks each index against size. equals, hashCode and toString look only at the
 * first size entries.
 */
package unnamed;

import java.util.Arrays;

public final class FloatList {
    /**
     * Number of stored values; add keeps it at most values.length.
     */
    public int size;
    public float[] values;

    public FloatList(int n) {
        float[] floatArray;
        if (n == 0) {
            // A zero capacity reuses the shared empty array, and the first add replaces it with a
            // new array.
            floatArray = FloatArrays.EMPTY;
        } else
            floatArray = new float[n];

        this.values = floatArray;
    }

    /**
     * Flag bit 2 drops the opening bracket and bit 4 drops the closing one. toString passes 25 (16
     * + 8 + 1), which sets neither bit, so output looks like "[1.0, 2.5]".
     */
    public static String buildString(FloatList list, int flags) {
        String postfix = "";
        String prefix;
        if ((flags & 2) != 0)
            prefix = "";
        else
            prefix = "[";

        if ((flags & 4) == 0)
            postfix = "]";

        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) prefix);
        float[] values = list.values;
        int size = list.size;
        int index = 0;
        while (true) {
            if (index < size) {
                float value = values[index];
                if (index != -1) {
                    if (index != 0)
                        builder.append((CharSequence) ", ");

                    builder.append(value);
                    index++;
                    continue;
                }
                builder.append((CharSequence) "...");
            } else {
                builder.append((CharSequence) postfix);
            }
            return builder.toString();
        }
    }

    public final void add(float value) {
        int newSize = this.size + 1;
        float[] values = this.values;
        if (values.length < newSize) {
            // Growth example: a full array of 4 grows to 6 (4 * 3 / 2). At capacity 1, 1 * 3 / 2
            // is still 1, so Math.max takes newSize, which is 2.
            values = Arrays.copyOf(values, Math.max(newSize, values.length * 3 / 2));
            this.values = values;
        }

        values[this.size] = value;
        this.size++;
    }

    public final float get(int index) {
        if (index < 0 || index >= this.size) {
            // The message gives the bad index and the last valid index, size - 1.
            throw new IndexOutOfBoundsException(TextBuilders.start(index, "Index ", " must be in 0..").append(this.size - 1).toString());
        }
        return this.values[index];
    }

    @Override
    public final boolean equals(Object other) {
        boolean isFloatList = other instanceof FloatList;
        boolean result = false;
        if (!isFloatList)
            return false;

        FloatList otherList = (FloatList) other;
        if (otherList.size != this.size) {
            return false;
        } else {
            float[] values = this.values;
            float[] otherValues = otherList.values;
            // The loop runs over 0 until size, so spare capacity is ignored and lists with
            // different capacities can be equal. The primitive != comparison means a NaN entry
            // never matches.
            IntRangeBase range = ErrorFactory.until(0, this.size);
            int index = range.first;
            int last = range.last;
            if (index <= last) {
                while (true) {
                    if (values[index] != otherValues[index])
                        return result;

                    if (index == last)
                        break;

                    ++index;
                }
            }

            result = true;
            return result;
        }
    }

    @Override
    public final int hashCode() {
        float[] values = this.values;
        int size = this.size;
        int hash = 0;

        for (int index = 0; index < size; index++) {
            // Only entries below size contribute, which matches what equals compares.
            hash += Float.hashCode(values[index]) * 31;
        }

        return hash;
    }

    @Override
    public final String toString() {
        return buildString(this, 25);
    }
}
