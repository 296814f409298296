package unnamed;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

/**
 * A step of the settings screen run through its helper. Kind 1, posted when the online services
 * screen opens without the in-app purchase (its entries are disabled), tells the user why.
 */
public final class ActivityResultCallback implements Runnable {
    public final Prefs prefs;
    public final int kind;

    public ActivityResultCallback(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1 && !prefs.isFinishing()) {
            AppLog.showMessage(prefs, prefs.logTag, prefs.getString(R.string.online_services_need_purchase), 1);
        }
    }
}
