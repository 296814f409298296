/*
 * Empties the stored remote-configuration user name and password, saves the preferences and closes
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/** Reset in the remote-configuration dialog: forgets the stored remote-configuration account. */
public final class ResetClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GPS gps;

    public ResetClickListener(Dialog dialog, GPS gps) {
        this.dialog = dialog;
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        Prefs2.prefs_rcfg_user = "";
        Prefs2.prefs_rcfg_pw = "";
        Prefs2.savePrefs();
        dialog.dismiss();
    }
}
