/*
 * Adds an integer errorCode and a string passcode to EntitySettings' field setters and JSON
 * output, both kept in backingStore.
 */
package unnamed;

import java.util.HashMap;

public final class PasscodeResponse extends EntitySettings {

    @Override
    public final HashMap getFields() {
        HashMap hashMap = new HashMap(super.getFields());
        hashMap.put("errorCode", new NumberFieldSetter(14, this));
        hashMap.put("passcode", new TextFieldSetter(9, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        PropertyStore backingStore = this.backingStore;
        // Parent fields are written first; the casts require errorCode to hold an Integer and
        // passcode a String in the store.
        jsonWriter2.writeInteger("errorCode", (Integer) backingStore.get("errorCode"));
        jsonWriter2.writeString("passcode", (String) backingStore.get("passcode"));
    }

    public PasscodeResponse(int i) {
        super(i);
    }
}
