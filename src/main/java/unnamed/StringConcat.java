/*
 * Static joins built with plain + concatenation, so a null part comes out as the text "null".
 */
package unnamed;

/** Three-part string joins for keys, names and paths. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String buildKey(String prefix, String name, String suffix) {
        return prefix + name + suffix;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends to the caller's builder, which keeps both parts, and returns the builder's whole
     * text, not just a and b.
     */
    public static String append(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
