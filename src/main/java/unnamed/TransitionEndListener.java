package unnamed;

import androidx.transition.Transition;

/**
 * The stored transition runs its animators only after the transition this listener is attached to
 * ends.
 */
public final class TransitionEndListener extends TransitionCallbacks {
    public final Transition transition;

    public TransitionEndListener(Transition transition) {
        this.transition = transition;
    }

    // Starts the stored transition once the observed one ends, then stops listening.
    @Override // unnamed.TransitionCallbacks
    public final void onTransitionEnd(Transition transition) {
        this.transition.runAnimators();
        // The listener is removed from the transition that ended, so it fires at most once.
        transition.removeListener(this);
    }
}
