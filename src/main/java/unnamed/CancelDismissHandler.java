/*
 * A cancel listener that closes the cancelled dialog by dismissing it, whatever kind it was built
 * with.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the city database info dialog.
 */
public final class CancelDismissHandler implements DialogInterface.OnCancelListener {
    public final int kind;

    public CancelDismissHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The dialog comes from the callback, so one handler can serve any dialog.
        dialog.dismiss();
    }
}
