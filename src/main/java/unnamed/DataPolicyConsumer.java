/*
 * Copies one field from a ValueReader into the target report's property writer, with the
 * constructor's type code picking which one: 0 reads a string list into "regulations", 1 reads an
 * enum into "dataSubjectType", and every other code reads a list into "history".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class DataPolicyConsumer implements Consumer {

    public final int type;

    public final BlackAndWhitePageReport target;

    public DataPolicyConsumer(BlackAndWhitePageReport object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override
    public final void accept(Object object) {
        int type = this.type;
        final PropertyHolder propertyHolder = this.target;
        // The consumer must be fed a ValueReader; any other argument fails this cast with a
        // ClassCastException.
        final ValueReader valueReader = (ValueReader) object;
        switch (type) {
            case 0: {
                final List regulationList = valueReader.getStringList(String.class);
                propertyHolder.writer.write(regulationList, "regulations");
                return;
            }
            case 1: {
                final EducationUserRole dataSubjectType = (EducationUserRole) valueReader.getEnum(new EnumConverter(21));
                propertyHolder.writer.write(dataSubjectType, "dataSubjectType");
                return;
            }
            default: {
                final List history = valueReader.getList(new HistoryEntryFactory(6));
                propertyHolder.writer.write(history, "history");
                return;
            }
        }
    }
}
