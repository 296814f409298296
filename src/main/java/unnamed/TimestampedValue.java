package unnamed;

import java.util.Date;

/**
 * Values recorded at a time, ordered by that time.
 */
public final class TimestampedValue implements Comparable {
    public Date timestamp;
    public double sampleValue;
    public double minBound;
    public double maxBound;

    @Override
    public final int compareTo(Object obj) {
        final TimestampedValue other = (TimestampedValue) obj;
        // Orders by timestamp alone. A null timestamp on either side throws NullPointerException.
        return timestamp.compareTo(other.timestamp);
    }
}
