/*
 * Maps animation progress by mode: 0 gives 1−cos(f·π/2), 1 gives f²(2.70158f−1.70158), which dips
 * below zero early on, and any other mode gives 1−(f−1)⁴.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class MultiEaseInterpolator implements TimeInterpolator {
	public int mode;

	@Override
	public final float getInterpolation(float f) {
		switch (this.mode) {
		case 0:
			return -(float)Math.cos(f * 1.5707963267948966) + 1.0f;
		case 1:
			return (f * 2.70158f - 1.70158f) * (f * f);
		default:
			f -= 1.0f;
			return -(f * f * f * f - 1.0f);
		}
	}
}
