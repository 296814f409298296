/*
 * Adds chat display name, chat id and initiator to BaseEntity, both as deserializers for incoming
 * fields and as values written out from the backing store.
 */
package unnamed;

import java.util.HashMap;

public final class ChatEntity extends BaseEntity {

    @Override
    public final HashMap getFieldDeserializers() {
        // Copying the parent's map keeps its entries and leaves the parent's own map unchanged.
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("chatDisplayName", new OdataTypeDeserializer(25, this));
        map.put("chatId", new FieldDeserializer(19, this));
        map.put("initiator", new ComplianceUrlGetter(24, this));
        return map;
    }


    @Override
    public final void serialize(JsonWriter2 parcel) {
        super.serialize(parcel);
        BackingStore fields = this.backingStore;
        parcel.writeString("chatDisplayName", (String)fields.get("chatDisplayName"));
        parcel.writeString("chatId", (String)fields.get("chatId"));
        parcel.writeObject("initiator", (IdentityRef)fields.get("initiator"));
    }
}
