/*
 * Maps animation progress from 0 to 1 onto eased progress with one of three curves, picked on each
 * call by the public mode field, which can change between calls.
 */
package unnamed;

import android.animation.TimeInterpolator;

/**
 * EasingInterpolator provides different types of easing for animators.
 */
public final class EasingInterpolator implements TimeInterpolator {

    // Selects the easing curve: 0 quartic in-out, 1 elastic in-out, otherwise quartic in
    public int mode;

    @Override
    public final float getInterpolation(final float input) {
        switch(mode) {
            case 0: {
                float result;
                // Dividing by 0.5 splits the input into two halves: at input 0.25, progress 0.5
                // gives 0.5 * 0.0625 = 0.03125.
                float progress = input / 0.5F;

                if (progress < 1) {
                    result = ((0.5F) * progress * progress * progress * progress);
                } else {
                    // The second half mirrors the first: at input 0.75, progress becomes -0.5 and
                    // -0.5 * (0.0625 - 2) = 0.96875.
                    progress = progress - 2;
                    result = ((-0.5F) * ((progress) * progress * progress * progress - 2));
                }
                return result;
            }
            case 1: {
                float progress = input / 0.5F;

                // The endpoints return exact values, so the animation starts at 0 and ends at 1
                // without floating-point drift.
                if (progress == 0) {
                    return 0;
                }

                if (progress == 2) {
                    return (1);
                }

                // 0.07161973 * asin(1) is about 0.1125, which is a quarter of the 0.45 oscillation
                // period.
                float s = 0.07161973F * (float)Math.asin(1.0);
                if (progress < 1) return -0.5F * (float)Math.pow(2, 10 * (progress -= 1)) *
                        (float)Math.sin((progress * (1.0F) - s) * (2 * Math.PI) / 0.45F);
                return (float)Math.pow(2, -10 * (progress -= 1)) *
                        (float)Math.sin((progress * (1.0F) - s) * (2 * Math.PI) / 0.45F) *
                        0.5F + 1;
            }
            default:
                // Quartic ease-in: input 0.5 gives 0.0625.
                return input * input * input * input;
        }
    }
}
