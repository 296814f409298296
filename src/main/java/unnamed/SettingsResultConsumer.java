/*
 * Consumer that reads one parsed value for its owner and passes it to the owner's backing store,
 * chosen by kind.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SettingsResultConsumer implements Consumer {
    public final int kind;
    public final ScriptEntity owner;
    public SettingsResultConsumer(ScriptEntity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        DeviceConfigurationBase base = this.owner;
        ValueReader parseNode = (ValueReader) value;
        // Kind 0 parses a list of objects with IdentityRefGetter(6) under "userProcessingResults".
        // Any other kind parses one object with ChartFormatParser(25), casts it to DeviceSettings
        // and stores it under "settings".
        switch (kind) {
            case 0: {
                List list = parseNode.getCollectionOfObjectValues(new IdentityRefGetter(6));
                base.backingStore.d(list, "userProcessingResults");
                return;
            }
            default: {
                DeviceSettings settings = (DeviceSettings) parseNode.getObjectValue(new ChartFormatParser(25));
                base.backingStore.d(settings, "settings");
            }
        }
    }
}
