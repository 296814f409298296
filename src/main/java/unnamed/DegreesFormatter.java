package unnamed;

/** Position text in degrees and minutes (the "DEG" secondary coordinate format). */
public final class DegreesFormatter {
    public final CoordinateFormatter decimal;

    public DegreesFormatter(CoordinateFormatter decimal) {
        this.decimal = decimal;
    }

    public String format(double latitude, double longitude) {
        return AppUtils.formatDegreesMinutes(0, latitude, longitude, true);
    }
}
