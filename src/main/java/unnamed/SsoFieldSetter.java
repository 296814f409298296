/*
 * Consumer that reads one value from a GraphParseNode into the target ParentBuilder's backing
 * store, with the index choosing both the value type and the key.
 */
package unnamed;

import java.util.UUID;
import java.util.function.Consumer;

public final class SsoFieldSetter implements Consumer {
    public final int index;
    public final ParentBuilder target;

    public SsoFieldSetter(ParentBuilder parentBuilder, int i) {
        this.index = i;
        this.target = parentBuilder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        ParentBuilder parentBuilder = this.target;
        // Index 0 reads a Boolean for appRoleAssignmentRequired and 1 a string for
        // preferredSingleSignOnMode; any other index reads a UUID for tokenEncryptionKeyId.
        switch (i) {
            case 0:
                Boolean w = ((GraphParseNode) obj).readBoolean();
                parentBuilder.backingStore.set(w, "appRoleAssignmentRequired");
                return;
            case 1:
                String g = ((GraphParseNode) obj).readString();
                parentBuilder.backingStore.set(g, "preferredSingleSignOnMode");
                return;
            default:
                UUID t = ((GraphParseNode) obj).readUuid();
                parentBuilder.backingStore.set(t, "tokenEncryptionKeyId");
                return;
        }
    }
}
