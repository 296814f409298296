package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * Cancel of the "Severe error" dialog: the screen closes, as with its OK button.
 */
public final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    public final GPS gps;
    public final int kind;

    public ErrorDialogCancelListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        gps.finish();
    }
}
