/*
 * Converts a Date into a java.sql.Timestamp with the same millisecond time, for the class passed
 * to the base converter.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampConverter extends DateTypeConverter {
    @Override
    public final Date convert(final Date date) {
        return new Timestamp(date.getTime());
    }
    public TimestampConverter(final Class clazz) {
        super(clazz);
    }
}
