/*
 * Adds the isSignUpAllowed flag to the policy's map and JSON output, on top of the base class's
 * entries.
 */
package unnamed;

import java.util.HashMap;

public final class SignUpAllowedPolicy extends PolicyBase {
    @Override
    public final HashMap toMap() {
        HashMap baseMap = new HashMap<>(super.toMap());
        PolicyValue value = new PolicyValue(20, this);
        baseMap.put("isSignUpAllowed", value);
        return baseMap;
    }

    @Override
    public final void writeTo(JsonWriter2 writer) {
        super.writeTo(writer);
        // Read from values under the same key that toMap uses.
        Boolean isSignUpAllowed = (Boolean) this.values.get("isSignUpAllowed");
        writer.writeBoolean("isSignUpAllowed", isSignUpAllowed);
    }
}
