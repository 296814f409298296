package unnamed;

/**
 * A city of the city database near a position.
 */
public class CityResult extends GeocodeResult {
    /** The position under the short names the POI lists read. */
    public final double lat;
    public final double lon;
    /** The database's own type of the city (above 10 for the larger ones). */
    public final int cityType;

    public CityResult(String name, double latitude, double longitude, int cityType, String timeZoneId) {
        super(2, name, latitude, longitude, timeZoneId);
        this.lat = latitude;
        this.lon = longitude;
        this.cityType = cityType;
    }
}
