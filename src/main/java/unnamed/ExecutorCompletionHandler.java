/*
 * Forwards unsuccessful DeviceResults to the listener on the given executor until release clears
 * the listener; successful results are ignored.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCompletionHandler implements ExecutorCallback {
    public CompletionListener listener;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorCompletionHandler(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(DeviceResult result) {
        if (!result.isSuccessful()) {
            // The lock guards only the null check, so a release that lands just after it still
            // lets the task be queued.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new CompletionTask(6, this, result));
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            listener = null;
        }
    }
}
