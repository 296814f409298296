/*
 * Models a compliance action made of a compliance URL, general text, matched condition
 * descriptions and an OData type, all held in a BackingStore under string keys.
 * getFieldDeserializers binds each JSON field name to a getter object that receives this instance,
 * and serialize writes the same four values followed by any extra data.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ComplianceActionData implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // On the first call no map exists yet, so an empty HashMap is created and passed to
        // backingStore.d under "additionalData" before being returned.
        Map map = (Map) this.backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            this.backingStore.d(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // The capacity of 4 matches the four fields registered below.
        HashMap map = new HashMap(4);
        map.put("complianceUrl", new ComplianceUrlGetter(23, this));
        map.put("generalText", new GeneralTextGetter(27, this));
        map.put("matchedConditionDescriptions", new ConditionDescriptionsGetter(21, this));
        map.put("@odata.type", new FieldBinder(24, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 serializationWriter) {
        serializationWriter.writeStringValue("complianceUrl", ((String)this.backingStore.get("complianceUrl")));
        serializationWriter.writeStringValue("generalText", ((String)this.backingStore.get("generalText")));
        serializationWriter.writeCollectionOfPrimitiveValues("matchedConditionDescriptions", ((List)this.backingStore.get("matchedConditionDescriptions")));
        // The "@odata.type" value is read from the store key "odataType".
        serializationWriter.writeStringValue("@odata.type", ((String)this.backingStore.get("odataType")));
        serializationWriter.writeAdditionalData(this.getAdditionalData());
    }
}
