/*
 * A converter that turns a Date into a java.sql.Date with the same millisecond time value.
 */
package unnamed;

import java.util.Date;

public final class SqlDateConverter extends DateConverter {

    public SqlDateConverter(Class cls) {
        super(cls);
    }

    @Override
    public final Date convert(Date p) {
        return new java.sql.Date(p.getTime());
    }
}
