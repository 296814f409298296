/*
 * Consumer that reads a boolean from a GraphParseNode and stores it in the target SettingsHolder's
 * backing store, under a key chosen by the index given at construction.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanFieldSetter implements Consumer {
    public final int index;
    public final SettingsHolder target;

    public BooleanFieldSetter(SettingsHolder settingsHolder, int i) {
        this.index = i;
        this.target = settingsHolder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        SettingsHolder settingsHolder = this.target;
        // Index 0 writes hasAnonymousUsage; every other index, not only 1, falls through to
        // hasSamlSupport.
        switch (i) {
            case 0:
                Boolean w = ((GraphParseNode) obj).readBoolean();
                settingsHolder.backingStore.set(w, "hasAnonymousUsage");
                return;
            default:
                Boolean w2 = ((GraphParseNode) obj).readBoolean();
                settingsHolder.backingStore.set(w2, "hasSamlSupport");
                return;
        }
    }
}
