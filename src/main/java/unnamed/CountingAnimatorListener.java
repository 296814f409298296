/*
 * Collapses the per-animator callbacks of a StepGroup into one start and one end event for the
 * group's listener. started blocks repeated start notices, and finishedCount tallies ends until it
 * equals the group's animator count, e.g. the third end in a group of three.
 */
package unnamed;

public final class CountingAnimatorListener extends AnimationListenerBase {
    public int finishedCount;
    public final StepGroup group;
    public boolean started;

    public CountingAnimatorListener(StepGroup animatorSet) {
        super(0);
        this.group = animatorSet;
        this.started = false;
        this.finishedCount = 0;
    }

    @Override
    public final void onAnimationStart() {
        // Only the first start of a run is forwarded; later starts return here until an end resets
        // started.
        if (this.started) {
            return;
        }
        this.started = true;
        StepCallback animatorListenerAdapter = this.group.listener;
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationStart();
        }
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.finishedCount + 1;
        this.finishedCount = i;
        StepGroup animatorSet = this.group;
        // Only the last finishing animator notifies the listener and resets the state
        if (i == animatorSet.animators.size()) {
            StepCallback animatorListenerAdapter = animatorSet.listener;
            if (animatorListenerAdapter != null) {
                animatorListenerAdapter.onAnimationEnd();
            }
            // Resetting both fields and the group's isStarted flag lets the group run again from
            // zero.
            this.finishedCount = 0;
            this.started = false;
            animatorSet.isStarted = false;
        }
    }
}
