/*
 * Holds two fraction bounds, a mode and two fixed state sets, with a reversed
 * inverse-interpolation helper.
 */
package unnamed;

public final class ValueInterpolator {
    public float startFraction;
    public float endFraction;
    public int mode = 0;

    public static final int[] DEFAULT_STATE_SET = {1};
    public static final int[] TOGGLED_STATE_SET = {1, 0};

    /**
     * Returns one minus the position of f between f3 and f2. For example, f=3, f2=4, f3=2 gives 1
     * - 0.5 = 0.5. If f2 equals f3, the float division gives an infinite or NaN result.
     */
    public static float inverseLerp(float f, float f2, float f3) {
        return 1.0f - ((f - f3) / (f2 - f3));
    }
}
