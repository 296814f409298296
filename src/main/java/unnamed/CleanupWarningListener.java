/*
 * Click handler that closes the cleanup-app warning through AppHandler.dismissDialog and has no
 * other effect.
 */
package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Okay" of the cleanup-app warning: closes it.
 */
public final class CleanupWarningListener implements View.OnClickListener {
    public final int kind;
    public final GPS gps;

    public CleanupWarningListener(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        AppHandler.dismissDialog();
    }
}
