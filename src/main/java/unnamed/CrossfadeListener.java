/*
 * Passes each frame of a ValueAnimator to host.update with the two views and the animator's
 * animated fraction, so the host decides how the fade between them looks.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class CrossfadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationHost host;
    public final View toView;
    public final View fromView;

    /**
     * The first view goes first to host.update and the second goes second, whatever order the
     * fields are declared in.
     */
    public CrossfadeListener(AnimationHost animationHost, View view, View view2) {
        this.host = animationHost;
        this.fromView = view;
        this.toView = view2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.host.update(this.fromView, this.toView, valueAnimator.getAnimatedFraction());
    }
}
