/*
 * One class models two attachment variants, chosen by kind at construction: 1 tags the entity as a
 * reference attachment and every other value tags it as a file attachment. Only kind 0 adds the
 * contentBytes, contentId and contentLocation fields, both to the deserializer map used when
 * reading and to serialize when writing. Every other kind, including values above 1 that still
 * carry the file type, reads and writes only the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class AttachmentModel extends LastModifiedHolder {
    public final int kind;

    public AttachmentModel(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                setOdataType("#microsoft.graph.referenceAttachment");
                return;
            default:
                setOdataType("#microsoft.graph.fileAttachment");
                return;
        }
    }

    @Override
    public final HashMap getFieldDeserializers() {
        switch (this.kind) {
            case 0:
                // The parent's entries are copied into a new map, so the three extra entries never
                // reach the parent's map.
                HashMap hashMap = new HashMap(super.getFieldDeserializers());
                hashMap.put("contentBytes", new RequestFieldSetter2(21, this));
                hashMap.put("contentId", new FieldSetterConsumer4(23, this));
                hashMap.put("contentLocation", new ContentLocationSetter(28, this));
                return hashMap;
            default:
                return new HashMap(super.getFieldDeserializers());
        }
    }

    @Override
    public void serialize(SerializationWriter serializationWriter) {
        switch (this.kind) {
            case 0:
                // Parent fields are written first; the three values are then taken from the
                // backing store and cast to the types the writer methods take.
                super.serialize(serializationWriter);
                BackingStore backingStore = this.backingStore;
                serializationWriter.writeByteArrayValue("contentBytes", (byte[]) backingStore.get("contentBytes"));
                serializationWriter.writeStringValue("contentId", (String) backingStore.get("contentId"));
                serializationWriter.writeStringValue("contentLocation", (String) backingStore.get("contentLocation"));
                return;
            default:
                super.serialize(serializationWriter);
                return;
        }
    }
}
