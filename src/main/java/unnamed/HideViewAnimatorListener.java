/*
 * On animation end, sets the behavior's s field to null and, when its r field equals 1, hides the
 * view if it is still visible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final HideViewOnScrollBehavior behavior;
    public final View view;

    public HideViewAnimatorListener(HideViewOnScrollBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        this.behavior.s = null;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the view's layout space,
        // unlike GONE.
        if(this.behavior.r == 1 && this.view.getVisibility() == 0) {
            this.view.setVisibility(4);
        }
    }
}
