/*
 * Implements the dialog cancel callback with an empty body, so cancelling only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog changes nothing.
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;

    public NoOpCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
