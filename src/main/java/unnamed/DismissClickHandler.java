package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Cancel of the permissions dialog: nothing is requested; the check runs again on the next resume.
 */
public final class DismissClickHandler implements DialogInterface.OnCancelListener, View.OnClickListener {
    public final GPS gps;

    public DismissClickHandler(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onClick(View view) {
    }
}
