/*
 * Applies each inset event to the target after mapping the numeric type and unwrapping the insets.
 */
package unnamed;

public final class EventReceiver extends EventReceiverBase {
    public EventReceiver() {
    }

    public EventReceiver(WindowInsetsWrapper windowInsets) {
        super(windowInsets);
    }

    @Override // unnamed.EventReceiverBase
    public void onEvent(int i, Insets2 insets2) {
        BoundsCompat.applyInsets(this.target, InsetsTypeMapper.mapType(i), insets2.unwrap());
    }
}
