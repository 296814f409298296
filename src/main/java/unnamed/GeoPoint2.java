/*
 * Holds a position in plain fields, and every constructor except the no-argument one sets them
 * through setPosition. Several accessors convert the position into other forms: an android
 * Location, micro-degree integers, a mapsforge LatLong, or text.
 */
package unnamed;

import android.location.Location;

import java.util.Locale;

import org.mapsforge.core.model.LatLong;

/**
 * A position in degrees with an altitude in metres and an optional label.
 */
public class GeoPoint2 {
    public double latitude;
    public double longitude;
    public double altitude;
    public String label;

    /**
     * Leaves every coordinate at 0.0 and the label null, without going through setPosition.
     */
    public GeoPoint2() {
    }

    public GeoPoint2(double latitude, double longitude) {
        this(latitude, longitude, 0.0);
    }

    public GeoPoint2(double latitude, double longitude, double altitude) {
        setPosition(latitude, longitude, altitude);
    }

    public GeoPoint2(Location location) {
        setPosition(location.getLatitude(), location.getLongitude(), location.getAltitude());
    }

    /** Every position change passes here, so subclasses can keep derived values in step. */
    public void setPosition(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public Location toLocation() {
        // Only latitude, longitude and altitude are copied, so time, accuracy and speed stay
        // unset.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        return location;
    }

    /**
     * Rounds degrees times one million, so latitude 48.1234567 gives 48123457. Even ±180 degrees
     * gives ±180000000, which fits in an int.
     */
    public int pixelX() {
        return (int) Math.round(latitude * 1E6);
    }

    public int pixelY() {
        return (int) Math.round(longitude * 1E6);
    }

    public MicroDegreePoint toCoordinates() {
        return new MicroDegreePoint(pixelX(), pixelY());
    }

    /**
     * This and the next two accessors build a new MicroDegreePoint on every call.
     */
    public MicroDegreePoint getCoordinates() {
        return toCoordinates();
    }

    public MicroDegreePoint getPosition() {
        return toCoordinates();
    }

    public MicroDegreePoint coordinate() {
        return toCoordinates();
    }

    public LatLong toGeoPoint() {
        return new LatLong(latitude, longitude);
    }

    /** "lat, lon" in degrees with six decimals. */
    public String coordinatesText() {
        // Locale.US keeps a dot as the decimal separator, so (48.1234567, 11.5) gives "48.123457,
        // 11.500000".
        return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
    }
}
