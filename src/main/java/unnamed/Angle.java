package unnamed;

/**
 * An unsigned angle in degrees (the sign is kept apart, as the converter's direction pickers
 * show it): decimal and degrees hold the whole value, minutes the whole minutes and seconds the
 * rest in seconds.
 */
public final class Angle {
    public final double decimal;
    public final double degrees;
    public final double minutes;
    public final double seconds;

    public Angle(double value) {
        decimal = value;
        degrees = value;
        double fractionMinutes = (value - Math.floor(value)) * 60.0;
        minutes = Math.floor(fractionMinutes);
        seconds = (fractionMinutes - minutes) * 60.0;
    }

    /** Reads text such as 12° 30' 15.7'' (degrees, then optional minutes and seconds). */
    public Angle(String text) {
        this(parse(text));
    }

    private static double parse(String text) {
        String[] parts = text.replace("''", " ").replace("\"", " ").replace("°", " ").replace("'", " ").trim().split("\\s+");
        double value = 0.0;
        double unit = 1.0;
        for (String part : parts) {
            if (part.length() > 0) {
                value += Double.parseDouble(part) / unit;
                unit *= 60.0;
            }
        }
        return value;
    }
}
