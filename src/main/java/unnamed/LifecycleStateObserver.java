/*
 * Keeps the owner's started flag in step with start and stop events.
 */
package unnamed;

public final class LifecycleStateObserver implements StateObserver {

    public final TrackedComponent owner;

    public LifecycleStateObserver(TrackedComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        // Every other event leaves the flag as it was.
        if (event == LifecycleEvent.ON_START) {
            owner.started = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            owner.started = false;
        }
    }
}
