/*
 * Posts a ready TaskResult to the executor as a RunnableTask unless clear has removed the
 * listener. The lock covers only the check of callback, and the task is posted after the lock is
 * released.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallbackDispatcher implements ExecutorCallback {
    public TaskListener callback;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorCallbackDispatcher(Executor executor, TaskListener taskListener) {
        this.executor = executor;
        this.callback = taskListener;
    }

    @Override
    public final void dispatch(TaskResult taskResult) {
        // Results that are not ready are dropped without posting anything.
        if (taskResult.isReady()) {
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new RunnableTask(2, this, taskResult));
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
