/*
 * Exits the app when the consent dialog is cancelled or its button is clicked; both paths call
 * GPS.realExit.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Cancel of the consent dialog: as "Exit", the app exits without consent.
 */
public final class ConsentCancelHandler implements DialogInterface.OnCancelListener, View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public ConsentCancelHandler(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    /**
     * Cancelling leads to the same exit as the button, so leaving the dialog always ends the app.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        gps.realExit();
    }

    @Override
    public final void onClick(View view) {
        gps.realExit();
    }
}
