/*
 * Sets a view's X-axis rotation to the curve value for the given progress.
 */
package unnamed;

import android.view.View;

public final class RotationXApplier extends PropertyCurve {
    @Override
    public void apply(View target, float progress) {
        target.setRotationX(interpolate(progress));
    }
}
