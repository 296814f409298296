package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The purchase button of the licence dialog (LicenseOrAckTask kind 0) that activity, of class
 * screen, showed: it opens the purchase offer of the helper.
 */
public final class LicenseDialogListener implements DialogInterface.OnClickListener {
    public final ActivityResultHelper helper;
    public final Activity activity;
    public final Class screen;

    public LicenseDialogListener(ActivityResultHelper helper, Activity activity, Class screen) {
        this.helper = helper;
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.helper.showPurchase(false);
    }
}
