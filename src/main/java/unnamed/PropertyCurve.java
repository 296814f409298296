/*
 * Collects points of integer key and float value, then builds a curve over them that interpolate
 * samples; subclasses apply a sampled value to a View. add appends to parallel arrays that grow as
 * needed. build sorts the points by key, keeps one point per distinct key, scales keys by 0.01 and
 * passes the arrays to ParcelReader.create with the given curve type. interpolate needs build to
 * have run on at least one point, since curve is never set otherwise.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class PropertyCurve {
    public String tag;

    public ParcelReader curve;

    public int[] keys = new int[10];
    public float[] values = new float[10];
    public int count;

    public void add(int x, float y) {
        // Capacity doubles when full: adding the 11th point grows both arrays from 10 to 20.
        if (keys.length < count + 1) {
            keys = Arrays.copyOf(keys, keys.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }
        keys[count] = x;
        values[count] = y;
        count++;
    }

    public final float interpolate(float v) {
        return (float) curve.evaluate(v);
    }

    public void build(int curve) {
        if (count == 0)
            return;
        // iterative quicksort of keys (values move along); the stack holds (right, left) pairs
        int[] stack = new int[keys.length + 10];
        int top = 0;
        stack[top++] = count - 1;
        stack[top++] = 0;

        while (top > 0) {
            int left = stack[--top];
            int right = stack[--top];
            if (left < right) {
                int pivot = keys[right];
                int partitionIndex = left;
                int t_key;
                float t_value;
                for (int i = left; i < right; i++) {
                    // Lomuto partition around the last key, in which equal keys go left. For keys
                    // 30,10,20 the pivot is 20, so 10 swaps to the front, giving 10,30,20, and the
                    // final swap gives 10,20,30.
                    if (keys[i] <= pivot) {

                        t_key = keys[partitionIndex];
                        keys[partitionIndex] = keys[i];
                        keys[i] = t_key;

                        t_value = values[partitionIndex];
                        values[partitionIndex] = values[i];
                        values[i] = t_value;

                        partitionIndex++;
                    }
                }

                t_key = keys[partitionIndex];
                keys[partitionIndex] = keys[right];
                keys[right] = t_key;

                t_value = values[partitionIndex];
                values[partitionIndex] = values[right];
                values[right] = t_value;

                // Only subranges of two or more elements are pushed, which keeps single elements
                // off the stack.
                if (partitionIndex - 1 > left) {
                    stack[top++] = partitionIndex - 1;
                    stack[top++] = left;
                }
                if (partitionIndex + 1 < right) {
                    stack[top++] = right;
                    stack[top++] = partitionIndex + 1;
                }
            }
        }

        // Sorting makes equal keys adjacent, so counting changes between neighbours gives the
        // number of distinct keys: keys 10,10,20 give 2.
        int unique = 1;
        for (int i = 1; i < count; i++) {
            if (keys[i - 1] != keys[i]) {
                unique += 1;
            }
        }

        double[] x = new double[unique];
        double[][] y = new double[unique][1];
        int j = 0;
        for (int i = 0; i < count; i++) {
            // For a repeated key, only the first point in sorted order is kept; which duplicate
            // lands first is not defined by the sort.
            if (i > 0 && keys[i] == keys[i - 1]) {
                continue;
            }
            // Keys are scaled to hundredths, so key 50 becomes 0.5.
            x[j] = keys[i] * 0.01;
            y[j] = new double[]{values[i]};
            j++;
        }
        this.curve = ParcelReader.create(curve, x, y);
    }

    @Override
    public final String toString() {
        String str = tag;
        // Values print with at most two decimals, so 1.456 shows as 1.46.
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            str += "[" + keys[i] + " , " + df.format(values[i]) + "] ";
        }
        return str;
    }

    public abstract void apply(View view, float v);
}
