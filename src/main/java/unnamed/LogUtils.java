package unnamed;

/** String helpers for log lines and numbered names. */
public final class LogUtils {
    private LogUtils() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String format(String text, int value) {
        return text + value;
    }

    /** The constant (1-based) that a stored 0-based option index stands for. */
    public static int ordinalOf(int index) {
        return index + 1;
    }

    /** Starts a builder with text, the number and the separator that follows it. */
    public static StringBuilder startEntry(int value, String text, String separator) {
        return new StringBuilder(text).append(value).append(separator);
    }
}
