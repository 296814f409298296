package unnamed;

/**
 * Wraps Prefs2.refresh as a Runnable so it can be posted or scheduled.
 */
public final class RefreshTask
implements Runnable {
    @Override
    public final void run() {
        Prefs2.refresh();
    }
}
