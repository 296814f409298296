package unnamed;

/**
 * A position in micro-degrees (degrees times AppUtils.microDegreeScale), as the bearing helpers
 * take it.
 */
public final class MicroDegreePoint {
    public final int latitude;
    public final int longitude;

    public MicroDegreePoint(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
