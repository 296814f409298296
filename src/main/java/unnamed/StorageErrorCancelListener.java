package unnamed;

import android.content.DialogInterface;

/**
 * The storage error dialog is not cancelable; a cancel changes nothing.
 */
public final class StorageErrorCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
