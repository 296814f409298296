/*
 * Reads a boolean from the given ValueReader and stores it in the owner's data store under a key
 * chosen by kind: 0 stores it as "soc1", 1 as "fisma", and any other kind as "itar".
 */
package unnamed;

import java.util.function.Consumer;

public final class ComplianceFlagConsumer  implements Consumer {

    public final int kind;
    public final ComplianceHolder owner;

    public ComplianceFlagConsumer(ComplianceHolder owner, int i) {
        kind = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ComplianceHolder complianceHolder = owner;
        // The argument must be a ValueReader; any other object fails here with a
        // ClassCastException.
        ValueReader dictionaryDeserializer = (ValueReader) obj;
        switch (kind) {
            case 0:
                Boolean flag = dictionaryDeserializer.getBooleanValue();
                complianceHolder.data.set(flag, "soc1");
                return;

            case 1:
                flag = dictionaryDeserializer.getBooleanValue();
                complianceHolder.data.set(flag, "fisma");
                return;
            default:
                Boolean flag2 = dictionaryDeserializer.getBooleanValue();
                complianceHolder.data.set(flag2, "itar");
        }
    }
}
