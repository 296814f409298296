/*
 * Receives a billing query callback and passes its result on to the main thread. It bundles the
 * result list, the billing result, the context and the refresh flag into a ResultDispatchTask for
 * the listener side.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class ResultNotifier implements QueryResultCallback {

    public final Context context;
    public final boolean forceRefresh;
    public final ResultListener listener;

    public ResultNotifier(ResultListener listener, Context context, boolean forceRefresh) {
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public final void onResult(BillingResult billingResult, QueryResponse queryPurchasesResult) {
        List list = (List) queryPurchasesResult.items;
        // Posting to a Handler on the main Looper makes the dispatch task run on the main thread,
        // whichever thread delivered onResult.
        new Handler(Looper.getMainLooper()).post(new ResultDispatchTask(this, list, billingResult, context, forceRefresh));
    }
}
