/*
 * Runs one attempt to hand a BackendConfig to an EventStore: it passes a DatabaseTask built from
 * the secondary database to the primary database's execute, then dispatches at once when a
 * connected network exists or queues a DeferredDispatchTask otherwise. onFinish runs in a finally
 * block, so it runs whether the attempt dispatches, defers, reschedules or throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
    public final EventStore client;
    public final BackendConfig callback;
    public final Runnable onFinish;
    public final int attempt;

    public NetworkRetryTask(EventStore store, BackendConfig config, int attempt, Runnable onFinish) {
        this.client = store;
        this.callback = config;
        this.attempt = attempt;
        this.onFinish = onFinish;
    }

    @Override
    public final void run(){
        BackendConfig request = this.callback;
        int responseCode = this.attempt;
        Runnable callback = this.onFinish;
        EventStore store = this.client;
        EventDatabase persistence = store.database;

        try {
            EventDatabase persistence2 = store.secondaryDatabase;
            // A null secondaryDatabase throws NullPointerException here, which the catch below
            // does not take, so it propagates after onFinish runs.
            Objects.requireNonNull(persistence2);
            persistence.execute(new DatabaseTask(persistence2));

            ConnectivityManager cm = (ConnectivityManager) store.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                store.dispatch(request, responseCode);
            } else {
                persistence.execute(new DeferredDispatchTask(store, request, responseCode));
            }
        } catch (WrappedRuntimeException e) {
            // Only WrappedRuntimeException is retried, with the count raised by one, so attempt 2
            // is rescheduled as 3.
            store.scheduler.schedule(request, responseCode + 1, false);
        } finally {
            callback.run();
        }
    }
}
