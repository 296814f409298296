/*
 * Count buffers for a four-part pattern, plus helpers that adjust those counts and test their
 * proportions. Given per-entry distances, the two static helpers move one count by one, the one
 * with the smallest or the largest distance. isPatternValid accepts a pattern only if its first
 * half holds a set share of the total and no count is much larger than the smallest.
 */
package unnamed;

public abstract class ScanLineMatcher extends RowReader {

    public final int[] stateCounts = new int[4];
    public final int[] counts = new int[8];

    public final float[] bestDistances = new float[4];
    public final float[] distances = new float[4];

    /**
     * Each half array has four entries, half the length of counts.
     */
    public final int[] leftCounts = new int[counts.length / 2];
    public final int[] rightCounts = new int[counts.length / 2];

    public static void decrementLeastDistance(int[] array, float[] distances) {
        int index = 0;
        float best = distances[0];
        // On ties the lowest index wins, because only a strictly smaller or larger distance
        // replaces the current best.
        for (int i = 1; i < array.length; i++) {
            float value = distances[i];
            if (value < best) {
                best = value;
                index = i;
            }
        }
        --array[index];
    }

    public static void incrementGreatestDistance(int[] array, float[] distances) {
        int index = 0;
        float best = distances[0];
        for (int i = 1; i < array.length; i++) {
            float value = distances[i];
            if (value > best) {
                best = value;
                index = i;
            }
        }
        ++array[index];
    }

    public static boolean isPatternValid(int[] array) {

        int left = array[0] + array[1], right = array[2] + array[3];
        // The first two counts must make up roughly 79% to 89% of the total. Counts 5,5,1,1 give
        // 10/12, about 0.833, which passes.
        final float ratio = (float) left / (left + right);
        if (ratio < 0.7916667F || ratio > 0.89285713F)
            return false;

        int maxNumber = Integer.MIN_VALUE;
        int minNumber = Integer.MAX_VALUE;

        for (int num : array) {
            if (num > maxNumber)
                maxNumber = num;
            if (num < minNumber)
                minNumber = num;
        }

        // The largest count must be under ten times the smallest; any zero count fails this test.
        if (maxNumber >= minNumber * 10)
            return false;
        return true;
    }
}
