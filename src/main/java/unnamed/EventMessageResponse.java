/*
 * Models an event message response whose fields live in the inherited backing store: the
 * constructor sets its odataType, deserialization adds handlers for proposedNewTime and
 * responseType to the parent's, and serialize writes the parent's fields first, then these two.
 */
package unnamed;

import java.util.HashMap;

public final class EventMessageResponse extends DelegationHolder {
    public EventMessageResponse() {
        setOdataType("#microsoft.graph.eventMessageResponse");
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Copying the parent map keeps the parent's handlers, and the two puts below replace any
        // entries with the same key.
        HashMap fieldDeserializers = new HashMap(super.getFieldDeserializers());
        fieldDeserializers.put("proposedNewTime", new ProposedNewTimeSetter(21, this));
        fieldDeserializers.put("responseType", new ResponseTypeSetter(25, this));
        return fieldDeserializers;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        super.serialize(jsonWriter);
        BackingStore backingStore = this.backingStore;
        jsonWriter.writeObjectValue("proposedNewTime", (TimeSlot) backingStore.get("proposedNewTime"));
        jsonWriter.writeEnumValue("responseType", (MeetingResponse) backingStore.get("responseType"));
    }
}
