/*
 * Consumer that reads an object collection from a parse node into the target's backing store. Kind
 * 0 stores additionalNotificationRecipients and any other kind stores stageSettings, and each list
 * is built by its own element factory.
 */
package unnamed;

import java.util.function.Consumer;

public final class SettingsRecipientsConsumer implements Consumer {
    // Selects which property of the target is read from the parse node.
    public final int kind;
    public final AppVersionReport target;

    public SettingsRecipientsConsumer(AppVersionReport appVersionReport, int i) {
        this.kind = i;
        this.target = appVersionReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // The target is held as an AppVersionReport but is cast to PropertyHolder, so it must
            // be both or the cast throws.
            case 0:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getCollectionOfObjectValues(new ListSelector(4)), "additionalNotificationRecipients");
                return;
            default:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getCollectionOfObjectValues(new ModelFactory2(5)), "stageSettings");
                return;
        }
    }
}
