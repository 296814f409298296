/*
 * Sets the held view's alpha to each animation frame's value, so an animator driving this listener
 * fades that view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final VisibilityHolder holder;

    public AlphaAnimatorUpdateListener(final VisibilityHolder holder) {
        this.holder = holder;
    }
    
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast needs an animator that produces Float values, such as one from ofFloat; any
        // other value type throws ClassCastException.
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        holder.view.setAlpha(floatValue);
    }
}
