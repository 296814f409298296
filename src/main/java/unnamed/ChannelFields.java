/*
 * Adds three channel properties to the parent's field handling. getFieldDeserializers copies the
 * inherited map and registers one consumer per JSON name. writeTo writes the parent's fields
 * first, then the three values held in backingStore.
 */
package unnamed;

import java.util.HashMap;

public final class ChannelFields extends BaseFields {
	@Override
	public final HashMap getFieldDeserializers() {
		HashMap hashMap = new HashMap<>(super.getFieldDeserializers());
		hashMap.put("channelDisplayName", new ChannelNameConsumer(15, this));
		hashMap.put("channelId", new ChannelIdConsumer(20, this));
		hashMap.put("initiator", new InitiatorConsumer(20, this));
		return hashMap;
	}

	@Override
	public final void writeTo(final JsonWriter2 writer) {
		super.writeTo(writer);
		writer.writeString("channelDisplayName", (String) backingStore.get("channelDisplayName"));
		writer.writeString("channelId", (String) backingStore.get("channelId"));
		writer.writeObject("initiator", (IdentityRef) backingStore.get("initiator"));
	}
}
