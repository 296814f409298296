/*
 * Animates a view's vertical translation, setting it from the curve's interpolated value.
 */
package unnamed;

import android.view.View;

public final class TranslationYTransition extends PropertyCurve {
   @Override
   public final void apply(View view, float value) {
      view.setTranslationY(this.interpolate(value));
   }
}
