package unnamed;

import android.location.Location;

import java.util.Locale;

/**
 * A position asked about by the user (address, weather), with the place found for it in geocode.
 */
public class LocationInfo extends BasicTrackPoint {

    public LocationInfo(Location location) {
        super(location);
    }

    public String latitudeText() {
        return String.format(Locale.US, "%.6f", latitude);
    }

    public String longitudeText() {
        return String.format(Locale.US, "%.6f", longitude);
    }
}
