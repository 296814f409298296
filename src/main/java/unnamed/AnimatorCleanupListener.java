/*
 * Resets animation state on one of two drawable callbacks when an animator stops, choosing the
 * behaviour by the kind code given at construction. Kind 0 treats the target as an
 * ActionBarOverlayLayout and clears its current top animator and fling flag on both cancel and
 * end. Any other kind treats it as a FocusRingDrawable and, on cancel only, sets its r value to
 * 1.0 and redraws.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.focus.FocusRingDrawable;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Drawable.Callback target;

    /**
     * The kind must match the callback's real class, or the casts in the handlers throw
     * ClassCastException.
     */
    public AnimatorCleanupListener(Drawable.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int i = this.kind;
        Drawable.Callback callback = this.target;
        switch (i) {
            case 0:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) callback;
                layout.mCurrentActionBarTopAnimator = null;
                layout.mAnimatingForFling = false;
                return;
            default:
                super.onAnimationCancel(animator);
                FocusRingDrawable focusRingDrawable = (FocusRingDrawable) callback;
                focusRingDrawable.r = 1.0f;
                focusRingDrawable.invalidateSelf();
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
                layout.mCurrentActionBarTopAnimator = null;
                layout.mAnimatingForFling = false;
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
