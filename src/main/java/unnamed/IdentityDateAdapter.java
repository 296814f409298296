/*
 * A DateAdapterBase whose adjust returns the same Date object it receives, unchanged.
 */
package unnamed;

import java.util.Date;

public final class IdentityDateAdapter extends DateAdapterBase {
    @Override // unnamed.DateAdapterBase
    public final Date adjust(Date date) {
        return date;
    }

    public IdentityDateAdapter(Class cls) {
        super(cls);
    }
}
