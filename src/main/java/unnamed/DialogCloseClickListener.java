package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog: kind 1 dismisses it, any other kind cancels it. */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            dialog.dismiss();
        } else {
            dialog.cancel();
        }
    }
}
