/*
 * Sets the view's X rotation to the keyframe's evaluated value and returns the inherited changing
 * flag.
 */
package unnamed;

import android.view.View;

public final class RotationXAnimator extends WaveKeyFrame {
   @Override
   public final boolean shouldUpdate(float position, long time, ActionDelegate delegate, View view) {
      view.setRotationX(this.evaluate(position, time, delegate, view));
      return this.changing;
   }
}
