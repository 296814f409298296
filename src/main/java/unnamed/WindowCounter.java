/*
 * Tracks, per stream id, a running total and how much of it has been acknowledged; the
 * unacknowledged amount is their difference. update zeroes whichever deltas the mask selects and
 * adds the rest under the counter's lock. It throws IllegalStateException when a delta is negative
 * or acknowledged would exceed total. For example, total 10 and acknowledged 4 with deltas 5 and 3
 * become 15 and 7, leaving 8 unacknowledged.
 */
package unnamed;

public final class WindowCounter {
    public final int streamId;
    public long total;
    public long acknowledged;

    public WindowCounter(int i) {
        this.streamId = i;
    }

    // Bit 0 of the mask resets the total delta, bit 1 the acknowledged delta.
    public static void update(WindowCounter counter, long total, long acknowledged, int mask) {
        if ((mask & 1) != 0) {
            total = 0L;
        }
        if ((mask & 2) != 0) {
            acknowledged = 0L;
        }
        synchronized (counter) {
            if (total < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            if (acknowledged < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            long newTotal = counter.total += total;
            if ((counter.acknowledged += acknowledged) > newTotal) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    public final synchronized long getUnacknowledged() {
        return this.total - this.acknowledged;
    }

    @Override
    public final String toString() {
        return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + getUnacknowledged() + ')';
    }
}
