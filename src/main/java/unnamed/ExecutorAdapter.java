/*
 * Adapts three kinds of target to Executor. The constructor that is used sets type and target, and
 * execute switches on type to post the command to a LooperHandler, wrap it in a TaskRunnable2 for
 * an ExecutorService, or post it to a MainLooperHandler on the main looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor that posts tasks to a Handler or hands them to another executor.
 */
public final class ExecutorAdapter implements Executor {
    public final Object target;
    /**
     * Takes the value 0, 1 or 2 and is fixed by the constructor; execute casts target to match it.
     */
    public final int type;

    public ExecutorAdapter(final Looper looper) {
        type = 0;
        target = new LooperHandler(looper);
    }

    public ExecutorAdapter(final ExecutorService executorService) {
        type = 1;
        target = executorService;
    }

    public ExecutorAdapter() {
        type = 2;
        MainLooperHandler handler = new MainLooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        target = handler;
    }

    @Override
    public final void execute(final Runnable command) {
        switch(type) {
            case 0:
                ((LooperHandler)this.target).post(command);
                break;
            case 1:
                ((Executor) this.target).execute(new TaskRunnable2(6, command));
                break;
            default:
                ((MainLooperHandler)this.target).post(command);
        }
    }
}
