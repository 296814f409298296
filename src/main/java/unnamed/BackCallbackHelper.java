/*
 * Connects a back-event object to the platform back dispatcher: getDispatcher gets an activity's
 * dispatcher, register wraps the event in an adapter and registers it, and unregister removes that
 * adapter again.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackHelper {

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback register(Object obj, BackEventCompat2 backEventCompat2) {
        Objects.requireNonNull(backEventCompat2);
        BackInvokedCallbackAdapter onBackInvokedCallback = new BackInvokedCallbackAdapter(backEventCompat2);
        BackCompatApi.registerCallback((OnBackInvokedDispatcher) obj, onBackInvokedCallback);
        // The adapter is returned so the caller can later pass it to unregister as obj2.
        return onBackInvokedCallback;
    }

    public static void unregister(Object obj, Object obj2) {
        OnBackInvokedCallback callback = BackCompatApi.asCallback(obj2);
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback(callback);
    }
}
