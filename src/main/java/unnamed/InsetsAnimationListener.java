/*
 * Turns window-inset changes on a view into compat inset animations. The constructor snapshots the
 * view's root insets as a baseline. Each onApplyWindowInsets compares the new insets with that
 * baseline. When some inset types only grew or only shrank, it builds an AnimationCompat,
 * dispatches prepare, and schedules an animator to start on the next pre-draw. Every path forwards
 * the insets through InsetsAnimationDispatch.forwardToView, and all but the already-dispatched
 * case make the new insets the baseline.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
   public final AnimationCallbackCompat callback;
   public WindowInsetsCompat lastWindowInsets;

   public InsetsAnimationListener(View view, AnimationCallbackCompat callback) {
      this.callback = callback;
      WeakHashMap viewMap = ViewAttrHelper.viewMap;
      WindowInsetsCompat rootInsets = ViewCompatUtil.getRootWindowInsetsCompat(view);
      WindowInsetsCompat copy;
      if (rootInsets != null) {
         int sdk = Build.VERSION.SDK_INT;
         // The snapshot is built through the builder for the running SDK level: 34, 31, 30, 29, or
         // the base builder below that.
         copy = (sdk >= 34 ? new InsetsBuilderApi34(rootInsets)
               : sdk >= 31 ? new InsetsBuilderApi31(rootInsets)
               : sdk >= 30 ? new InsetsBuilderApi30(rootInsets)
               : sdk >= 29 ? new InsetsBuilderApi29(rootInsets)
               : new InsetsBuilderBase(rootInsets))
               .build();
      } else {
         copy = null;
      }

      this.lastWindowInsets = copy;
   }

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      // Before the first layout the insets only become the baseline, so no animation starts on a
      // view that has not been laid out.
      if (!view.isLaidOut()) {
         this.lastWindowInsets = WindowInsetsCompat.toWindowInsetsCompat(view, insets);
         return InsetsAnimationDispatch.forwardToView(view, insets);
      }

      WindowInsetsCompat targetInsets = WindowInsetsCompat.toWindowInsetsCompat(view, insets);
      WindowInsetsHolder targetHolder = targetInsets.impl;
      WindowInsetsCompat lastInsets = this.lastWindowInsets;
      if (lastInsets == null) {
         WeakHashMap viewMap = ViewAttrHelper.viewMap;
         lastInsets = ViewCompatUtil.getRootWindowInsetsCompat(view);
         this.lastWindowInsets = lastInsets;
      }

      // If there is still no baseline after asking for the root insets, the new insets become the
      // baseline and nothing animates.
      if (lastInsets == null) {
         this.lastWindowInsets = targetInsets;
         return InsetsAnimationDispatch.forwardToView(view, insets);
      }

      AnimationCallbackCompat viewCallback = InsetsAnimationDispatch.getCallback(view);
      // Insets equal to those the view's callback already dispatched are forwarded without
      // animating and without moving the baseline.
      if (viewCallback != null && Objects.equals((WindowInsetsCompat)viewCallback.dispatchedInsets, targetInsets)) {
         return InsetsAnimationDispatch.forwardToView(view, insets);
      }

      int[] showTypes = new int[1];
      int[] hideTypes = new int[1];
      WindowInsetsCompat previousInsets = this.lastWindowInsets;

      // Sort each inset type into the growing (shown) or shrinking (hidden) set.
      for (int type = 1; type <= 512; type <<= 1) {
         Insets2 target = targetHolder.getInsetsForType(type);
         Insets2 previous = previousInsets.impl.getInsetsForType(type);
         int targetLeft = target.left;
         int targetBottom = target.bottom;
         int targetRight = target.right;
         int targetTop = target.top;
         int previousLeft = previous.left;
         int previousBottom = previous.bottom;
         int previousRight = previous.right;
         int previousTop = previous.top;
         int grew;
         if (targetLeft <= previousLeft && targetTop <= previousTop && targetRight <= previousRight && targetBottom <= previousBottom) {
            grew = 0;
         } else {
            grew = 1;
         }

         // A type is recorded only when the two tests disagree: grew is 1 if any side increased,
         // and the other test is 1 if any side decreased. Example: previous bottom 0, target
         // bottom 800 and other sides equal gives 1 against 0, so the type is shown. Equal sides,
         // or sides moving both ways, give matching values and the type is skipped.
         if (grew != (targetLeft >= previousLeft && targetTop >= previousTop && targetRight >= previousRight && targetBottom >= previousBottom ? 0 : 1)) {
            if (grew != 0) {
               showTypes[0] |= type;
            } else {
               hideTypes[0] |= type;
            }
         }
      }

      int showMask = showTypes[0];
      int hideMask = hideTypes[0];
      int animationMask = showMask | hideMask;
      if (animationMask == 0) {
         this.lastWindowInsets = targetInsets;
         return InsetsAnimationDispatch.forwardToView(view, insets);
      }

      WindowInsetsCompat startInsets = this.lastWindowInsets;
      // Showing wins over hiding, and bit 8 is tested before mask 0x207, so a mix of changes gets
      // the interpolator of the first match, or none.
      Interpolator interpolator = (showMask & 8) != 0 ? InsetsAnimationDispatch.SHOW_IME_INTERPOLATOR
            : (hideMask & 8) != 0 ? InsetsAnimationDispatch.HIDE_IME_INTERPOLATOR
            : (showMask & 0x207) != 0 ? InsetsAnimationDispatch.SHOW_BARS_INTERPOLATOR
            : (hideMask & 0x207) != 0 ? InsetsAnimationDispatch.HIDE_BARS_INTERPOLATOR
            : null;
      // Duration is 160 ms when bit 8 is in the mask, else 250 ms.
      AnimationCompat animation = new AnimationCompat(animationMask, interpolator, (animationMask & 8) != 0 ? 160L : 250L);
      animation.impl.setFraction(0.0F);
      ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(animation.impl.getDurationMillis());
      Insets2 target = targetHolder.getInsetsForType(animationMask);
      Insets2 start = startInsets.impl.getInsetsForType(animationMask);
      // Takes the per-side minimum and maximum of start and target over the combined mask, so the
      // bounds bracket the motion in either direction.
      Insets2 lowerBound = Insets2.of(Math.min(target.left, start.left), Math.min(target.top, start.top), Math.min(target.right, start.right), Math.min(target.bottom, start.bottom));
      Insets2 upperBound = Insets2.of(Math.max(target.left, start.left), Math.max(target.top, start.top), Math.max(target.right, start.right), Math.max(target.bottom, start.bottom));
      TypedHolder bounds = new TypedHolder(12, lowerBound, upperBound);
      InsetsAnimationDispatch.dispatchOnPrepare(view, animation, targetInsets, false);
      animator.addUpdateListener(new InsetsAnimationUpdateListener(animation, targetInsets, startInsets, animationMask, view));
      animator.addListener(new HideOnAnimationEndListener(animation, view, 1));
      PreDrawHelper.runOnNextPreDraw(view, new InsetsAnimationStarter(view, animation, bounds, animator));
      // The baseline moves to the target at once, so the next change is measured against it even
      // while this animation runs.
      this.lastWindowInsets = targetInsets;
      return InsetsAnimationDispatch.forwardToView(view, insets);
   }
}
