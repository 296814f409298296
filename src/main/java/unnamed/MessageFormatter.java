/*
 * Static helpers that map 1-based option constants to 0-based stored indices and back, and join
 * strings. Many names are aliases that delegate to, or repeat, the same body.
 */
package unnamed;

/** Message text helpers and the 1-based constant tables of the app's option lists. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** The constants 1..count of an option list, indexed by the stored 0-based choice. */
    public static int[] getIntArray(int count) {
        // Example: count 3 gives {1, 2, 3}. Count 0 gives an empty array, and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesOf(int count) {
        return getIntArray(count);
    }

    public static int[] enumOrdinals(int count) {
        return getIntArray(count);
    }

    /** The 0-based index to store for a 1-based option constant. */
    public static int format(int constant) {
        // Example: constant 1 gives index 0. This inverts getIntArray, so
        // getIntArray(n)[format(c)] equals c for c in 1..n.
        return constant - 1;
    }

    public static int ordinal(int constant) {
        return constant - 1;
    }

    public static int ordinalOf(int constant) {
        return constant - 1;
    }

    /**
     * String concatenation writes a null argument as the text null.
     */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String format(String a, String b, String c) {
        return a + b + c;
    }

    public static String format(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** text1 + first + text2 + second. */
    public static String format(int first, int second, String text1, String text2) {
        // Example: first 3, second 5, text1 "Lap " and text2 " of " give "Lap 3 of 5".
        return text1 + first + text2 + second;
    }

    public static String formatPair(int first, int second, String text1, String text2) {
        return format(first, second, text1, text2);
    }

    public static String join(int first, int second, String text1, String text2) {
        return format(first, second, text1, text2);
    }

    /**
     * Returns the builder unfinished so callers can keep appending. A null a throws
     * NullPointerException from the StringBuilder constructor.
     */
    public static StringBuilder join(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Appends to the caller's builder and leaves it modified, so two calls on one builder return
     * both pairs together.
     */
    public static String appendTo(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendPair(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String appendTriple(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
