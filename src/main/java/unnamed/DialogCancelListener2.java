package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog changes nothing.
 */
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final int kind;

    public DialogCancelListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
