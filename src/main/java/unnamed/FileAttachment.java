/*
 * Attachment model that extends its parent's deserializer table and serialization with the
 * contentData and fileName strings kept in the backing store.
 */
package unnamed;

import java.util.HashMap;

public final class FileAttachment extends ProgressEventHolder {

    public FileAttachment(int i) {
        super(i);
    }

    @Override public final HashMap getFieldDeserializers() {
        // Copies the parent's table so the added entries leave the map the parent returned
        // unchanged.
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("contentData", new PropertySetter4(1, this));
        hashMap.put("fileName", new AttachmentFieldSetter(8, this));
        return hashMap;
    }

    @Override public final void serialize(final SerializationWriter couldSet) {
        // Parent fields are written first, then contentData and fileName.
        super.serialize(couldSet);
        couldSet.writeStringValue("contentData", (String)this.backingStore.b("contentData"));
        couldSet.writeStringValue("fileName", (String)this.backingStore.b("fileName"));
    }
}
