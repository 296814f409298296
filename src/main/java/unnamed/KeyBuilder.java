/*
 * Static helpers that glue strings into names and log tags. Several are plain aliases: buildHeader
 * calls join, and log and logWithSuffix both call appendAndLog. Every helper that receives a
 * StringBuilder appends to it in place rather than to a copy.
 */
package unnamed;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/** Builds keys, file names and log tags from parts. */
public final class KeyBuilder {
    private KeyBuilder() {
    }

    public static String concat(String a, String b) {
        // A null part is joined as the text "null", so concat("a", null) gives "anull".
        return a + b;
    }

    public static String withSuffix(String base, String suffix) {
        return base + suffix;
    }

    public static StringBuilder from(String text) {
        // A null text throws NullPointerException from the StringBuilder constructor.
        return new StringBuilder(text);
    }

    public static <T> boolean addAll(Collection<T> target, T... items) {
        // Returns true only if target changed; adding "x" to a Set that already holds "x" returns
        // false.
        return Collections.addAll(target, items);
    }

    public static StringBuilder join(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder buildHeader(String a, String b, String c, String d, String e) {
        return join(a, b, c, d, e);
    }

    /** Appends the formatted byte count and returns the whole text. */
    public static String finishBuilder(long bytes, StringBuilder builder) {
        return builder.append(AppUtils.formatBytes(bytes)).toString();
    }

    public static void appendFormatted(NumberFormat format, long value, StringBuilder builder, String separator) {
        // The separator follows every value, including the last one, so the caller trims it if
        // needed.
        builder.append(format.format(value)).append(separator);
    }

    /** Replaces the placeholder in name by the date formatted with pattern. */
    public static String replaceDatePart(String pattern, Date date, String name, String placeholder) {
        // Every occurrence of placeholder is replaced, and a new formatter is built on each call.
        return name.replace(placeholder, new SimpleDateFormat(pattern).format(date));
    }

    /** Logs msg under the tag builder + suffix. */
    public static void appendAndLog(StringBuilder tag, String suffix, String msg, boolean always) {
        // The caller's builder keeps the suffix, so logging twice through a builder "Map" with
        // suffix "#1" uses the tags "Map#1" and then "Map#1#1".
        AppLog.log(tag.append(suffix).toString(), msg, always);
    }

    public static void log(StringBuilder tag, String suffix, String msg, boolean always) {
        appendAndLog(tag, suffix, msg, always);
    }

    public static void logWithSuffix(StringBuilder tag, String suffix, String msg, boolean always) {
        appendAndLog(tag, suffix, msg, always);
    }
}
