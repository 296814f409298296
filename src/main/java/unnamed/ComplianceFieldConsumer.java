/*
 * Reads one value from a ValueReader and stores it in the owner's backingStore under a fixed name,
 * with kind choosing the pairing: 0 stores a string as odataType, 1 an enum as fedRamp, and any
 * other kind a boolean as iso27001.
 */
package unnamed;

import java.util.function.Consumer;

public final class ComplianceFieldConsumer implements Consumer {
    public final int kind;
    public final ComplianceHolder owner;

    public ComplianceFieldConsumer(ComplianceHolder elementsCompliance, int kind) {
        this.kind = kind;
        this.owner = elementsCompliance;
    }

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0: {
                ValueReader reader = (ValueReader) input;
                ComplianceHolder elementsCompliance = this.owner;
                String odataType = reader.readString();
                // set takes the value first and the property name second.
                elementsCompliance.backingStore.set(odataType, "odataType");
                return;
            }
            case 1: {
                ValueReader reader = (ValueReader) input;
                ComplianceHolder elementsCompliance = this.owner;
                // A new EnumParser built with 4 is made on each call, and its result is cast to
                // FedRampLevel.
                FedRampLevel fedRamp = (FedRampLevel) reader.readEnumValue(new EnumParser(4));
                elementsCompliance.backingStore.set(fedRamp, "fedRamp");
                return;
            }
            default: {
                ValueReader reader = (ValueReader) input;
                ComplianceHolder elementsCompliance = this.owner;
                Boolean iso27001 = reader.readBoolean();
                elementsCompliance.backingStore.set(iso27001, "iso27001");
                return;
            }
        }
    }
}
