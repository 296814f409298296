/*
 * Each setProperty writes the interpolated value into the reused values array and applies that
 * array to the view through the target attribute.
 */
package unnamed;

import android.view.View;

public final class FloatArrayAnimator extends PropertyBase {
    public float[] values;
    public CustomAttribute target;
    @Override
    public final void setAttribute(final CustomAttribute target) {
        this.target = target;
    }
    @Override
    public final void setProperty(final View view, final float newValue) {
        final float[] values = this.values;
        // values must be non-null and non-empty here; only its first slot is overwritten.
        values[0] = this.interpolate(newValue);
        InsetsControllerImpl2.applyValues(this.target, view, values);
    }
}
