/*
 * One animator listener class serves several unrelated animations: kind picks the behaviour and
 * target holds the object it acts on. Kind 0 acts at animation start on a BottomAppBar, kind 1 at
 * the end on a BottomSheetBehavior, kind 2 on each repeat on a SpinnerState, and kind 3 at the end
 * on a View. Other kinds, and other callbacks, fall through to the adapter's empty defaults. Each
 * case casts target without a check, so the caller must pair every kind with a target of the
 * matching type.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    /**
     * A target of the wrong type for this kind throws ClassCastException at the first callback
     * that uses it.
     */
    public final int kind;
    public final Object target;

    public AnimatorDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) obj;
                bottomSheetBehavior.N(5);
                // Both the holder and what it returns are null-checked, so the layout request is
                // skipped when there is no view.
                if (bottomSheetBehavior.f0 != null && bottomSheetBehavior.f0.get() != null) {
                    ((View) bottomSheetBehavior.f0.get()).requestLayout();
                    return;
                }
                return;
            case 3:
                View view = (View) obj;
                if (view != null) {
                    // 0 is View.VISIBLE, so the view is shown once the animation finishes.
                    view.setVisibility(0);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 2:
                super.onAnimationRepeat(animator);
                SpinnerState spinnerState = (SpinnerState) this.target;
                // Advances the colour index by the step count and wraps it by the colour count;
                // with 4 steps and 3 colours, index 2 becomes (2 + 4) % 3 = 0. An empty colour
                // array throws ArithmeticException here.
                spinnerState.index = (spinnerState.index + SpinnerState.STEPS.length) % spinnerState.spec.colors.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                BottomAppBar bottomAppBar = (BottomAppBar) this.target;
                // The call is made only while the t0 flag is false.
                if (!bottomAppBar.t0) {
                    bottomAppBar.H(bottomAppBar.h0, bottomAppBar.u0);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
