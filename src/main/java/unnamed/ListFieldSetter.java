/*
 * Consumer that reads a list from a parse node into a Capabilities writer, with the key set by the
 * kind fixed at construction.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListFieldSetter
        implements Consumer {
    public final int kind;
    public final Capabilities builder;

    public ListFieldSetter(Capabilities capabilities, int kind) {
        this.kind = kind;
        this.builder = capabilities;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        Capabilities capabilities = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Nonzero kinds read plain String values into mediaTypes. Kind 0 below instead parses
            // each element as an object through a ValueParserFactory and stores the result as
            // colorModes.
            default: {
                List list = parseNode.getCollectionOfPrimitiveValues(String.class);
                capabilities.writer.set(list, "mediaTypes");
                break;
            }
            case 0: {
                List list = parseNode.getCollectionOfObjectValues(new ValueParserFactory(23));
                capabilities.writer.set(list, "colorModes");
                break;
            }
        }
    }
}
