/*
 * Animator listener that marks the holder's controller as animating when an animation starts; the
 * other callbacks keep the adapter's empty behavior, so nothing here clears the flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final VisibilityHolder holder;

    public VisibilityAnimatorListener(VisibilityHolder visibilityHolder) {
        this.holder = visibilityHolder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.holder.controller.setAnimating(true);
    }
}
