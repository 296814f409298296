/*
 * Fills one field of a ConversationSettings from a parsed node, with the kind from the constructor
 * picking the field. Kinds 0 and 3 store lists built through QueryOptions and SiteQuery factories,
 * and kinds 1 and 2 store strings. Every other kind stores a Boolean under
 * "welcomeMessageEnabled".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SettingsFieldConsumer implements Consumer {
    public final ConversationSettings owner;
    public final int kind;

    public SettingsFieldConsumer(ConversationSettings owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        ConversationSettings owner = this.owner;
        // The cast happens before the switch, so an argument that is not a ValueReader fails for
        // every kind.
        ValueReader node = (ValueReader) obj;
        switch (kind) {
            case 0:
                // A new element factory is built on each call, and the List is stored exactly as
                // returned.
                List conversations = node.getCollectionValues(new QueryOptions(1));
                owner.backingStore.set(conversations, "conversations");
                return;
            case 1:
                String rule = node.getStringValue();
                owner.backingStore.set(rule, "membershipRule");
                return;
            case 2:
                String language = node.getStringValue();
                owner.backingStore.set(language, "preferredLanguage");
                return;
            case 3:
                List sites = node.getCollectionValues(new SiteQuery(9));
                owner.backingStore.set(sites, "sites");
                return;
            default:
                Boolean welcome = node.getBooleanValue();
                owner.backingStore.set(welcome, "welcomeMessageEnabled");
        }
    }
}
