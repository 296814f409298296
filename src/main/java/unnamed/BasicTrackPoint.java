package unnamed;

import android.content.Context;
import android.location.Location;

import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point of a track, a waypoint or a POI: the position with its time, the fix it was made from,
 * its texts, and the place found for it (geocode).
 */
public class BasicTrackPoint extends GeoPoint2 {

    /** Read-only copies of the position under the names some callers use; setPosition keeps them in step. */
    public double lat;
    public double lng;
    public double lon;
    public double northing;
    public double easting;
    public double elevation;

    public Date time;
    /** The fix this point was made from (an AdvLocation for live fixes). */
    public Location location;
    /** Where the point came from: 9 read from a track file, otherwise the fix's source. */
    public int sourceType;

    public String name;
    public String description;
    public String comment;
    public String link;
    public String linkText;
    public String source;
    /** The GPX symbol name. */
    public String symbol;
    public String extensions;
    public String snippet;
    public String timeLabel;
    /** A text standing for the point in file-name suggestions (its coordinates). */
    public String point;
    public boolean selected;
    public int state;
    /** 1 stationary, 2 marked or split point. */
    public int pointType;
    public int markerType;
    public int fixType;
    /** The marker rotation in degrees. */
    public float extra;

    /** The row of this point in a POI list (its "check" entry is "1" when ticked). */
    public HashMap listItem;
    /** The place found for this point. */
    public GeocodeResult geocode;
    /** The POI this point lies at. */
    public BasicTrackPoint poi;

    public BasicTrackPoint() {
    }

    public BasicTrackPoint(double latitude, double longitude, double altitude) {
        super(latitude, longitude, altitude);
    }

    public BasicTrackPoint(double latitude, double longitude, double altitude, Date time, int sourceType) {
        super(latitude, longitude, altitude);
        this.time = time;
        this.sourceType = sourceType;
    }

    public BasicTrackPoint(String name, double latitude, double longitude) {
        this(latitude, longitude, 0.0);
        this.name = name;
    }

    public BasicTrackPoint(Location location) {
        super(location);
        this.location = location;
        this.time = new Date(location.getTime());
        this.sourceType = location instanceof AdvLocation ? ((AdvLocation) location).providerType : 3;
    }

    /** A copy of another point. */
    public BasicTrackPoint(BasicTrackPoint other) {
        this(other.latitude, other.longitude, other.altitude, other.time, other.sourceType);
        this.location = copyOf(other.location);
        this.label = other.label;
        this.name = other.name;
        this.description = other.description;
        this.comment = other.comment;
        this.link = other.link;
        this.linkText = other.linkText;
        this.geocode = other.geocode;
        this.poi = other.poi;
        this.pointType = other.pointType;
    }

    /** A separate copy of a fix, kept as an AdvLocation when it is one. */
    private static Location copyOf(Location l) {
        if (l instanceof AdvLocation) {
            return new AdvLocation(((AdvLocation) l).providerType, l);
        }
        return l != null ? new Location(l) : null;
    }

    @Override
    public void setPosition(double latitude, double longitude, double altitude) {
        super.setPosition(latitude, longitude, altitude);
        this.lat = latitude;
        this.northing = latitude;
        this.lng = longitude;
        this.lon = longitude;
        this.easting = longitude;
        this.elevation = altitude;
        if (this.location != null) {
            this.location.setLatitude(latitude);
            this.location.setLongitude(longitude);
            this.location.setAltitude(altitude);
        }
    }

    public void setPosition(double latitude, double longitude, double altitude, Date time) {
        setPosition(latitude, longitude, altitude);
        this.time = time;
        if (this.location != null && time != null) {
            this.location.setTime(time.getTime());
        }
    }

    public void update(double latitude, double longitude, double altitude, Date time) {
        setPosition(latitude, longitude, altitude, time);
    }

    public String getName() {
        return name;
    }

    /** The fix of this point; one is made from the position (with speed and bearing kept) when the point has none. */
    public Location getLocation() {
        if (location == null) {
            location = toPlainLocation();
        }
        return location;
    }

    private Location toPlainLocation() {
        Location l = super.toLocation();
        if (time != null) {
            l.setTime(time.getTime());
        }
        // RouteSplitter needs every point's fix as an AdvLocation (it stops on one without).
        return new AdvLocation(sourceType, l);
    }

    @Override
    public Location toLocation() {
        return getLocation();
    }

    public Location toAndroidLocation() {
        return getLocation();
    }

    public Location getLocationSource() {
        return getLocation();
    }

    public Location getPoint() {
        return getLocation();
    }

    /** The fix as an AdvLocation, or null when the point was not made from one. */
    public AdvLocation getAdvLocation() {
        return location instanceof AdvLocation ? (AdvLocation) location : null;
    }

    public AdvLocation getSecondaryFix() {
        return getAdvLocation();
    }

    public AdvLocation toAdvLocation() {
        AdvLocation adv = getAdvLocation();
        return adv != null ? adv : new AdvLocation(sourceType, getLocation());
    }

    public boolean hasStepCount() {
        AdvLocation adv = getAdvLocation();
        return adv != null && adv.hasSteps;
    }

    public int getStepCount() {
        AdvLocation adv = getAdvLocation();
        return adv != null ? adv.steps : 0;
    }

    /** The position and altitude in one line. */
    public String summary() {
        return coordinatesText() + String.format(Locale.US, ", %.1f m", altitude);
    }

    /** The name (when set) and the position. */
    public String describe() {
        return (name != null && !name.isEmpty() ? name + "\n" : "") + coordinatesText();
    }

    /** The summary with the time, speed, accuracy and source of the fix. */
    public String detailSummary() {
        Location l = getLocation();
        return summary() + " [" + (time != null ? new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(time) : "NA") + " spd " + l.getSpeed()
                + " acc " + l.getAccuracy() + " prv " + l.getProvider() + "]";
    }

    /** Latitude, longitude, altitude and time (ms), separated by commas. */
    public String csvLine() {
        return latitude + "," + longitude + "," + altitude + "," + (time != null ? time.getTime() : "");
    }

    /** "Created: <time>" in the zone of the point's place (the phone's zone when unknown), or "" without a time. */
    public String getCreatedText(Context context) {
        if (time == null) {
            return "";
        }
        TimeZone zone = geocode != null && geocode.timeZoneId != null ? TimeZone.getTimeZone(geocode.timeZoneId) : TimeZone.getDefault();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        format.setTimeZone(zone);
        return "Created: " + format.format(time);
    }

    /** Forgets the derived data (fix, place), keeping position and time. */
    public void reset() {
        location = null;
        geocode = null;
        poi = null;
    }

    @Override
    public String toString() {
        return describe();
    }
}
