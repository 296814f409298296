package unnamed;

import org.mapsforge.core.model.LatLong;

/**
 * The point last long-pressed on a mapsforge map; the pointer marker moves there.
 */
public final class MapPointerState {
    public static LatLong position;
}
