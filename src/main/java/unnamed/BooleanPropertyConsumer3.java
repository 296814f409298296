/*
 * Reads one boolean from a ValueReader into the owner's backing store, with kind choosing the key.
 * Kind 0 stores under "hasDataAuditTrail", and any other kind stores under "hasUserDataUpload".
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPropertyConsumer3 implements Consumer {
public final int kind;
public final SettingsHolder owner;

public BooleanPropertyConsumer3(SettingsHolder settingsHolder, int i) {
this.kind = i;
this.owner = settingsHolder;
}

@Override // java.util.function.Consumer
public final void accept(Object obj) {
int i = this.kind;
SettingsHolder settingsHolder = this.owner;
// The cast throws ClassCastException if anything other than a ValueReader is passed in.
ValueReader valueReader = (ValueReader) obj;
switch (i) {
    case 0:
        Boolean hasDataAuditTrail = valueReader.getBooleanValue();
        settingsHolder.backingStore.set(hasDataAuditTrail, "hasDataAuditTrail");
        break;
    default:
        Boolean hasUserDataUpload = valueReader.getBooleanValue();
        settingsHolder.backingStore.set(hasUserDataUpload, "hasUserDataUpload");
        break;
}
}
}
