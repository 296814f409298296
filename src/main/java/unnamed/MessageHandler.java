/*
 * A thin Android Handler subclass that only forwards a Looper, and an optional Callback, to
 * Handler's constructors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {
    public MessageHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }
}
