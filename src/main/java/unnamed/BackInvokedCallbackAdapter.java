/*
 * Forwards the platform back-invoked event to the held sheet holder's handleBackInvoked, adapting
 * one callback interface to the other.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final SheetViewHolder holder;

    public BackInvokedCallbackAdapter(SheetViewHolder sheetViewHolder) {
        this.holder = sheetViewHolder;
    }

    public final void onBackInvoked() {
        this.holder.handleBackInvoked();
    }
}
