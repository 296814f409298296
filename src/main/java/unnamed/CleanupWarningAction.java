package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Cancel of the cleanup-app warning: nothing changes, it comes again on the next start.
 */
public final class CleanupWarningAction implements DialogInterface.OnCancelListener, View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public CleanupWarningAction(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onClick(View view) {
    }
}
