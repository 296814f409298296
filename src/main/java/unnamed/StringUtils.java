/*
 * Stateless static helpers for string joins and one map-type label; builder variants change the
 * StringBuilder passed in, the others return new strings.
 */
package unnamed;

/** String building helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Returns the builder's full text after appending, including anything it held before.
     */
    public static String appendAll(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /**
     * Returns the same builder, so the caller can keep chaining appends.
     */
    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** Appends the first section, the heading of the second, and the second section. */
    public static StringBuilder appendSections(StringBuilder builder, String first, String heading, String second, String tail) {
        // The tail is appended after the second section.
        return builder.append(first).append(heading).append(second).append(tail);
    }

    /**
     * Starts a new builder holding text then separator, ready for further appends.
     */
    public static StringBuilder appendSeparated(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    /** Appends the number and a suffix to the builder and returns the text. */
    public static String appendValue(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * The prefix comes first despite the argument order: formatValue(5, "x", "y") gives "x5y".
     */
    public static String formatValue(int value, String prefix, String postfix) {
        return prefix + value + postfix;
    }

    public static String concatInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrapNumber(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Same result as appendSeparated: a fresh builder with text then suffix.
     */
    public static StringBuilder startBuilder(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    /** The name of a map page type: 2 none, 4/5/6 Thunderforest cycle/outdoors/atlas, 7 offline, else OSM. */
    public static String mapTypeName(int mapType) {
        // Types 1 and 3 and any unlisted number, such as 0 or -1, fall to the default label.
        switch (mapType) {
            case 2: return "None";
            case 4: return "Cycle";
            case 5: return "Outdoors";
            case 6: return "Atlas";
            case 7: return "Offline";
            default: return "OSM";
        }
    }
}
