package unnamed;

import android.content.DialogInterface;

/**
 * No and OK buttons that only close their dialog.
 */
public final class DialogCancelHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
