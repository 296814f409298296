/*
 * Sets a view's alpha to whatever interpolate returns for the given fraction.
 */
package unnamed;

import android.view.View;

public final class AlphaProperty extends PropertyCurve {
    @Override
    public final void apply(View view, float f) {
        view.setAlpha(interpolate(f));
    }
}
