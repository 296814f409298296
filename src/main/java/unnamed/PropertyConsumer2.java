/*
 * Reads one property from a ValueReader into the owner's backing store, with kind picking the
 * property. Kind 0 stores a collection built with EntityFactory(7) under "keyCredentials", kind 1
 * stores a string under "publisherDomain", and any other kind stores a string under "description".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer2 implements Consumer {
public final int kind;
public final CapabilitySetting owner;

public PropertyConsumer2(CapabilitySetting capabilitySetting, int i) {
this.kind = i;
this.owner = capabilitySetting;
}

@Override // java.util.function.Consumer
public final void accept(Object obj) {
int i = this.kind;
PropertyHolder propertyHolder = this.owner;
ValueReader valueReader = (ValueReader) obj;
switch (i) {
    case 0:
        List list = valueReader.getCollectionValues(new EntityFactory(7));
        propertyHolder.backingStore.set(list, "keyCredentials");
        break;
    case 1:
        String publisherDomain = valueReader.getStringValue();
        propertyHolder.backingStore.set(publisherDomain, "publisherDomain");
        break;
    default:
        String description = valueReader.getStringValue();
        propertyHolder.backingStore.set(description, "description");
        break;
}
}
}
