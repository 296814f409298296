package unnamed;

import android.content.DialogInterface;

/** The start dialog closed: its updater (AppUtils.cacheStore) stops. */
public final class UpdaterDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (AppUtils.cacheStore != null) {
            AppUtils.cacheStore.dismiss();
        }
    }
}
