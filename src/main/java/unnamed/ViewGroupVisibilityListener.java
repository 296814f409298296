/*
 * Drives layout suppression on one scene root from transition callbacks. Pause and cancel lift
 * suppression, and resume reapplies it. End lifts it unless a cancel already did, then passes
 * itself to the transition's A method.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

// Keeps layout of the view group suppressed while a transition runs; cancel and end release it.
public final class ViewGroupVisibilityListener extends TransitionListenerBase {
    /**
     * Set only by cancel, so onTransitionEnd skips a second release.
     */
    public boolean canceled = false;
    public final ViewGroup sceneRoot;

    public ViewGroupVisibilityListener(ViewGroup viewGroup) {
        this.sceneRoot = viewGroup;
    }

    @Override
    public final void onTransitionPause() {
        CharChecks.suppressLayout(this.sceneRoot, false);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        CharChecks.suppressLayout(this.sceneRoot, false);
        this.canceled = true;
    }

    @Override
    public final void onTransitionResume() {
        CharChecks.suppressLayout(this.sceneRoot, true);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.canceled) {
            CharChecks.suppressLayout(this.sceneRoot, false);
        }
        transition.A(this);
    }
}
