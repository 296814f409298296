package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.torreza.lite.gps.logger.Prefs;

/**
 * Kind 2 answers yes to the Professional warning of Prefs by starting the subscription; kind 0
 * closes the activity after the severe-error notice.
 */
public final class SubscribeClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public SubscribeClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            ((Prefs) target).startProSubscription();
        } else {
            ((Activity) target).finish();
        }
    }
}
