/*
 * Value type in which every TraceId equals every other: equals, hashCode and compareTo ignore
 * state, and toString renders a fixed-width 32-character id.
 */
package unnamed;

public final class TraceId implements Comparable {
    public static final TraceId INSTANCE = new TraceId();

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        ((TraceId) obj).getClass();
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof TraceId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 961;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TraceId{traceId=");
        char[] chars = new char[32];
        // Two HexWriter.write calls, given 0 and 16, fill the 32-char buffer before it is wrapped
        // in the TraceId{traceId=...} text.
        HexWriter.write(0, chars);
        HexWriter.write(16, chars);
        return MessageFormatter.concat(sb, new String(chars), "}");
    }
}
