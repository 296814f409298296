/*
 * Runs one deferred action chosen by kind; only kind 9 is handled, and any other kind returns
 * doing nothing.
 */
package unnamed;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.signin.SignInActivity;

/**
 * A delayed action, chosen by kind: kind 9 starts the sign-in of SignInActivity again.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                SignInActivity activity = (SignInActivity) target;
                // Replays a tap on the sign-in button through the activity's own onClick, but not
                // on a screen already finishing.
                if (!activity.isFinishing()) {
                    activity.onClick(activity.findViewById(R.id.sign_in_button));
                }
                return;
            }
        }
    }
}
