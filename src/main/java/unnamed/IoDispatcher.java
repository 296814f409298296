/*
 * Dispatcher reporting itself as "Dispatchers.IO" that sends every block to the shared default
 * scheduler and ignores the context argument.
 */
package unnamed;

public final class IoDispatcher extends AbstractDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final AbstractDispatcher take(int parallelism) {
        Checks.checkParallelism(parallelism);
        // A request at or above the maximum returns this same dispatcher, and a smaller one is
        // handled by the base class.
        return parallelism >= DispatcherLimits.maxParallelism ? this : super.take(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void dispatch(BuilderStep context, Runnable block) {
        DefaultScheduler.INSTANCE.scheduler.dispatch(block, true);
    }
}
