package unnamed;

/**
 * Wraps Prefs2.endMapTrial (the end of a map trial) as a Runnable so it can be posted or scheduled.
 */
public final class RefreshTask
implements Runnable {
    @Override
    public final void run() {
        Prefs2.endMapTrial();
    }
}
