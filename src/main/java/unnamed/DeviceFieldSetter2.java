/*
 * Consumer that reads a string from the ValueReader it receives and stores it in the owner's
 * backing store: under "manufacturer" when kind is 0 and under "availabilityStatus" otherwise.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceFieldSetter2 implements Consumer {

    public final int kind;
    public final DomainSerializer owner;

    public DeviceFieldSetter2(DomainSerializer propertyHolder, int publicField) {
        kind = publicField;

        owner = propertyHolder;
    }

    @Override
    public void accept(Object o) {
        // kind is fixed at construction, so one instance always writes the same key; any value
        // other than 0, negatives included, selects availabilityStatus.
        switch (kind) {
            case 0: {
                Device3 device = owner;
                ValueReader parseNode = (ValueReader) o;
                String parseNodeValue = parseNode.getStringValue();
                device.backingStore
                        .set(parseNodeValue, "manufacturer");
            } break;
            default: {
                Device3 device = owner;
                ValueReader parsenode = (ValueReader) o;
                String parseNodeValue = parsenode.getStringValue();
                device.backingStore
                        .set(parseNodeValue, "availabilityStatus");
                break;
            }
        }
    }
}
