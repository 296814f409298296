/*
 * Wraps a CompletionListener so that results are handed to an Executor; cancel stops further
 * hand-offs by clearing the listener under a lock.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Dispatches results to the callback on the given executor until the callback is cancelled.
 */
public final class GuardedExecutorCallback implements CompletionCallback
{
    /**
     * Guards reads and writes of callback between dispatching threads and cancel.
     */
    public final Object lock = new Object();
    public final Executor executor;
    public CompletionListener callback;

    public GuardedExecutorCallback(Executor executor, CompletionListener callback) {
        this.executor = executor;
        this.callback = callback;
    }
    
    @Override
    public final void dispatch(final TaskResult result) {
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }
        // Submitted outside the lock, so the executor is not called while the lock is held; the
        // runnable receives this object and the result.
        this.executor.execute(new CallbackRunnable(5, this, result));
    }
    
    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
