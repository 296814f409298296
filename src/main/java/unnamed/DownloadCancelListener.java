package unnamed;

import android.content.DialogInterface;

/**
 * Closing the "map download complete" notice changes nothing.
 */
public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
