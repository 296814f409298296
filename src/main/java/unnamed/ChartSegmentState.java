package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of reading a track file into segments: the name read last, the points of the open
 * segment, and whether its first point is still to come.
 */
public final class ChartSegmentState {
    /** The segment the charts and maps show, by name (GPS, LineChartActivity, TrackServiceConnection). */
    public static String segment;
    public String name = "";
    public String previousName = "";
    public List segmentPoints = new ArrayList();
    public boolean startPending;
}
