/*
 * Consumer that sets one field of an OdataEntityHolderB from a parse node, with the field chosen
 * by the kind fixed at construction. Kind 0 reads a string into name.
 */
package unnamed;

import java.util.function.Consumer;

public final class FlowFieldSetter
        implements Consumer {
    public final int kind;
    public final OdataEntityHolderB builder;

    public FlowFieldSetter(OdataEntityHolderB odataEntityHolderB, int kind) {
        this.kind = kind;
        this.builder = odataEntityHolderB;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        OdataEntityHolderB odataEntityHolderB = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Every other kind reads a Boolean into flowNullValues, so a setter meant for that
            // flag must be built with a nonzero kind.
            default: {
                Boolean flag = parseNode.getBooleanValue();
                odataEntityHolderB.writer.set(flag, "flowNullValues");
                break;
            }
            case 0: {
                String value = parseNode.getStringValue();
                odataEntityHolderB.writer.set(value, "name");
                break;
            }
        }
    }
}
