/*
 * Bridges predictive-back registration for callers that hold the dispatcher and callback as plain
 * Object, casting them to the platform types (a wrong type throws ClassCastException);
 * createCallback adapts a NoArgFunction so each back invocation calls its invoke.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper2 {
    public static final BackCallbackHelper2 INSTANCE = new BackCallbackHelper2();

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(
                priority, (OnBackInvokedCallback)callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback(
                (OnBackInvokedCallback)callback);
    }

    public final OnBackInvokedCallback createCallback(NoArgFunction callback) {
        return callback::invoke;
    }
}
