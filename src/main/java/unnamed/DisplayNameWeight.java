/*
 * Extends PropertyHolder with a display name and an integer percentage weight, adding their
 * deserializers to the inherited ones and writing both after the inherited properties.
 */
package unnamed;

import java.util.HashMap;

public final class DisplayNameWeight extends PropertyHolder
{
    @Override
    public final HashMap getFieldDeserializers() {
        // Puts go into a copy of the inherited map, so a same-named inherited key would be
        // replaced only in the copy.
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("displayName", new SettingConsumer3(16, this));
        hashMap.put("percentageWeight", new GraphFieldSetter(20, this));
        return hashMap;
    }
    
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        final PropertyStore store = this.store;
        jsonWriter2.writeString("displayName", (String)store.get("displayName"));
        jsonWriter2.writeInteger("percentageWeight", (Integer)store.get("percentageWeight"));
    }
}
