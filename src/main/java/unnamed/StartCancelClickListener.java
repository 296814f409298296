package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of the autolog start dialog: no log is started.
 */
public final class StartCancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public StartCancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
