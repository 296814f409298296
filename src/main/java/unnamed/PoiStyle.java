package unnamed;

/**
 * The line style of a POI layer's shape: colour (ARGB) and width in dp.
 */
public class PoiStyle {
    public int color;
    public double width;
}
