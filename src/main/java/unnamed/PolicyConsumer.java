/*
 * Stores one policy property on its owner from a value reader, with the index choosing the
 * property. Index 0 reads an integer into workProfilePasswordMinSymbolCharacters, and 1 reads a
 * value through ErrorLogger(2) into passwordRequiredType. Any other index reads a value through
 * PermissionPolicySelector(2) into workProfileDefaultAppPermissionPolicy.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicyConsumer implements Consumer
{
    public final int index;
    public final PolicyOwner target;
    
    public PolicyConsumer(final PolicyOwner target, final int index) {
        this.index = index;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object o) {
        final ValueReader valueReader = (ValueReader)o;
        switch (this.index) {
            case 0: {
                this.target.properties.set(valueReader.readInteger(), "workProfilePasswordMinSymbolCharacters");
                break;
            }
            case 1: {
                final Object value = valueReader.readValue(new ErrorLogger(2));
                this.target.properties.set(value, "passwordRequiredType");
                break;
            }
            // Every index above 1, and every negative one, falls through to this case.
            default: {
                final Object value2 = valueReader.readValue(new PermissionPolicySelector(2));
                this.target.properties.set(value2, "workProfileDefaultAppPermissionPolicy");
                break;
            }
        }
    }
}
