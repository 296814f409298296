/*
 * Reads one Boolean from the ValueReader and stores it on the settings holder under a key chosen
 * by kind: 0 isHeartbleedProof, 1 hasIpRestriction, any other value isCertTrusted.
 */
package unnamed;

import java.util.function.Consumer;

public final class SecurityFlagConsumer implements Consumer {
    public final int kind;
    public final SettingsHolder reporter;

    public SecurityFlagConsumer(SettingsHolder settingsHolder, int i) {
        this.kind = i;
        this.reporter = settingsHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        SettingsHolder settingsHolder = this.reporter;
        ValueReader valueReader = (ValueReader) obj;
        // Values go into store value first and key second; a kind of 2, or a stray 9, both end up
        // as isCertTrusted.
        switch (i) {
            case 0:
                Boolean heartbleedProof = valueReader.readBoolean();
                settingsHolder.store.put(heartbleedProof, "isHeartbleedProof");
                return;
            case 1:
                Boolean ipRestriction = valueReader.readBoolean();
                settingsHolder.store.put(ipRestriction, "hasIpRestriction");
                return;
            default:
                Boolean certTrusted = valueReader.readBoolean();
                settingsHolder.store.put(certTrusted, "isCertTrusted");
                return;
        }
    }
}
