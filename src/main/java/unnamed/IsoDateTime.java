/*
 * Holds an instant, a UTC offset and a date-only flag, and prints them as ISO 8601 text. format
 * shifts the instant by the offset and reads the fields from a GMT calendar, so they show local
 * wall-clock time, each padded by appendPadded. equals and hashCode use the same three fields, and
 * toString returns format().
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class IsoDateTime implements Serializable {
    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("GMT");
    public static final Pattern ISO_PATTERN = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})([Tt](\\d{2}):(\\d{2}):(\\d{2})(\\.\\d{1,9})?)?([Zz]|([+-])(\\d{2}):(\\d{2}))?");
    public final boolean dateOnly;
    public final long epochMillis;
    // Offset from UTC in minutes; always 0 for date-only values.
    public final int offsetMinutes;

    public IsoDateTime(boolean dateOnly, long epochMillis, Integer offsetMinutes) {
        this.dateOnly = dateOnly;
        this.epochMillis = epochMillis;
        // With no offset given, the default zone's offset at that instant is used, converted from
        // milliseconds: 19,800,000 ms becomes 330 minutes.
        this.offsetMinutes = dateOnly
                ? 0
                : offsetMinutes == null
                    ? TimeZone.getDefault().getOffset(epochMillis) / 60000
                    : offsetMinutes;
    }

    // Appends the value left-padded with zeros to the given width.
    public static void appendPadded(StringBuilder builder, int value, int width) {
        // The sign is written before any padding and does not count toward width.
        if (value < 0) {
            builder.append('-');
            value = -value;
        }
        // width drops by one per digit: 7 with width 2 gives "07"; 0 skips the loop and gives
        // "00"; 12345 with width 4 prints all five digits with no zeros.
        for (int remainder = value; remainder > 0; remainder /= 10) {
            width--;
        }
        for (int i = 0; i < width; i++) {
            builder.append('0');
        }
        if (value != 0) {
            builder.append(value);
        }
    }

    public final String format() {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = new GregorianCalendar(UTC_ZONE);
        int offsetMinutes = this.offsetMinutes;
        // Example: epoch 0 with offset 60 reads as 1970-01-01T01:00:00 in the GMT calendar.
        calendar.setTimeInMillis(this.epochMillis + offsetMinutes * 60_000L);
        appendPadded(builder, calendar.get(Calendar.YEAR), 4);
        builder.append('-');
        appendPadded(builder, calendar.get(Calendar.MONTH) + 1, 2);
        builder.append('-');
        appendPadded(builder, calendar.get(Calendar.DAY_OF_MONTH), 2);
        if (!this.dateOnly) {
            builder.append('T');
            appendPadded(builder, calendar.get(Calendar.HOUR_OF_DAY), 2);
            builder.append(':');
            appendPadded(builder, calendar.get(Calendar.MINUTE), 2);
            builder.append(':');
            appendPadded(builder, calendar.get(Calendar.SECOND), 2);
            if (calendar.isSet(Calendar.MILLISECOND)) {
                builder.append('.');
                appendPadded(builder, calendar.get(Calendar.MILLISECOND), 3);
            }
            // A zero offset prints as Z; otherwise -330 prints as -05:30 and 60 as +01:00.
            if (offsetMinutes == 0) {
                builder.append('Z');
            } else {
                if (offsetMinutes > 0) {
                    builder.append('+');
                } else {
                    builder.append('-');
                    offsetMinutes = -offsetMinutes;
                }
                int hours = offsetMinutes / 60;
                int minutes = offsetMinutes % 60;
                appendPadded(builder, hours, 2);
                builder.append(':');
                appendPadded(builder, minutes, 2);
            }
        }
        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IsoDateTime)) {
            return false;
        }
        IsoDateTime dateTime = (IsoDateTime) other;
        // The same instant with a different offset or date-only flag compares unequal.
        return this.dateOnly == dateTime.dateOnly
                && this.epochMillis == dateTime.epochMillis
                && this.offsetMinutes == dateTime.offsetMinutes;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new long[]{this.epochMillis, this.dateOnly ? 1 : 0, this.offsetMinutes});
    }

    @Override
    public final String toString() {
        return format();
    }
}
