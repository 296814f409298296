/*
 * Thin wrapper over the platform back-dispatch API: find a view's dispatcher, wrap a Runnable as a
 * back callback, then register or unregister it. The last two methods take Object and cast it, so
 * pass them the values the first two return.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }
    public static OnBackInvokedCallback toBackInvokedCallback(Runnable runnable) {
        return new OnBackInvokedCallback() {
            @Override
            public final void onBackInvoked() {
                runnable.run();
            }
        };
    }


    public static void registerBackCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj2);
    }

    public static void unregisterBackCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj2);
    }
}
