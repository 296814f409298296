/*
 * Consumer that writes one string read from a parse node into an ExternalPrincipalModel's property
 * writer. The kind fixed at construction picks the target key, and kind 0 stores the string as
 * fax.
 */
package unnamed;

import java.util.function.Consumer;

public final class ExternalPrincipalSetter
        implements Consumer {
    public final int kind;
    public final ExternalPrincipalModel builder;

    public ExternalPrincipalSetter(ExternalPrincipalModel model, int kind) {
        this.kind = kind;
        this.builder = model;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Any kind but 0, for example 1 or -1, stores the string as externalPrincipalId.
            default: {
                String value = parseNode.getStringValue();
                propertyHolder.writer.set(value, "externalPrincipalId");
                break;
            }
            case 0: {
                String value = parseNode.getStringValue();
                propertyHolder.writer.set(value, "fax");
                break;
            }
        }
    }
}
