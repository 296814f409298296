/*
 * Maps animation progress to an eased value, with the public style field picking the curve; style
 * starts at 0, so the elastic curve is used until it is changed.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class SwitchableEaseOutInterpolator implements TimeInterpolator {
    public int style;

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        switch (this.style) {
            case 0: {
                // Elastic curve with a period of 0.3
                float result = 0.0f;
                // Inputs of exactly 0 and 1 return exactly 0 and 1 rather than going through the
                // formula.
                if (f != 0.0f) {
                    result = 1.0f;
                    if (f != 1.0f) {
                        // Since asin(1) is π/2, shift works out to about 0.075.
                        float shift = 0.047746483f * (float) Math.asin(1.0d);
                        float t = f;
                        result = (float) Math.pow(2.0d, -10.0f * t)
                                * (float) Math.sin((t - shift) * 6.283185307179586d / 0.30000001192092896d) + 1.0f;
                    }
                }
                return result;
            }
            default:
                // Cubic ease-out
                float f2 = f - 1.0f;
                // For f = 0.5, f2 is -0.5 and the result is 1 - 0.125 = 0.875.
                return 1.0f + (f2 * f2 * f2);
        }
    }
}
