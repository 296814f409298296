/*
 * Returns (t - 1)^5 + 1, which rises fast and levels off at 1 when t = 1. For t = 0.5 it gives
 * 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(final float n) {
        final float n2 = n - 1.0f;
        return n2 * n2 * n2 * n2 * n2 + 1.0f;
    }
}
