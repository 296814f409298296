package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the autolog stop dialog: logging goes on.
 */
public final class StopCancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public StopCancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
