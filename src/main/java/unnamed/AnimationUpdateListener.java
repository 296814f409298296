/*
 * Drives per-frame updates of a ValueAnimator, with kind choosing the effect: kind 0 scales a held
 * view uniformly, and every other kind recolours a DrawerLayout scrim from the animation's
 * fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch in onAnimationUpdate; 0 means scale and any other value means scrim, so
     * target must match that choice or the cast fails.
     */
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                VisibilityHolder fz = (ScalingViewHolder) target;
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                View view = fz.view;
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            }

            default: {
                // Fades the drawer scrim alpha towards 0 as the animation progresses.
                ((DrawerLayout) target).setScrimColor(ColorMath.applyAlpha(-1728053248, LinearInterpolatorHolder.lerp(valueAnimator.getAnimatedFraction(), DrawerScrim.maxAlpha, 0)));
                return;
            }
        }
    }
}
