package unnamed;

import android.view.View;

import java.util.List;

/**
 * Records the view's screen Y when the insets animation is prepared. When it starts, the view is
 * translated by the difference and eased back toward zero.
 */
public final class TranslationYCallback extends AnimationCallbackCompat {
   public int startY;
   public int offsetY;
   public final int[] location = new int[2];
   public final View view;

   public TranslationYCallback(View view) {
      this.view = view;
   }

   @Override
   public final TypedHolder onStart(AnimationCompat animation, TypedHolder holder) {
      this.view.getLocationOnScreen(this.location);
      // For example, startY 900 and a current Y of 500 give an offset of 400, which puts the view
      // back at 900.
      this.offsetY = this.startY - this.location[1];
      this.view.setTranslationY((float)this.offsetY);
      return holder;
   }

   @Override
   public final InsetsSnapshot onProgress(InsetsSnapshot insets, List animations) {
      for (AnimationCompat animation : (List<AnimationCompat>) animations) {
         // 8: the input method type bit
         if ((animation.impl.getTypeMask() & 8) != 0) {
            // Fraction 0 gives offsetY and fraction 1 gives 0. Only the first animation carrying
            // bit 8 drives the view.
            this.view.setTranslationY(Interpolator2.lerp(animation.impl.getInterpolatedFraction(), this.offsetY, 0));
            break;
         }
      }

      return insets;
   }

   @Override
   public final void onEnd(AnimationCompat animation) {
      // Translation is cleared at the end, so the view rests at its laid-out position.
      this.view.setTranslationY(0.0F);
   }

   @Override
   public final void onPrepare(AnimationCompat animation) {
      this.view.getLocationOnScreen(this.location);
      this.startY = this.location[1];
   }
}
