package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

/**
 * Kind 0 is "Retry" of the storage error dialog: the app is restarted. Kind 2 is "Yes" of the
 * exit dialog while logging: logging stops and the app exits.
 */
public final class DialogClickHandler7 implements DialogInterface.OnClickListener {
    public final GPS host;
    public final int kind;

    public DialogClickHandler7(GPS host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            host.handleMenuCommand(R.string.ReStart);
        } else {
            host.realExit();
        }
    }
}
