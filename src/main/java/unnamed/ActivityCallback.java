package unnamed;

/**
 * A step run later on a screen's handler; kind picks the step and what target holds. Kind 1: after
 * Generate POI, views the track of the per-track dialog (target is its FileSelectDialogListener).
 */
public final class ActivityCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((FileSelectDialogListener) target).onClick(null, 0);
                return;
            default:
        }
    }
}
