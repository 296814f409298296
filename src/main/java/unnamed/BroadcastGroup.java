package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "* Broadcast *" layer: the last position received from each other device, by name.
 */
public class BroadcastGroup {
    public final Map<String, BasicTrackPoint> members = new LinkedHashMap<>();
}
