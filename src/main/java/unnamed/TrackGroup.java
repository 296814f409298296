package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A POI layer: its points, and the shapes its file defines, by id: polygons (" :: PR: " keys)
 * and polylines (" :: PL: " keys).
 */
public class TrackGroup {
    public final List<BasicTrackPoint> points = new ArrayList<>();
    public HashMap<String, List<BasicTrackPoint>> polygons = new HashMap<>();
    public HashMap<String, List<TrackPoint>> polylines = new HashMap<>();
}
