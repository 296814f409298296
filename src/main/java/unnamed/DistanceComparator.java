/*
 * Sorts track points by their distance from a fixed origin, computing both distances afresh on
 * every comparison rather than caching them.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders points by their distance from an origin, nearest first.
 */
public final class DistanceComparator implements Comparator<Object> {
    public final BasicTrackPoint origin;

    public DistanceComparator(BasicTrackPoint origin) {
        this.origin = origin;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be BasicTrackPoint or the cast throws ClassCastException; equal
        // distances give 0, so a stable sort keeps their order.
        return Double.compare(distance((BasicTrackPoint) a), distance((BasicTrackPoint) b));
    }

    private double distance(BasicTrackPoint point) {
        return AppUtils.distanceBetween(origin.latitude, origin.longitude, point.latitude, point.longitude, "meter");
    }
}
