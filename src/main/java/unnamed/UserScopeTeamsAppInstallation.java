/*
 * Model type that adds a chat property to its ListHolder parent, for both reading and writing.
 */
package unnamed;

import java.util.HashMap;

public final class UserScopeTeamsAppInstallation extends ListHolder {

    public UserScopeTeamsAppInstallation() {
        super(28);
        // The OData type string is set during construction, so every new instance carries it.
        setOdataType("#microsoft.graph.userScopeTeamsAppInstallation");
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // The parent's map is copied before chat is added, so all inherited entries stay.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());

        hashMap.put("chat", new ChatFactory(19, this));

        return hashMap;
    }

    @Override
    public final void serialize(ModelWriter wp) {

        super.serialize(wp);
        // Written after the parent's fields; the value stored under chat must be a ChatInfo.
        wp.writeObjectValue("chat", (ChatInfo) writer.get("chat"));
    }
}
