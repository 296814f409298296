package unnamed;

import com.torreza.lite.gps.logger.R;

/**
 * Posted by the licence check once it allows the app: kind 0 opens the track files on the main
 * screen (prefs_start_in_tracks). The voucher accepted dialog is UiRunnable kind 5.
 */
public final class LicenseRunnable implements Runnable {
    public final LicenseCheckTask task;
    public final int kind;

    public LicenseRunnable(LicenseCheckTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.task.helper.gps.handleMenuCommand(R.string.OpenMap);
                return;
        }
    }
}
