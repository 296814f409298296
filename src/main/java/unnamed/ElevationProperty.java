/*
 * Sets a view's elevation to the curve's interpolated value for the given progress.
 */
package unnamed;

import android.view.View;

public final class ElevationProperty extends PropertyCurve {
	@Override public final void apply(View view, float progress) {
		view.setElevation(interpolate(progress));
	}
}
