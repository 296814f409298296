package unnamed;

import java.util.Date;

/**
 * A finished GPX point text held back until the acceleration samples of its second are known;
 * the queue orders the points by time.
 */
public final class DelayedPoint implements Comparable<DelayedPoint> {
    public String text;
    public Date timestamp;

    @Override
    public int compareTo(DelayedPoint other) {
        return timestamp.compareTo(other.timestamp);
    }
}
