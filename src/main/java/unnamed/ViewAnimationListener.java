/*
 * Animator listener with two modes. Mode 0 settles an AnimationState when its show/hide animator
 * ends, and mode 1 makes a ScrollingTabContainerView visible around its animation. Any cancel sets
 * the canceled flag, which stops the end step from acting on an interrupted run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
   public final int mode;
   public final Object target;
   public boolean canceled = false;

   public ViewAnimationListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      switch(this.mode) {
      case 0:
         this.canceled = true;
         return;
      default:
         this.canceled = true;
         return;
      }
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      int mode = this.mode;
      Object target = this.target;
      switch(mode) {
      case 0:
         AnimationState state = (AnimationState)target;
         if (this.canceled) {
            // A canceled run only clears the flag, so the next end is handled normally.
            this.canceled = false;
         } else if ((float)((Float)state.showHideAnimator.getAnimatedValue()).floatValue() == 0.0F) {
            state.animationState = 0;
            state.setState(0);
         } else {
            state.animationState = 2;
            state.hostView.invalidate();
         }

         return;
      default:
         ScrollingTabContainerView tabView = (ScrollingTabContainerView)target;
         if (!this.canceled) {
            // 0 is View.VISIBLE.
            tabView.setVisibility(0);
         }

      }
   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.mode) {
      case 1:
         ((ScrollingTabContainerView)this.target).setVisibility(0);
         // Mode 1 clears canceled at start, so a cancel from an earlier run does not block this
         // one. Mode 0 clears the flag only in the end step.
         this.canceled = false;
         return;
      default:
         super.onAnimationStart(animator);
      }
   }
}
