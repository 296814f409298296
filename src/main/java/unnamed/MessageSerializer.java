/*
 * Models a message whose properties live in a BackingStore. createFieldMap extends the parent's
 * map with entries keyed by property name. writeFields writes the parent's fields first, then
 * reads this class's properties from the store and casts each one to its expected type for the
 * writer.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * The class for the message.
 */
public class MessageSerializer extends PropertyHolder {
    @Override
    public HashMap createFieldMap() {
        // The parent's map is copied into a new HashMap, so adding entries here leaves the
        // parent's map unchanged.
        final HashMap m = new HashMap<>(super.createFieldMap() );
        m.put("body", new qt1(18, this));
        m.put("conversation", new sr1(18, this));
        m.put("createdDateTime", new tr1(19, this));
        m.put("creationMode", new qu1(16, this));
        m.put("from", new wz1(1, this));
        m.put("lastModifiedDateTime", new dx1(6, this));
        m.put("reactions", new wv1(9, this));
        m.put("replies", new jq1(28, this));
        m.put("replyTo", new ks1(15, this));
        m.put("replyToId", new yt1(19, this));
        return m;
    }
    /**
     * Writes the objects properties to the current writer.
     * @param writer The writer.
     */
    @Override
    public void writeFields(final JsonWriter2 writer) {
        // Calling super first makes the inherited properties come before this class's in the
        // output.
        super.writeFields(writer);
        final BackingStore store = this.backingStore;
        // Each cast throws ClassCastException if the store holds another type under that key. A
        // missing value comes back as null, which passes the cast unchanged.
        writer.writeObjectValue("body", (ItemBody) store.get("body"));
        writer.writeObjectValue("conversation", (MessagesHolder) store.get("conversation"));
        writer.writeEnumValue("creationMode", (CreationMode) store.get("creationMode"));
        writer.writeObjectValue("from", (EngagementIdentitySetSerializer) store.get("from"));
        writer.writeCollectionOfObjectValues("reactions", (List) store.get("reactions"));
        writer.writeCollectionOfObjectValues("replies", (List) store.get("replies"));
        writer.writeObjectValue("replyTo", (MessageSerializer) store.get("replyTo"));
        writer.writeStringValue("replyToId", (String) store.get("replyToId"));
    }
}
