/*
 * Finishes a caption swap for IndicatorController. At start the incoming view is made visible but
 * fully transparent. At end the controller records position as the displayed caption and drops its
 * running animator. The outgoing view is then hidden and the incoming view is reset to no offset
 * and full opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final int position;
    public final IndicatorController owner;
    public final TextView showView;
    public final TextView hideView;
    public final int mode;

    public FadeAnimatorListener(
        IndicatorController owner,
        int position,
        TextView hideView,
        int mode,
        TextView showView
    ) {
        this.owner = owner;
        this.position = position;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(
        final Animator animator
    ) {
        owner.captionDisplayed = position;
        owner.captionAnimator = null;

        if (null != hideView) {
            hideView.setVisibility(View.INVISIBLE);
            // Only mode 1 also clears the controller's errorView text once the outgoing view is
            // hidden.
            if (mode == 1) {
                final TextView view = owner.errorView;
                if (null != view) {
                    view.setText(null);
                }
            }
        }
        if (null != showView) {
            // Android calls onAnimationEnd after a cancel as well, so the incoming view is left
            // fully placed and opaque either way.
            showView.setTranslationY(0.0f);
            showView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (null != showView) {
            showView.setVisibility(View.VISIBLE);
            showView.setAlpha(0.0f);
        }
    }
}
