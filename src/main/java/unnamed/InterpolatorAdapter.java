/*
 * Adapts a Curve to Android's Interpolator by evaluating the curve at each input and narrowing the
 * result to float.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
   public final Curve curve;

   public InterpolatorAdapter(Curve curve) {
      this.curve = curve;
   }

   @Override
   public final float getInterpolation(float input) {
      return (float)this.curve.valueAt(input);
   }
}
