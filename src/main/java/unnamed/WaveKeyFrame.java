/*
 * Drives a property that oscillates over time from up to ten keyframes. addPoint records each
 * point's time and three floats and keeps the highest wave shape seen. buildCurve sorts the points
 * by time, keeps one point per time and builds a curve of the requested type through them.
 * evaluate samples that curve at a position to get a scale, a rate and an offset, advances a phase
 * by the elapsed time, and returns the chosen wave at that phase, scaled and offset. buildCurve
 * must run before evaluate, which reads the curve field; each new phase is also stored, per view
 * and property, in the delegate's viewValues map.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class WaveKeyFrame {
    /**
     * Time passed to the previous advancing evaluate call; the phase step treats the gap as
     * nanoseconds.
     */
    public long lastTimeNs;
    /**
     * NaN until the first advancing evaluate, which seeds it from the view's stored value or from
     * 0.
     */
    public float lastPhase;
    public int pointCount;

    public float[] segment;
    /**
     * Room for ten points only; an eleventh addPoint throws ArrayIndexOutOfBoundsException.
     */
    public final int[] timePoints = new int[10];
    public final float[][] values = new float[10][3];
    public ParcelReader curve;
    /**
     * 0 selects the sine default in waveValue; addPoint only ever raises it.
     */
    public int waveType = 0;
    public String property;
    public boolean changing = false;

    public WaveKeyFrame() {
        lastPhase = Float.NaN;
        segment = new float[3];
    }

    // Value of the wave shape selected by waveType at the given phase
    public final float waveValue(float v) {
        // Phase v is in cycles. For v = 0.25: type 2 gives 0.75, type 3 gives 0.5, type 4 gives
        // -0.5, type 5 gives about 0, type 6 gives 1 and the sine default gives 1. Type 1 yields
        // only -1, 0 or 1, from the sign of v.
        switch (waveType) {
            case 1:
                return Math.signum(v * 6.2831855F);
            case 2:
                return 1 - Math.abs(v);
            case 3:
                return ((v * 2 + 1) % 2 - 1);
            case 4:
                return 1 - ((v * 2 + 1) % 2);
            case 5:
                return (float) Math.cos(v * 6.2831855F);
            case 6:
                float f = 1 - Math.abs(((v * 4) % 4) - 2);
                return 1 - f * f;
            default:
                return (float) Math.sin(v * 6.2831855F);
        }
    }

    abstract public boolean shouldUpdate(float dpos, long time, ActionDelegate viewGetter, View view);

    public final float evaluate(float position, long time, ActionDelegate viewGetter, View view) {
        // Fills segment with the curve's three values at this position: index 0 scales the wave, 1
        // is the phase rate and 2 is the offset, as used below.
        curve.getValues(position, segment);
        float slope = segment[1];
        // With a zero rate only the offset is returned; phase and lastTimeNs keep their old
        // values, so the next advancing call spans the whole gap.
        if (slope == 0) {
            changing = false;
            return segment[2];
        }
        if (Float.isNaN(lastPhase)) {
            lastPhase = viewGetter.getFloatValue(view, property);
            if (Float.isNaN(lastPhase)) {
                lastPhase = 0;
            }
        }
        // The phase advances by elapsed seconds times rate and wraps modulo 1: from 0.9, a 0.5e9
        // ns gap at rate 0.4 gives 1.1, stored as 0.1. A negative rate can leave a negative phase,
        // since Java's % keeps the sign.
        lastPhase = (float) ((lastPhase + ((time - lastTimeNs) * 1E-9) * slope) % 1.0);
        // Store the new phase for this view and property
        String key = property;
        // viewValues maps each view to a map from property name to a float array whose first slot
        // holds the phase.
        HashMap viewValues = (HashMap) viewGetter.viewValues;
        if (!viewValues.containsKey(view)) {
            HashMap map = new HashMap<>();
            map.put(key, new float[]{lastPhase});
            viewValues.put(view, map);
        } else {
            HashMap map = (HashMap) viewValues.get(view);
            if (map == null) {
                map = new HashMap<>();
            }
            if (!map.containsKey(key)) {
                map.put(key, new float[]{lastPhase});
                viewValues.put(view, map);
            } else {
                float[] stored = (float[]) map.get(key);
                if (stored == null) {
                    stored = new float[0];
                }
                // A missing or empty array is grown to one slot so that index 0 can be written.
                if (stored.length <= 0) {
                    stored = Arrays.copyOf(stored, 1);
                }
                stored[0] = lastPhase;
                map.put(key, stored);
            }
        }
        lastTimeNs = time;
        float vl = segment[0];
        float value = waveValue(lastPhase) * vl + segment[2];
        // slope is non-zero on this path, so changing is always set true here.
        changing = (vl != 0) || (slope != 0);
        return value;
    }

    public void addPoint(float value, float a, float b, int index, int waveShape) {
        // index is kept as the point's time; buildCurve sorts by it.
        timePoints[pointCount] = index;
        values[pointCount][0] = value;
        values[pointCount][1] = a;
        values[pointCount][2] = b;
        // The highest shape any point asks for wins: shapes 0, 3 and 1 leave waveType at 3.
        waveType = Math.max(waveType, waveShape);
        pointCount++;
    }

    public void buildCurve(int splineCurveType) {
        // Without points the curve keeps its old value, which is null if it was never built.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + property);
            return;
        }
        int[] pointTimes = timePoints;
        // Work stack of (end, start) pairs with 10 slots beyond the point capacity; it starts with
        // the full range 0 to pointCount - 1.
        int[] indices = new int[pointTimes.length + 10];
        indices[0] = pointCount - 1;
        indices[1] = 0;
        int qptr = 2;
        // Iterative quicksort of the points by time, moving the values along
        while (qptr > 0) {
            int node = indices[qptr - 1];
            int end = indices[qptr - 2];
            // Ranges with fewer than two points are popped.
            if (node < end) {

                // Partitions around the last time in the range; each value row is swapped along
                // with its time so the two stay paired.
                int pivot = pointTimes[end];
                int pointer = node;
                int temp = pointer;
                for (int i = pointer; i < end; i++) {
                    if (pointTimes[i] <= pivot) {
                        int tmp = pointTimes[temp];
                        pointTimes[temp] = pointTimes[i];
                        pointTimes[i] = tmp;

                        float[] tmpPose = values[temp];
                        values[temp] = values[i];
                        values[i] = tmpPose;
                        temp++;
                    }
                }
                int t = pointTimes[temp];
                pointTimes[temp] = pointTimes[end];
                pointTimes[end] = t;

                float[] tmpFloat = values[temp];
                values[temp] = values[end];
                values[end] = tmpFloat;

                // The current pair is replaced by the left part, node to temp - 1, and the right
                // part, temp + 1 to end, is pushed.
                indices[qptr - 2] = temp - 1;
                indices[qptr - 1] = node;

                indices[qptr] = end;
                qptr++;
                indices[qptr] = temp + 1;
                qptr++;
            } else {
                qptr -= 2;
            }
        }
        // Counts runs of equal times in sorted order: times 5, 5 and 10 give 2.
        int distinct = 1;
        for (int i = 1; i < pointCount; i++) {
            if (pointTimes[i] != pointTimes[i - 1]) {
                distinct++;
            }
        }
        if (distinct == 0) {
            distinct = 1;
        }
        double[] time = new double[distinct];
        double[][] values2 = new double[distinct][3];

        int counter = 0;
        for (int i = 0; i < pointCount; i++) {
            // Only the first point of each run of equal times is kept.
            if (i <= 0 || pointTimes[i] != pointTimes[i - 1]) {
                // Times are scaled by 0.01, so a point at 50 lands at 0.5.
                time[counter] = pointTimes[i] * 0.01;

                values2[counter][0] = values[i][0];
                values2[counter][1] = values[i][1];
                values2[counter][2] = values[i][2];
                counter++;
            }
        }
        curve = ParcelReader.create(splineCurveType, time, values2);
    }

    @Override
    public final String toString() {
        String str1 = property;
        // Appends each point as its time and three values, each shown with at most two decimals;
        // with no points the result is property itself, which may be null.
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            str1 += "[" + timePoints[i] + " , " + df.format(values[i][0]) + " , " + df.format(values[i][1])
                    + " , " + df.format(values[i][2]) + "] ";
        }
        return str1;
    }
}
