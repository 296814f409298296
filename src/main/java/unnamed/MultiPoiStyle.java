package unnamed;

import java.util.HashMap;

/**
 * A style with variants by state ("normal", "highlight"); the maps draw with "normal".
 */
public class MultiPoiStyle extends PoiStyle {
    public final HashMap<String, PoiStyle> variants = new HashMap<>();
}
