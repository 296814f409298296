/*
 * Runs on the given looper and turns message ids into calls on the client connection. Id 2 resumes
 * the client. Id 1 reconnects, but only while the client reports that it is resuming. Any other id
 * is logged as a warning and dropped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public final class GoogleApiClientHandler extends LooperHandler
{
    public final GeofencingClientConnection client;

    public GoogleApiClientHandler(final GeofencingClientConnection client, final Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default: {
                final int what = message.what;
                final StringBuilder sb = new StringBuilder();
                sb.append("Unknown message id: ");
                sb.append(what);
                Log.w("GoogleApiClientImpl", sb.toString());
                return;
            }
            case 2: {
                this.client.resume();
                return;
            }
            case 1: {
                // The lock is held across both the resuming check and the reconnect, so other code
                // that holds mLock cannot change the client between the two.
                final ReentrantLock mLock = this.client.mLock;
                mLock.lock();
                final ReentrantLock reentrantLock = mLock;
                try {
                    if (!this.client.isResuming()) {
                        // An early return still goes through the finally block, so the lock is
                        // always released.
                        return;
                    }
                    this.client.reconnect();
                }
                finally {
                    reentrantLock.unlock();
                }
            }
        }
    }
}
