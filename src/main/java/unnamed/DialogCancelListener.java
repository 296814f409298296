/*
 * Cancel listener whose handling does nothing: a nonzero code and a zero code each call an empty
 * method, so cancelling the dialog has no effect here.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int code;

    public DialogCancelListener(int code) {
        this.code = code;
    }

    private void ignoreCancel(DialogInterface dialog) {
    }

    private void ignoreDismiss(DialogInterface dialog) {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(this.code != 0) {
            this.ignoreDismiss(dialog);
        }
        else {
            this.ignoreCancel(dialog);
        }
    }
}
