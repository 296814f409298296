/*
 * Extends PropertyHolder with an "exportJobs" object collection. It adds a getter to the parent's
 * deserializer map and writes the list after the parent's own fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ExportJobsData extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("exportJobs", new ExportJobsGetter(10, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 serializationWriter) {
        super.serialize(serializationWriter);
        serializationWriter.writeCollectionOfObjectValues("exportJobs", ((List)this.backingStore.get("exportJobs")));
    }
}
