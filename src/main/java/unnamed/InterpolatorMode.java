package unnamed;

import android.animation.TimeInterpolator;

// Time interpolator with a selectable curve:
// mode 0 is a sine ease-out, any other mode an ease-out that overshoots before settling
public final class InterpolatorMode implements TimeInterpolator {
    public int mode;

    @Override
    public final float getInterpolation(float input) { // input - elapsed fraction of the animation in [0, 1]
        switch (mode) {
            case 0:
                // Maps 0 to 0 and 1 to 1.
                return (float)Math.sin(input * (Math.PI / 2));
            default:
                {
                    float t = input - 1.0F;
                    // This is an overshooting ease-out. Input 0 gives (-2.70158 + 1.70158) + 1 =
                    // 0, and input 1 gives exactly 1.
                    return (t * 2.70158F + 1.70158F) * (t * t) + 1.0F;
                }
        }
    }
}
