/*
 * Animator update listener that sets the alpha of the AlphaHolder's view, reached through the
 * writer's target field, to each frame's Float value; any other value or target type fails with
 * ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FloatAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final NmeaSentenceWriter holder;

    public FloatAlphaUpdater(NmeaSentenceWriter nmeaSentenceWriter) {
        this.holder = nmeaSentenceWriter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((AlphaHolder) this.holder.target).view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
