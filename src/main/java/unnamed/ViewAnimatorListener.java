/*
 * Animator listener with two modes picked by the constructor. Mode 0 swaps two views: when
 * showing, the start makes the anchor visible and the target transparent and invisible; when
 * hiding, the end makes the anchor invisible and restores the target to full opacity and
 * visibility. Mode 1 records the animator on an AnimatorStateHolder, sets its state to 2 at start
 * and 0 at end, and at the end calls onFinished on the acknowledge listener's target if a listener
 * was given.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final int type;

    public final boolean visible;
    public final Object target;
    public final Object anchor;

    public ViewAnimatorListener(boolean visible, View secondTargetView, View targetView) {
        this.type = 0;
        this.visible = visible;
        this.anchor = secondTargetView;
        this.target = targetView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View view;

        if (this.type == 0) {
            view = (View) this.target;
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE; when showing, nothing changes
            // at the end.
            if (!this.visible) {
                ((View) this.anchor).setVisibility(4);
                view.setAlpha(1.0f);
                view.setVisibility(0);
                return;
            }
            return;
        }

        AnimatorStateHolder overlayDecoration = (AnimatorStateHolder) target;

        overlayDecoration.state = 0;
        overlayDecoration.animator = null;

        AcknowledgeListener listener = (AcknowledgeListener) anchor;

        if (listener != null) {
            ((FinishableTask) listener.target).onFinished();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {

        View view;

        if (this.type == 0) {

            view = (View) this.target;

            if (this.visible) {

                ((View) anchor).setVisibility(0);
                view.setAlpha(0.0f);
                view.setVisibility(4);
            }
            return;
        }

        AnimatorStateHolder overlayDecoration = (AnimatorStateHolder) target;

        // The toggler is updated with the visibility flag before state becomes 2 and the animator
        // is stored.
        overlayDecoration.toggler.setState(0, visible);

        overlayDecoration.state = 2;
        overlayDecoration.animator = animation;
    }

    public ViewAnimatorListener(AnimatorStateHolder animatorStateHolder, boolean visible, AcknowledgeListener acknowledgeListener) {
        this.type = 1;
        this.target = animatorStateHolder;
        this.visible = visible;
        this.anchor = acknowledgeListener;
    }
}
