/*
 * Holds a static lookup from font-weight keywords and numeric strings to integer weights, filled
 * once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeights {
    public static final HashMap WEIGHTS;

    static {
        HashMap<String, Integer> map = new HashMap<>(13);
        WEIGHTS = map;
        map.put("normal", 400);
        map.put("bold", 700);
        // bolder and lighter map to 1 and -1, values outside the 100 to 900 range of every other
        // entry.
        map.put("bolder", 1);
        map.put("lighter", -1);
        map.put("100", 100);
        map.put("200", 200);
        map.put("300", 300);
        map.put("400", 400);
        map.put("500", 500);
        map.put("600", 600);
        map.put("700", 700);
        map.put("800", 800);
        map.put("900", 900);
    }
}
