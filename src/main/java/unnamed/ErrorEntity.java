/*
 * Adds an error property of type ErrorDetails on top of the parent report's parsing and
 * serialization.
 */
package unnamed;

import java.util.HashMap;

public final class ErrorEntity extends AppVersionReport {

    @Override
    public final HashMap getFieldDeserializers() {
        // The parent's setters are copied and the error setter is added, so the map the parent
        // returned is left unchanged.
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("error", new ODataPropertyConsumer(0, this));
        return hashMap;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObjectValue("error", (ErrorDetails)backingStore.get("error"));
    }
    
    public ErrorEntity(final int n) {
        super(n);
    }
}
