package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends DateTypeConverter {
    @Override
    public final Date convert(final Date date) {
        // Keeps only the millisecond time; date must not be null.
        return new Timestamp(date.getTime());
    }
    public TimestampAdapter(final Class clazz) {
        super(clazz);
    }
}
