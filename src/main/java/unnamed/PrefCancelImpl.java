package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the backup question changes nothing.
 */
public final class PrefCancelImpl implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
