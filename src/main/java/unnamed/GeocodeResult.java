package unnamed;

import android.location.Address;

/**
 * A place found for a position: a city of the city database (type 2) or an address from the
 * geocoder (type 3). countryName is "Unknown" when no place was found.
 */
public class GeocodeResult {
    /** 2 city from the database, 3 address from the geocoder. */
    public int type;
    public String name;
    public String countryName;
    public double latitude;
    public double longitude;
    public String timeZoneId;
    /** The geocoder's address (type 3). */
    public Address address;
    public String title;
    public String infoText;
    /** The larger place this one lies in (a city's region), when known. */
    public GeocodeResult parent;

    public GeocodeResult() {
    }

    public GeocodeResult(int type, String name, double latitude, double longitude, String timeZoneId) {
        this.type = type;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZoneId = timeZoneId;
    }
}
