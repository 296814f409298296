/*
 * Runs on the given looper for a ClientConnectionHelper: message 1 applies a queued
 * StateTransition, message 2 rethrows the RuntimeException in obj on this thread, and any other id
 * is logged as a warning.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class StateManagerHandler extends LooperHandler
{
    public final ClientConnectionHelper manager;

    public StateManagerHandler(final ClientConnectionHelper manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public final void handleMessage(final Message message) {
        final int what = message.what;
        if (what != 1) {
            if (what != 2) {
                // The capacity is the digit count plus 20, the length of the prefix; for example,
                // what 42 gives 22.
                final int length = String.valueOf(what).length();
                Log.w("GACStateManager", new StringBuilder(length + 20).append("Unknown message id: ").append(what).toString());
                return;
            }
            else {
                throw (RuntimeException)message.obj;
            }
        }
        else {
            final StateTransition obj = (StateTransition)message.obj;
            final ClientConnectionHelper manager = this.manager;
            // Throws NullPointerException for a null transition before the lock is taken.
            obj.getClass();
            manager.lock.lock();
            try {
                // Checked under the lock, so a transition whose expected state no longer matches
                // is dropped; the finally block unlocks even if apply throws.
                if (manager.state == obj.expectedState) {
                    obj.apply();
                }
            } finally {
                manager.lock.unlock();
            }
        }
    }
}
