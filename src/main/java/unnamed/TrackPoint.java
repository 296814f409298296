package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.Circle;

import java.util.Date;
import java.util.Map;

/**
 * A track point that can also be a place with a radius (a geofence): whether the last fix was
 * inside, the actions and notes of entering and leaving, and the notes taken there by time.
 */
public class TrackPoint extends BasicTrackPoint {
    public double radius;
    public boolean inside;
    /** Weight of the notes of this place in reports; only places above 0 report them. */
    public double weight;
    public Map<Date, String> notes;
    public String startLabel;
    public String startNote;
    public String stopLabel;
    public String stopNote;
    /** The circle of this place on the Google map. */
    public Circle geofenceCircle;
    /** The circle of this place on the mapsforge map. */
    public org.mapsforge.map.layer.overlay.Circle circle;
    /** The line style of the layer shape this point starts (null: the default style). */
    public PoiStyle icon;

    public TrackPoint(Location location) {
        super(location);
        // A point made from a fix may be shown (AppUtils.activeListener) before its place is
        // looked up: until then its place is unknown and its zone the phone's, as BasicTrackPoint
        // takes a missing place.
        geocode = new GeocodeResult(2, "Unknown", latitude, longitude, java.util.TimeZone.getDefault().getID());
    }

    public TrackPoint(double latitude, double longitude, double altitude) {
        super(latitude, longitude, altitude);
    }

    public TrackPoint(double latitude, double longitude, Date time) {
        super(latitude, longitude, 0.0, time, 2);
    }

    public TrackPoint(BasicTrackPoint other) {
        super(other);
        if (other instanceof TrackPoint) {
            TrackPoint place = (TrackPoint) other;
            radius = place.radius;
            inside = place.inside;
            weight = place.weight;
            notes = place.notes;
            startLabel = place.startLabel;
            startNote = place.startNote;
            stopLabel = place.stopLabel;
            stopNote = place.stopNote;
        }
    }

    public static TrackPoint fromPoint(BasicTrackPoint point) {
        return point == null ? null : new TrackPoint(point);
    }

    public static TrackPoint from(BasicTrackPoint point) {
        return fromPoint(point);
    }

    public static TrackPoint toGeoPoint(BasicTrackPoint point) {
        return fromPoint(point);
    }
}
