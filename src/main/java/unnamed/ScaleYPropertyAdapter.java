/*
 * Sets a view's vertical scale to the inherited curve's interpolated value for f.
 */
package unnamed;

import android.view.View;

public final class ScaleYPropertyAdapter extends PropertyCurve {
    @Override
    public final void apply(View view, float f) {
        view.setScaleY(interpolate(f));
    }
}
