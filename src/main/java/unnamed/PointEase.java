/*
 * Pairs a point with an easing curve; the one-argument constructor uses EasingCurve.DEFAULT.
 */
package unnamed;

import android.graphics.PointF;

public final class PointEase {
    public final PointF point;
    public final EasingCurve interpolator;

    public PointEase(PointF point, EasingCurve interpolator) {
        this.point = point;
        this.interpolator = interpolator;
    }

    public PointEase(PointF point) {
        this(point, EasingCurve.DEFAULT);
    }
}
