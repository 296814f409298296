/*
 * Consumer that copies one parsed node value into a ValueHolder2's property writer, with the
 * target field picked by the kind fixed at construction. Kind 0 stores the node's Boolean under
 * otherWorkloadsSetToIntune.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceFieldSetter
        implements Consumer {
    public final int kind;
    public final ValueHolder2 builder;

    public DeviceFieldSetter(ValueHolder2 valueHolder2, int kind) {
        this.kind = kind;
        this.builder = valueHolder2;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Every kind other than 0, negatives included, reads a string into azureAdDeviceId.
            default: {
                String value = parseNode.getStringValue();
                propertyHolder.writer.set(value, "azureAdDeviceId");
                break;
            }
            case 0: {
                Boolean flag = parseNode.getBooleanValue();
                propertyHolder.writer.set(flag, "otherWorkloadsSetToIntune");
                break;
            }
        }
    }
}
