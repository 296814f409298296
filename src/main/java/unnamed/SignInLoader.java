/*
 * Wraps a SignInApiClient. run calls its load, and awaitPendingTasks enqueues the client's tasks
 * and waits on its semaphore for the ones accepted. postResult hands a result to a main-looper
 * Handler shared by every instance. The constructor sets state to 1 and builds a TaskFuture around
 * this loader and a LoaderCallable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SignInLoader implements Runnable {
    public static Handler mainHandler;
    public final AtomicBoolean connecting;
    public final TaskFuture callbacks;
    public final SignInApiClient client;
    public final AtomicBoolean finished;
    public volatile int state;

    public SignInLoader(SignInApiClient apiClient) {
        this.client = apiClient;
        state = 1;
        this.connecting = new AtomicBoolean();
        this.finished = new AtomicBoolean();
        LoaderCallable loaderCallable = new LoaderCallable(this);
        this.callbacks = new TaskFuture(this, loaderCallable);
    }

    public final void awaitPendingTasks() {
        SignInApiClient apiClient = this.client;
        int i = 0;
        // Only tasks whose enqueue returns true are counted. For example, three tasks with two
        // accepted waits for two permits, and none accepted waits for zero and returns at once.
        for (ClientTask task : (Set<ClientTask>) apiClient.tasks) {
            if (task.enqueue(apiClient)) {
                i++;
            }
        }
        try {
            apiClient.semaphore.tryAcquire(i, 5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // The interrupt flag is set again so code further up the thread still sees the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }

    public final void postResult(Object obj) {
        Handler handler;
        // Locking on the class means only one Handler is created, even when several loaders post
        // at the same moment.
        synchronized (SignInLoader.class) {
            handler = mainHandler;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                mainHandler = handler;
            }
        }
        handler.post(new DispatchRunnable3(1, this, obj));
    }

    @Override
    public final void run() {
        this.client.load();
    }
}
