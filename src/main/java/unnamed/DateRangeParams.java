/*
 * Holds a date range model whose values all live in a BackingStore. getFieldDeserializers hands a
 * parser setters for the end time, the OData type and the start time. serialize writes the same
 * three values back out, followed by any extra unmapped data. The store must be set before any
 * method is called.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

public final class DateRangeParams implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore store;

    @Override
    public final Map getAdditionalData() {
        BackingStore store = this.store;
        Map additionalData = (Map)store.get("additionalData");
        if(additionalData == null) {
            additionalData = new HashMap();
            store.set(additionalData, "additionalData");
        }
        return additionalData;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // The setter objects write parsed values into this model; their numeric arguments are used
        // as they stand.
        HashMap fieldDeserializers = new HashMap(3);
        fieldDeserializers.put("endDateTime", new ModelFieldSetter(19, this));
        fieldDeserializers.put("@odata.type", new ODataFieldSetter(4, this));
        fieldDeserializers.put("startDateTime", new EntityFieldSetter(17, this));
        return fieldDeserializers;
    }

    @Override
    public final BackingStore getHeader() {
        return this.store;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        writer.writeDateTimeValue("endDateTime", ((OffsetDateTime)this.store.get("endDateTime")));
        // The value is read from the store key "odataType" but written under the JSON name
        // "@odata.type".
        writer.writeStringValue("@odata.type", ((String)this.store.get("odataType")));
        writer.writeDateTimeValue("startDateTime", ((OffsetDateTime)this.store.get("startDateTime")));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
