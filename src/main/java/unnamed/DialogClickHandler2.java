package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torreza.lite.gps.logger.GPS;

/**
 * Kind 1 is OK of the storage restriction notice: it is stored as shown, so it does not come
 * again. Kind 2 is "Yes" of the pending-tasks exit dialog: the app exits.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final GPS gps;
    public final int kind;

    public DialogClickHandler2(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            SharedPreferences.Editor editor = ProfilePreferences.getPrefs(gps.getBaseContext()).edit();
            editor.putBoolean("restriction_warning_shown", true);
            editor.commit();
        } else {
            gps.realExit();
        }
    }
}
