package unnamed;

import android.content.DialogInterface;

/**
 * Closing the storage restriction notice without OK leaves it to be shown on the next start.
 */
public final class RestrictionCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
