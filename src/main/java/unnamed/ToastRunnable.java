/*
 * Runnable that shows a toast with the given activity, message and duration when run.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int duration;
    public ToastRunnable(final Activity activity, final String message, final int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }
    @Override
    public final void run() {
        // Toast.makeText needs a thread that has a Looper, so run this on such a thread.
        Toast.makeText(this.activity, this.message, this.duration).show();
    }
}
