/*
 * Interpolator that clamps input to 0 and 1 and otherwise interpolates linearly between evenly
 * spaced samples; the array needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(float[] fArr) {
        this.values = fArr;
        this.step = 1.0f / (fArr.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.values;
        int min = Math.min((int) ((fArr.length - 1) * f), fArr.length - 2);
        float f2 = this.step;
        float f3 = fArr[min];
        // For example, with samples {0, 0.5, 1} and f=0.75, segment 1 is chosen and the result is
        // 0.5+(1-0.5)*0.5=0.75.
        return (fArr[min + 1] - f3) * ((f - (min * f2)) / f2) + f3;
    }
}
