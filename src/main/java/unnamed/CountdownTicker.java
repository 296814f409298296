package unnamed;

import android.os.SystemClock;

/**
 * A countdown that calls onTick every interval until it is cancelled or its time is up
 * (TickHandler drives it on the thread that creates it). Dialog updaters extend it.
 */
public abstract class CountdownTicker {
    public long millisInFuture = 600000L;
    public long interval = 1000L;
    public long stopTime;
    public boolean cancelled;
    private final TickHandler handler = new TickHandler(this);

    public abstract void onTick();

    public abstract void onFinish();

    public final synchronized CountdownTicker start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /** The dialog it serves was closed. */
    public final void dismiss() {
        cancel();
        onFinish();
    }
}
