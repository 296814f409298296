package unnamed;

import java.util.Comparator;

/**
 * Orders points by their distance from an origin, nearest first.
 */
public final class DistanceComparator implements Comparator<Object> {
    public final TrackPoint2 origin;

    public DistanceComparator(TrackPoint2 origin) {
        this.origin = origin;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Double.compare(distance((TrackPoint2) a), distance((TrackPoint2) b));
    }

    private double distance(TrackPoint2 point) {
        return AppUtils.distanceBetween(origin.latitude, origin.longitude, point.latitude, point.longitude, "meter");
    }
}
