package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Kind 2: "Cancel" of the weather page's SSL error dialog; the page is not loaded.
 */
public final class HandlerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public HandlerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((SslErrorHandler) target).cancel();
    }
}
