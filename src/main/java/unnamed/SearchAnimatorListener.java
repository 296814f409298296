/*
 * Listens to a search-view animator set: on start it makes the content view visible (0 is
 * View.VISIBLE) and calls j(3, true) on the search view; on end it calls j(4, true) and releases
 * the running-animator slot.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.google.android.material.search.SearchView;

public final class SearchAnimatorListener extends AnimatorListenerAdapter
{
    public final AlphaHolder owner;
    public final AnimatorSet animatorSet;

    public SearchAnimatorListener(final AlphaHolder owner, final AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }
    
    public final void onAnimationEnd(final Animator animator) {
        final AlphaHolder owner = this.owner;
        final SearchView a = owner.searchView;
        final SearchView a2 = owner.searchView;
        if (!a.g()) {
            a2.i();
        }
        a2.j(4, true);
        // The slot is cleared only if it still holds this set, so a newer animator stored in it
        // since then is kept.
        if (owner.runningAnimator == this.animatorSet) {
            owner.runningAnimator = null;
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        final AlphaHolder owner = this.owner;
        owner.contentView.setVisibility(0);
        owner.searchView.j(3, true);
    }
}
