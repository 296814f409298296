/*
 * Animator listener whose end callback acts only if the animation was not cancelled, since
 * cancellation sets a flag first. On a clean end it checks the bar's s0 field; a nonzero value is
 * reset to 0, p()'s result is cleared, and the value goes to t. It then calls K with the stored
 * view, alignment, animate flag and whether s0 was nonzero.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final BottomAppBar bar;
    public final ActionMenuView view;
    public final int alignment;
    public final boolean animate;

    public BottomAppBarAnimationListener(BottomAppBar bar, ActionMenuView view, int alignment, boolean animate) {
        this.bar = bar;
        this.view = view;
        this.alignment = alignment;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar appBar = this.bar;
            int pendingMenuRes = appBar.s0;
            boolean replaced;
            // Read before s0 is reset, so it still reports a pending value.
            if (pendingMenuRes != 0) {
                replaced = true;
            } else {
                replaced = false;
            }

            int menuRes;
            if ((menuRes = appBar.s0) != 0) {
                appBar.s0 = 0;
                appBar.p().clear();
                appBar.t(menuRes);
            }

            appBar.K(this.view, this.alignment, this.animate, replaced);
        }

    }
}
