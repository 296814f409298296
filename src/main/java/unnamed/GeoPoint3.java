package unnamed;

/**
 * A position in micro-degrees (degrees times AppUtils.microDegreeScale), as the bearing helpers
 * take it.
 */
public final class GeoPoint3 {
    public final int latitude;
    public final int longitude;

    public GeoPoint3(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
