/*
 * Animator listener that does one of two end-of-animation actions on a target, chosen by the mode
 * fixed at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final View view;

    public HideOnAnimationEndListener(Object target, View view, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int currentMode = this.mode;
        View view = this.view;
        Object obj = this.target;
        // Mode 0 clears the behavior's s field, then sets the view to INVISIBLE (4) only if its q
        // field equals 1 and the view is still VISIBLE (0). Every other mode moves the animation's
        // fraction to 1.0 and then dispatches the end event for the view.
        switch (currentMode) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) obj;
                hideBottomViewOnScrollBehavior.s = null;
                if (hideBottomViewOnScrollBehavior.q == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            default:
                AnimationCompat animationCompat = (AnimationCompat) obj;
                // The fraction is set to 1.0 before the end dispatch, so listeners see the
                // animation as complete.
                animationCompat.impl.setFraction(1.0f);
                AnimationDispatcher.dispatchEnd(view, animationCompat);
                return;
        }
    }
}
