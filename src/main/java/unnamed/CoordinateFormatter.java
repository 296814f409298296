package unnamed;

/** Position text in decimal degrees, as the secondary coordinate format shows it. */
public final class CoordinateFormatter {
    public String formatDecimal(double latitude, double longitude) {
        return AppUtils.formatLatLng(latitude) + "°, " + AppUtils.formatLatLng(longitude) + "°";
    }
}
