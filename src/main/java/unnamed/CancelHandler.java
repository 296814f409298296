package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the exit dialog: the app keeps running.
 */
public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int kind;

    public CancelHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
