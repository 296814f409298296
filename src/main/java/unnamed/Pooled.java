/*
 * Tracks a timeout per instance under one shared lock. enter marks the instance as entered and
 * passes it to MiscHelpers.scheduleWatchdog, while exit reports whether it timed out and removes
 * it from the shared heap if it was still queued; calls must alternate between enter and exit.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class Pooled extends TimeoutBase {
    public static final TimeoutHeap pool;
    public static final ReentrantLock poolLock;
    public static final Condition poolNotEmpty;
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    public static Pooled poolHead;
    /**
     * 0 when not entered and 1 after enter; exit reads 2 as timed out.
     */
    public int enterCount;
    public int poolIndex = -1;
    public long lastUsedNanos;

    static {
        TimeoutHeap heap = new TimeoutHeap();
        // The heap starts with room for 8 entries.
        heap.items = new Pooled[8];
        pool = heap;
        poolLock = new ReentrantLock();
        Condition condition = poolLock.newCondition();
        condition.getClass();
        poolNotEmpty = condition;
        // 60000 ms equals the 60000000000 ns below, that is 60 seconds.
        IDLE_TIMEOUT_MILLIS = 60000L;
        IDLE_TIMEOUT_NANOS = 60000000000L;
    }

    public final void enter() {
        // With no timeout and no deadline there is nothing to watch, so enterCount stays 0 and a
        // later exit returns false.
        if (this.timeoutNanos == 0 && !this.hasDeadline) {
            return;
        }
        ReentrantLock reentrantLock = poolLock;
        reentrantLock.lock();
        try {
            // A second enter without an exit in between throws.
            if (this.enterCount != 0) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.enterCount = 1;
            MiscHelpers.scheduleWatchdog(this);
        } finally {
            reentrantLock.unlock();
        }
    }

    // State 1: still queued, so it is removed and did not time out; state 2: timed out.
    public final boolean exit() {
        ReentrantLock reentrantLock = poolLock;
        reentrantLock.lock();
        try {
            int state = this.enterCount;
            this.enterCount = 0;
            if (state == 1) {
                pool.remove(this);
                reentrantLock.unlock();
                return false;
            }
            boolean timedOut = state == 2;
            reentrantLock.unlock();
            return timedOut;
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    public void reset() {
    }
}
